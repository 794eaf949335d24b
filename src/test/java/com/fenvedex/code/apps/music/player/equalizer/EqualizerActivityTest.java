/*
 * Runs EqualizerActivity with a shadow Equalizer that reports five named presets, then checks the
 * preset applied on opening, the listed names, that a tap applies a preset, and that a new
 * activity applies the one the tap saved. The shadow answers the preset count and name queries and
 * passes every other query on to Robolectric's ShadowEqualizer.
 */
package com.fenvedex.code.apps.music.player.equalizer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.widget.ListView;

import com.fenvedex.code.apps.music.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * Installs ShadowDeviceEqualizer for every Equalizer this class creates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerActivityTest.ShadowDeviceEqualizer.class)
public class EqualizerActivityTest {

	// A device's equalizer with five presets
	@Implements(Equalizer.class)
	public static class ShadowDeviceEqualizer extends ShadowEqualizer {
		/**
		 * Five names, so valid preset numbers run from 0 to 4.
		 */
		static final String[] PRESETS = { "Normal", "Classical", "Dance", "Flat", "Folk" };

		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
			// A duplicate in native order reads the query's ints without moving or reordering the
			// caller's buffer; the first int is the parameter id.
			ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
			if (key.getInt(0) == Equalizer.PARAM_GET_NUM_OF_PRESETS) {
				// The count as a two-byte short, 5.
				return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) PRESETS.length)));
			}
			if (key.getInt(0) == Equalizer.PARAM_GET_PRESET_NAME) {
				// The int at offset 4 is the preset number; the name ends in a zero byte, where
				// Equalizer stops reading it.
				return Optional.of(ByteBuffer.wrap((PRESETS[key.getInt(4)] + "\0")
						.getBytes(StandardCharsets.ISO_8859_1)));
			}
			// Every other parameter gets ShadowEqualizer's own answer.
			return super.getDefaultParameter(parameter);
		}
	}

	@Test
	public void thePresetsAreListedATapAppliesAndKeepsOneAndReopeningAppliesTheKeptOne() {
		EqualizerActivity tab = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
		// Nothing saved yet, so the opened activity applies preset 3.
		assertEquals(3, tab.mEqualizer.getCurrentPreset());
		ListView presets = (ListView) tab.findViewById(R.id.list_preset_name);
		assertEquals(5, presets.getCount());
		// Row 2 reads Dance, preset 2's name: rows follow preset numbers.
		assertEquals("Dance", presets.getItemAtPosition(2));

		// Tapping row 1 applies preset 1 at once and saves it.
		shadowOf(presets).performItemClick(1);
		assertEquals(1, tab.mEqualizer.getCurrentPreset());
		EqualizerActivity reopened = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
		// The new activity applies the saved 1 instead of 3.
		assertEquals(1, reopened.mEqualizer.getCurrentPreset());
	}
}
