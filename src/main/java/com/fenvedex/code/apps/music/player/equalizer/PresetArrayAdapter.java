/*
 * Array adapter that shows each preset name from the given array as one row of preset_name_layout.
 * getView inflates a new row on every call and ignores convertView, so rows are never reused, and
 * it reads the name straight from the array by position.
 */
package com.fenvedex.code.apps.music.player.equalizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvedex.code.apps.music.player.R;

public class PresetArrayAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] musicStyleName;

	public PresetArrayAdapter(Context context, String[] musicStyleName) {
		super(context, R.layout.preset_name_layout, musicStyleName);
		this.context = context;
		this.musicStyleName = musicStyleName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.preset_name_layout, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.txt_preset_name);
		String colorValueString = musicStyleName[position];
		textView.setText(colorValueString);
		// The one-argument setTextSize takes scaled pixels.
		textView.setTextSize(25);
		return rowView;
	}
}
