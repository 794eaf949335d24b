/*
 * Checks the volume and bass tab against the music stream of AudioManager. The seek bar and the
 * volume keys must both set the stream, and the bar and the label must stay in step with it. The
 * bass bar must set and enable the BassBoost that the activity keeps in a static field. A second
 * test gives the tab the player as its parent and checks that back opens the player's dialog. The
 * nested shadow, registered through Config, gives BassBoost's strength a starting value.
 */
package com.fenvedex.code.apps.music.player.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvedex.code.apps.music.player.MainPlayer;
import com.fenvedex.code.apps.music.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioEffect;

import java.nio.ByteBuffer;
import java.util.Optional;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VolumeAndBassActivityTest.ShadowDeviceBassBoost.class)
public class VolumeAndBassActivityTest {

	// A device's bass boost: strength 0 until it is set
	@Implements(BassBoost.class)
	public static class ShadowDeviceBassBoost extends ShadowAudioEffect {
		/**
		 * When the strength parameter is queried, this answers a short of 0; any other parameter
		 * goes to ShadowAudioEffect's own default.
		 */
		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
			// The key is the parameter id as the byte array AudioEffect builds, and
			// ByteBuffer.equals compares the remaining bytes of both buffers.
			if (parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(BassBoost.PARAM_STRENGTH)))) {
				return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
			}
			return super.getDefaultParameter(parameter);
		}
	}

	@Test
	public void theBarAndKeysSetTheMusicVolumeAndTheBassBarSetsTheBoost() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		// The stream is set to 5 before the tab is built, so the tab must read the current volume
		// when it is created.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		VolumeAndBassActivity tab = Robolectric.buildActivity(VolumeAndBassActivity.class).setup().get();
		SeekBar volume = (SeekBar) tab.findViewById(R.id.sk_volume);
		TextView label = (TextView) tab.findViewById(R.id.txt_volume);
		assertEquals(max, volume.getMax());
		assertEquals(5, volume.getProgress());
		assertEquals("Volume 5/" + max, label.getText().toString());

		// setProgress calls the bar's change listener just as a drag does, so this step uses the
		// tab's own listener.
		volume.setProgress(3);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("Volume 3/" + max, label.getText().toString());
		// Each key press moves the stream one step from where the bar left it: 3 up to 4, then two
		// presses down to 2. The bar and the label follow the stream.
		tab.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(4, volume.getProgress());
		tab.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		tab.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("Volume 2/" + max, label.getText().toString());

		((SeekBar) tab.findViewById(R.id.sk_bass)).setProgress(600);
		assertEquals(600, VolumeAndBassActivity.bb.getRoundedStrength());
		assertTrue(VolumeAndBassActivity.bb.getEnabled());
	}

	@Test
	public void backOnTheTabAsksThePlayersQuestion() {
		// The player is built first because its title forms the expected dialog title, "<title>
		// decision".
		MainPlayer player = Robolectric.buildActivity(MainPlayer.class).setup().get();
		VolumeAndBassActivity tab = Robolectric.buildActivity(VolumeAndBassActivity.class).setup().get();
		// The tab host makes the player the tab's parent
		shadowOf(tab).setParent(player);
		// Down and then up are sent, as a real key press sends them.
		tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(player.getTitle() + " decision",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
