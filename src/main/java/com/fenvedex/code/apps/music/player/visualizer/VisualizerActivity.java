/*
 * Attaches a Visualizer to the player's audio session and forwards every waveform and FFT capture
 * to a full-screen VisualizerView, which redraws on each. The visualizer is configured fully,
 * enabled last and released when the activity is destroyed; back is passed to the hosting
 * activity.
 */
package com.fenvedex.code.apps.music.player.visualizer;

import android.app.Activity;
import android.media.audiofx.Visualizer;
import android.os.Bundle;

import com.fenvedex.code.apps.music.player.Utility;

/**
 * Shows the waveform and the FFT of the player's audio session as they are captured.
 */
public class VisualizerActivity extends Activity {

	// A size that every device's capture range holds
	private static final int CAPTURE_SIZE = 512;

	Visualizer mVisualizer;
	VisualizerView mVisualizerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mVisualizerView = new VisualizerView(this);
		setContentView(mVisualizerView);

		mVisualizer = new Visualizer(Utility.sAudioSessionId);
		// The capture size can only be set while the visualizer is disabled, so this comes before
		// setEnabled; 512 bytes give 512 waveform samples and 256 FFT bars.
		mVisualizer.setCaptureSize(CAPTURE_SIZE);
		mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
			public void onWaveFormDataCapture(Visualizer visualizer,
					byte[] bytes, int samplingRate) {
				mVisualizerView.updateVisualizer(new AudioData(bytes));
			}

			public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
					int samplingRate) {
				mVisualizerView.updateVisualizer(new FFTData(bytes));
			}
		}, Visualizer.getMaxCaptureRate() / 2, true, true);
		mVisualizer.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the visualizer's hold on the session; a new one is made on every onCreate.
		mVisualizer.release();
	}

	@Override
	public void onBackPressed() {
		getParent().onBackPressed();
	}
}
