/*
 * Renders each SongModel as a check box titled with its name and writes every tick straight back
 * into that model, so the ticks live in the data, not in the views.
 */
package com.fenvedex.code.apps.music.player.songs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

/**
 * One check box a song, titled with its name. Ticking it marks the song for the playlist.
 */
public class SongListAdapter extends ArrayAdapter<SongModel> {

	public SongListAdapter(Context context, ArrayList<SongModel> songs) {
		// Resource 0 because getView builds every row itself.
		super(context, 0, songs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SongModel song = getItem(position);
		// A new check box on every call, ignoring convertView, so a row never keeps a listener
		// from another song.
		CheckBox checkBox = new CheckBox(getContext());
		checkBox.setText(song.getName());
		// Set before the listener is attached, so restoring the tick does not write back to the
		// model.
		checkBox.setChecked(song.isChecked());
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				song.setChecked(isChecked);
			}
		});
		return checkBox;
	}
}
