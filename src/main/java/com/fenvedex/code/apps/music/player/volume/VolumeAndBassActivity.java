/*
 * Screen with two seek bars. One mirrors and sets the music stream volume through AudioManager.
 * The other sets the strength of a BassBoost effect bound to the audio session id held in Utility.
 * The volume bar's listener is the only code that writes the volume and the label, so setProgress
 * calls from onResume and the volume keys also go through it. The BassBoost sits in a static field
 * shared by all instances and is replaced on each onCreate.
 */
package com.fenvedex.code.apps.music.player.volume;

import android.app.Activity;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvedex.code.apps.music.player.R;
import com.fenvedex.code.apps.music.player.Utility;

public class VolumeAndBassActivity extends Activity {
	private AudioManager mAudioManager;
	int mMaxMediaVolume;
	int mCurrentMediaVolume;
	TextView mTvMedia;
	SeekBar mSkVolume;
	
	SeekBar sk_bass_boost = null;
	public static BassBoost bb = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volume_bass_layout);
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		mMaxMediaVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mCurrentMediaVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		mTvMedia = (TextView) findViewById(R.id.txt_volume);
		mSkVolume = (SeekBar) findViewById(R.id.sk_volume);
		sk_bass_boost = (SeekBar)findViewById(R.id.sk_bass);
		
		BassBoost previous = bb;
		// Priority 0, bound to whatever session id Utility holds when this screen is created.
		bb = new BassBoost(0,Utility.sAudioSessionId);
		// released after the new one is made, so the session's boost is kept
		if (previous != null) previous.release();
		
		// The bar's range 0..max matches the stream's volume steps, so progress is used directly
		// as a volume index.
		mSkVolume.setMax(mMaxMediaVolume);
		mSkVolume.setProgress(mCurrentMediaVolume);
		setTextOnTvMedia(mCurrentMediaVolume, mMaxMediaVolume);
		mSkVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Runs for user drags and for setProgress calls alike, since fromUser is not
				// checked; FLAG_PLAY_SOUND plays a feedback tone on each change.
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, AudioManager.FLAG_PLAY_SOUND);
				mCurrentMediaVolume = progress;
				setTextOnTvMedia(mCurrentMediaVolume, mMaxMediaVolume);
			}
		});
		
		sk_bass_boost = (SeekBar)findViewById(R.id.sk_bass);
		sk_bass_boost.setOnSeekBarChangeListener(
				  new SeekBar.OnSeekBarChangeListener() {
				    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				    	// Progress 0 disables the effect; any positive value enables it and sets
				    	// the strength, cast to the short that setStrength takes.
				    	bb.setEnabled(progress>0);
				    	bb.setStrength((short) progress);
				    }

				    public void onStartTrackingTouch(SeekBar seekBar) {}

				    public void onStopTrackingTouch(SeekBar seekBar) {}
				  }
				);
		
		// Sets the bass bar from the new effect's current strength; this fires the listener above,
		// which writes the same strength back.
		updateBassBoost();
			
	}
	
	private void setTextOnTvMedia(int Current, int max) {
		mTvMedia.setText("Volume " + Current + "/" + max);
	}

	public void updateBassBoost(){
		if(bb!=null){
			sk_bass_boost.setProgress(bb.getRoundedStrength());	
		}else{
			sk_bass_boost.setProgress(0);
		}
	}
	
	  @Override
      public void onBackPressed() {
          // Back is handed to the parent activity, so this screen expects to be embedded in one;
          // getParent() is null otherwise.
          getParent().onBackPressed();
      }

	  @Override
	protected void onResume() {
		super.onResume();
		// The volume may have changed while paused, so the bar is resynced; the listener then
		// refreshes the label.
		mSkVolume.setProgress(mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Volume keys are consumed here by returning true. The stream moves one step with flags 0,
		// so no system volume UI appears, and the bar follows. Other keys go to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, 0);
			mSkVolume.setProgress(mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, 0);
			mSkVolume.setProgress(mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}
	}
