/*
 * Checks that the visualizer tab passes Visualizer captures into its view, that drawing follows
 * the captured level, and that destroying the activity releases the effect. The shadow's source
 * fills both the waveform buffer and the FFT buffer with mLevel. Changing that field between
 * triggerDataCapture calls therefore changes what the view holds and draws.
 */
package com.fenvedex.code.apps.music.player.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.audiofx.Visualizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowVisualizer;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VisualizerActivityTest {

	/**
	 * This is the byte that fills both captures, read when a capture is triggered and not when the
	 * source is set.
	 */
	private byte mLevel;

	@Test
	public void capturesReachTheViewAndAreDrawnAndTheEffectIsReleasedWithTheTab() {
		ActivityController<VisualizerActivity> controller =
				Robolectric.buildActivity(VisualizerActivity.class).setup();
		VisualizerActivity tab = controller.get();
		ShadowVisualizer visualizer = shadowOf(tab.mVisualizer);
		visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
			public int getWaveForm(byte[] waveform) {
				Arrays.fill(waveform, mLevel);
				return Visualizer.SUCCESS;
			}

			public int getFft(byte[] fft) {
				Arrays.fill(fft, mLevel);
				return Visualizer.SUCCESS;
			}
		});
		// Cast to a signed byte, 128 is -128, and 200 below becomes -56, so the two drawings must
		// differ.
		mLevel = (byte) 128;
		visualizer.triggerDataCapture();
		assertEquals(512, tab.mVisualizerView.mAudioData.bytes.length);
		assertEquals(mLevel, tab.mVisualizerView.mFFTData.bytes[0]);
		ShadowCanvas silence = draw(tab.mVisualizerView);
		mLevel = (byte) 200;
		visualizer.triggerDataCapture();
		ShadowCanvas loud = draw(tab.mVisualizerView);
		// 511 waveform segments, then 256 FFT bars
		assertEquals(511 + 256, silence.getLinePaintHistoryCount());
		assertNotEquals(silence.getDrawnLine(0).startY, loud.getDrawnLine(0).startY, 0f);
		assertNotEquals(silence.getDrawnLine(600).stopY, loud.getDrawnLine(600).stopY, 0f);

		Visualizer effect = tab.mVisualizer;
		controller.pause().stop().destroy();
		// The field keeps the same object, but the released effect is expected to be gone from
		// ShadowAudioEffect's list of live effects.
		assertSame(effect, tab.mVisualizer);
		assertEquals(false, ShadowAudioEffect.getAudioEffects().contains(effect));
	}

	private static ShadowCanvas draw(VisualizerView view) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		// Layout gives the view the bitmap's 200 by 100 size before drawing, because a view that
		// has not been laid out has no size to draw into.
		view.layout(0, 0, 200, 100);
		view.draw(canvas);
		return shadowOf(canvas);
	}
}
