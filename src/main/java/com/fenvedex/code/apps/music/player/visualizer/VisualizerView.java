/*
 * Keeps only the latest waveform and FFT capture handed in by the two update overloads and redraws
 * after each; the waveform fills the top half and the FFT bars rise from the bottom edge. Either
 * drawing is skipped until its first capture arrives.
 */
package com.fenvedex.code.apps.music.player.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the last waveform as a line across the top half and the last FFT as bars in the bottom
 * half.
 */
public class VisualizerView extends View {

	AudioData mAudioData;
	FFTData mFFTData;
	Paint mPaint = new Paint();

	public VisualizerView(Context context) {
		super(context);
		mPaint.setColor(Color.GREEN);
		mPaint.setStrokeWidth(2f);
	}

	public void updateVisualizer(AudioData audioData) {
		mAudioData = audioData;
		// Schedules onDraw rather than drawing here, so several captures between frames cost one
		// draw.
		invalidate();
	}

	public void updateVisualizer(FFTData fftData) {
		mFFTData = fftData;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = getHeight() / 2f;
		if (mAudioData != null) {
			// Unsigned 8-bit samples, 128 is silence
			byte[] bytes = mAudioData.bytes;
			// Width split into length - 1 gaps so the first sample sits at x 0 and the last at the
			// right edge; 512 samples give 511 segments.
			float step = getWidth() / (float) (bytes.length - 1);
			for (int i = 0; i < bytes.length - 1; i++) {
				// Adding 128 and casting to byte turns the unsigned sample into a signed one
				// centred on 0: stored -128 becomes 0 and is drawn at half / 2, stored 0 becomes
				// -128 and lands at half, stored -1 becomes 127, near the top.
				canvas.drawLine(i * step, half / 2 - (byte) (bytes[i] + 128) * half / 256,
						(i + 1) * step, half / 2 - (byte) (bytes[i + 1] + 128) * half / 256, mPaint);
			}
		}
		if (mFFTData != null) {
			// Real and imaginary parts in pairs; one bar a frequency
			byte[] bytes = mFFTData.bytes;
			int bars = bytes.length / 2;
			float step = getWidth() / (float) bars;
			for (int i = 0; i < bars; i++) {
				// Each pair is taken as one complex value whose length is the bar height, e.g. 3
				// and 4 give 5.
				float magnitude = (float) Math.hypot(bytes[2 * i], bytes[2 * i + 1]);
				// A magnitude of 128 fills the whole bottom half and larger ones are capped:
				// hypot(-128, -128) is about 181, so it is clamped to half.
				canvas.drawLine(i * step, getHeight(), i * step,
						getHeight() - Math.min(magnitude / 128, 1) * half, mPaint);
			}
		}
	}
}
