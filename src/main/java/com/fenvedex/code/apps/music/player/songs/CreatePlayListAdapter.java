/*
 * Shows a list of strings, one a row, by letting ArrayAdapter put each into the txt_preset_name
 * text view of preset_name_layout.
 */
package com.fenvedex.code.apps.music.player.songs;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fenvedex.code.apps.music.player.R;

import java.util.ArrayList;

/**
 * One row a name, playlist names or song names, in the preset row layout.
 */
public class CreatePlayListAdapter extends ArrayAdapter<String> {

	public CreatePlayListAdapter(Context context, ArrayList<String> names) {
		super(context, R.layout.preset_name_layout, R.id.txt_preset_name, names);
	}
}
