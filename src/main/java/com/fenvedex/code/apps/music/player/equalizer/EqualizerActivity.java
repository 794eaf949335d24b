/*
 * Builds an Equalizer on the audio session held in Utility, lists its presets by name and applies
 * a preset both on opening and on each tap. The chosen preset number is saved to preferences under
 * sValuePresetKey, so the next opening applies it again; list positions double as preset numbers
 * because the names are read in preset order.
 */
package com.fenvedex.code.apps.music.player.equalizer;

import android.app.Activity;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvedex.code.apps.music.player.R;
import com.fenvedex.code.apps.music.player.Utility;

/**
 * Lists the device's equalizer presets for the player's audio session. A tap applies one and
 * keeps it; on opening the kept one is applied (3 when none was kept).
 */
public class EqualizerActivity extends Activity {

	Equalizer mEqualizer;
	ListView mListPresetName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preset_layout);
		mListPresetName = (ListView) findViewById(R.id.list_preset_name);

		// Priority 0, attached to the session id shared through Utility.sAudioSessionId.
		mEqualizer = new Equalizer(0, Utility.sAudioSessionId);
		mEqualizer.setEnabled(true);
		// One slot a preset: with five presets, index i holds preset i's name, so tapping row 2
		// selects preset 2.
		String[] presetNames = new String[mEqualizer.getNumberOfPresets()];
		for (short i = 0; i < presetNames.length; i++) {
			presetNames[i] = mEqualizer.getPresetName(i);
		}
		mListPresetName.setAdapter(new PresetArrayAdapter(this, presetNames));
		mEqualizer.usePreset((short) Utility.getIntFromPreferencesForPreset(
				Utility.sValuePresetKey, this));

		mListPresetName.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Applied first, then stored, so the sound and the saved value agree after a tap.
				mEqualizer.usePreset((short) position);
				Utility.putIntInPreferences(position, Utility.sValuePresetKey,
						EqualizerActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back is passed to the hosting tab activity, which decides what leaving means.
		getParent().onBackPressed();
	}
}
