package com.fenvedex.code.apps.music.player;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvedex.code.app.Banner;
import com.fenvedex.code.app.Interstitial;
import com.fenvedex.code.apps.music.player.db.SongModelDb;
import com.fenvedex.code.apps.music.player.equalizer.EqualizerActivity;
import com.fenvedex.code.apps.music.player.songs.SongsActivity;
import com.fenvedex.code.apps.music.player.visualizer.VisualizerActivity;
import com.fenvedex.code.apps.music.player.volume.VolumeAndBassActivity;
import com.fenvedex.code.promotion.lib.backpress.MyBackIntertialLaunch;
import com.fenvedex.code.promotion.lib.backpress.Util;

import java.util.ArrayList;
import java.util.Random;

/**
 * Tab screen with the transport controls. Its state lives in static fields so that MediaService
 * and the notification receiver can update the views and read the current index and the repeat and
 * shuffle flags.
 */
public class MainPlayer extends TabActivity implements
		SeekBar.OnSeekBarChangeListener {
	// currentSongIndex

	public static MainPlayer mMainPlayer;
	/**
	 * Index into songsList of the current song. It is restored from preferences in onCreate and
	 * saved again by MediaService.playSong.
	 */
	public static int currentSongIndex = 0;

	// button for play
	public static Button btnPlay;

	private Button btnPrevious;

	// Button For Next Song
	private Button btnNext;

	// for playlist button
	private Button btnPlaylist;

	// song total duration and current duration on textview
	private static TextView songCurrentDurationLabel;
	private static TextView songTotalDurationLabel;

	// progress bar
	public static SeekBar songProgressBar;
	public static String songTitle;

	// all song list value
	private static ArrayList<SongModelDb> songsList = new ArrayList<SongModelDb>();

	// for getting the manager instance from songs manager class
	private SongsManager songManager;
	// updaing the seek bar by handler
	public static Utility mUtiliti;
	private static Utility utils;
	private static Handler mHandler = new Handler();

	// song name
	public static TextView songTitleLabel;
	private boolean playPause = false;

	private Button btnRepeat;
	private Button btnShuffle;

	public static boolean isShuffle = false;
	public static boolean isRepeat = false;
	Context mContext;
	MyBackIntertialLaunch mLaunch;
	Intent intentService;

	Banner myBanner;

	/**
	 * Background Runnable thread
	 * */
	private static Runnable mUpdateTimeTask = new Runnable() {
		// Reschedules itself every 100 ms. Any exception, such as no player yet, skips the repost,
		// so the loop stops until updateProgressBar is called again.
		public void run() {
			try {
				long totalDuration = MediaService.mp.getDuration();
				long currentDuration = MediaService.mp.getCurrentPosition();

				// Displaying Total Duration time
				songTotalDurationLabel.setText(""
						+ Utility.milliSecondsToTimer(totalDuration));
				// Displaying time completed playing
				songCurrentDurationLabel.setText(""
						+ Utility.milliSecondsToTimer(currentDuration));

				// Updating progress bar
				int progress = (int) (Utility.getProgressPercentage(
						currentDuration, totalDuration));
				songProgressBar.setProgress(progress);

				// Running this thread after 100 milliseconds
				mHandler.postDelayed(this, 100);
			} catch (Exception e) {
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_layout);

		mContext = this;
		mMainPlayer = this;

		// button for play
		btnPlay = (Button) findViewById(R.id.btnPlay);
		// Stored so the notification receiver can reach and finish this activity through Utility.
		Utility.setPlayerActivityCtx(this);
		// Button For Next Song
		btnNext = (Button) findViewById(R.id.btnNext);
		// Button for previous song
		btnPrevious = (Button) findViewById(R.id.btnPrevious);
		// for playlist button at left right side
		btnPlaylist = (Button) findViewById(R.id.btnPlaylist);
		// for playlist song instance
		songManager = new SongsManager(MainPlayer.this);
		// get the playklist all song list from sdcard
		songsList = songManager.getPlayListBasedOnPlayList();
		btnRepeat = (Button) findViewById(R.id.btnRepeat);
		btnShuffle = (Button) findViewById(R.id.btnShuffle);
		// progress bar
		songProgressBar = (SeekBar) findViewById(R.id.songProgressBar);
		songTitleLabel = (TextView) findViewById(R.id.songTitle);
		songCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
		songTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);

		// Without this listener, dragging the bar would never seek the player.
		songProgressBar.setOnSeekBarChangeListener(this); // Important

		boolean repeatFlag = Utility.getBooleanFromPreferences(
				Utility.sSingleRepeatKey, mContext);
		// The song index and the repeat and shuffle flags are restored; the flags also choose the
		// button images.
		isRepeat = repeatFlag;
		currentSongIndex = Utility.getIntFromPreferences(
				Utility.sCurrentSongKey, mContext);

		if (repeatFlag) {
			btnRepeat.setBackgroundResource(R.drawable.repeat_selected);
		} else {
			btnRepeat.setBackgroundResource(R.drawable.repeat_unselected);
		}

		boolean shuffleFlag = Utility.getBooleanFromPreferences(
				Utility.sSuffelKey, mContext);
		isShuffle = shuffleFlag;

		if (shuffleFlag) {
			btnShuffle.setBackgroundResource(R.drawable.shuffle_selected);
		} else {
			btnShuffle.setBackgroundResource(R.drawable.shuffle_unselected);
		}

		/**
		 * Calling here sevices.
		 * */

		intentService = new Intent(this, MediaService.class);
		// The service is created asynchronously, so MediaService.mp may still be null for the rest
		// of onCreate. The try block further down catches that case.
		startService(intentService);

		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {

					// isPlaying runs before the null checks, so a null player ends in the
					// surrounding catch.
					if (MediaService.mp.isPlaying()) {
						if (MediaService.mp != null) {
							MediaService.mp.pause();
							// Changing button image to play button
							btnPlay.setBackgroundResource(R.drawable.play_selected);
						}
					} else {
						if (MediaService.mp != null) {
							// Resume song
							MediaService.mp.start();
							// Changing button image to pause button
							btnPlay.setBackgroundResource(R.drawable.play_unselected);
						}
					}
					// Rebuilt after the toggle, so its play/pause image shows the new state
					MediaService.createNotification();
				} catch (Exception e) {

				}

			}
		});

		btnNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// check if next song is there or not
				if (isShuffle == true) {
					Random rand = new Random();
					// With shuffle on, a random index in 0..size-1 is picked first, and the code
					// below then moves one past it, wrapping to 0. With an empty list nextInt(0)
					// throws.
					MainPlayer.currentSongIndex = rand.nextInt((songsList
							.size() - 1 - 0) + 1) + 0;
				}
				// Wraps forward. For example, with 5 songs, index 4 plays index 0 next.
				if (MainPlayer.currentSongIndex < (songsList.size() - 1)) {
					MediaService.playSong(currentSongIndex + 1);
					currentSongIndex = currentSongIndex + 1;
				} else {
					// play first song
					MediaService.playSong(0);
					currentSongIndex = 0;
				}
			}
		});

		btnPrevious.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// check for previous song is there or not
				if (isShuffle == true) {
					Random rand = new Random();
					// Same random pick as Next. The code below then steps one back from it.
					MainPlayer.currentSongIndex = rand.nextInt((songsList
							.size() - 1 - 0) + 1) + 0;
				}
				// Wraps backward: from index 0 the previous song is the last one, size - 1.
				if (currentSongIndex > 0) {
					MediaService.playSong(currentSongIndex - 1);
					currentSongIndex = currentSongIndex - 1;
				} else {
					// play last song
					MediaService.playSong(songsList.size() - 1);
					currentSongIndex = songsList.size() - 1;
				}
			}
		});

		/**
		 * Button Click event for Play list click event Launches list of songs
		 * which are available in SDCARD
		 * */
		btnPlaylist.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Showing PlayListView
				Intent i = new Intent(mContext, PlayListActivity.class);
				startActivity(i);
			}
		});

		/**
		 * Button Click event for Repeat button toggles the repeat flag
		 * */
		btnRepeat.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Toggles the flag and saves it under sSingleRepeatKey. MediaService.onCompletion
				// reads isRepeat directly.
				if (isRepeat) {
					isRepeat = false;
					Toast.makeText(getApplicationContext(), "Repeat is OFF",
							Toast.LENGTH_SHORT).show();
					btnRepeat.setBackgroundResource(R.drawable.repeat_unselected);
					Utility.putBooleanInPreferences(isRepeat,
							Utility.sSingleRepeatKey, mContext);
				} else {
					// make repeat to true
					isRepeat = true;
					Toast.makeText(getApplicationContext(), "Repeat is ON",
							Toast.LENGTH_SHORT).show();
					btnRepeat.setBackgroundResource(R.drawable.repeat_selected);
					Utility.putBooleanInPreferences(isRepeat,
							Utility.sSingleRepeatKey, mContext);
				}
			}
		});

		/**
		 * Button Click event for Shuffle button toggles the shuffle flag
		 **/
		btnShuffle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Toggles shuffle and saves it. onCompletion and the Next/Previous buttons read
				// isShuffle.
				if (isShuffle) {
					isShuffle = false;
					Toast.makeText(getApplicationContext(), "Shuffle is OFF",
							Toast.LENGTH_SHORT).show();
					btnShuffle
							.setBackgroundResource(R.drawable.shuffle_unselected);
					Utility.putBooleanInPreferences(isShuffle,
							Utility.sSuffelKey, mContext);
				} else {
					// make shuffle to true
					isShuffle = true;
					Toast.makeText(getApplicationContext(), "Shuffle is ON",
							Toast.LENGTH_SHORT).show();
					btnShuffle
							.setBackgroundResource(R.drawable.shuffle_selected);
					Utility.putBooleanInPreferences(isShuffle,
							Utility.sSuffelKey, mContext);

				}
			}
		});

		TabHost tabHost = getTabHost();
		// Set up a new Tab Spec, using the name label 'Equalizer'
		TabHost.TabSpec equalizerspec = tabHost.newTabSpec("Equalizer");
		// Set the Indicator Label and icon for the Tab. This uses the
		// 'resource' over-load
		equalizerspec.setIndicator("",
				getResources().getDrawable(R.drawable.icon_equalizer_tab));
		Intent equalizerIntent = new Intent(this, EqualizerActivity.class);
		// Attach our Intent to the Content of the Tab.
		equalizerspec.setContent(equalizerIntent);

		TabHost.TabSpec songsspec = tabHost.newTabSpec("Songs");
		songsspec.setIndicator("",
				getResources().getDrawable(R.drawable.icon_songs_tab));
		Intent songsIntent = new Intent(this, SongsActivity.class);
		songsspec.setContent(songsIntent);

		TabHost.TabSpec visualizerspec = tabHost.newTabSpec("Visualizer");
		visualizerspec.setIndicator("",
				getResources().getDrawable(R.drawable.icon_visualizer_tab));
		Intent visualizerIntent = new Intent(this, VisualizerActivity.class);
		visualizerspec.setContent(visualizerIntent);

		TabHost.TabSpec volumespec = tabHost.newTabSpec("Volume");
		// Set the Indicator Label and icon for the Tab. This uses the
		// 'resource' over-load
		volumespec.setIndicator("",
				getResources().getDrawable(R.drawable.icon_volume_tab));
		Intent volumeIntent = new Intent(this, VolumeAndBassActivity.class);
		// Attach our Intent to the Content of the Tab.
		volumespec.setContent(volumeIntent);

		// Adding All TabSpec to TabHost
		tabHost.addTab(songsspec);
		tabHost.addTab(volumespec);
		tabHost.addTab(equalizerspec);
		tabHost.addTab(visualizerspec);

		try {
			// If already playing songs..
			if (MediaService.mp.isPlaying() || MediaService.mp.isLooping()) {
				// set btnplay as pause button...
				btnPlay.setBackgroundResource(R.drawable.play_unselected);
				songTitleLabel.setText(songTitle);
			}
		} catch (Exception e) {
		}

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Pauses playback while a call rings or is active, and resumes it after hang-up.
		tm.listen(new TeleListener(), PhoneStateListener.LISTEN_CALL_STATE);

		// The rate dialog is shown on every creation of this activity.
		ratedialogShow();
		initD();

	}

	public void initD() {

		myBanner = new Banner(this, R.string.addmob_banner_id,
				R.id.admob_banner_rl);

		mLaunch = new MyBackIntertialLaunch(this);
		new Interstitial(this, R.string.addmob_full_screenadd_id, false);

	}

	@Override
	protected void onPause() {

		super.onPause();
		myBanner.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myBanner.destroy();
		mLaunch.mDestroy();
	}

	public void ratedialogShow() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("Thank you Downloading this app.");

		alertDialog.setMessage("please rate us and pass your feed back");

		// Setting Positive "no" Button
		alertDialog.setPositiveButton("no", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					dialog.dismiss();

				} catch (Exception e) {
				}
			}
		});

		// Setting Negative "Rate Us" Button
		alertDialog.setNegativeButton("Rate Us",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Opens the store app for this package. Without an app that handles
						// market: links, startActivity throws and the catch ignores it.
						Uri uri = Uri.parse("market://details?id="
								+ getPackageName());
						Intent myAppLinkToMarket = new Intent(
								Intent.ACTION_VIEW, uri);
						try {
							startActivity(myAppLinkToMarket);
						} catch (Exception e) {

						}
					}
				});

		// Showing Alert Message
		alertDialog.show();

	}

	/**
	 * Receive call time Pause the song when phone call come Resume song when
	 * call is disconnected
	 */
	class TeleListener extends PhoneStateListener {

		/**
		 * playPause records that this listener did the pausing. On IDLE it resumes only that
		 * pause, never music the user paused.
		 */
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);

			switch (state) {
			// if at least one call exists or the phone is ringing
			// pause the MediaPlayer
			case TelephonyManager.CALL_STATE_OFFHOOK:
			case TelephonyManager.CALL_STATE_RINGING:
				if (MediaService.mp != null && MediaService.mp.isPlaying()) {
					MediaService.mp.pause();
					playPause = true;
				}
				break;

			case TelephonyManager.CALL_STATE_IDLE:
				if (playPause) {
					// No player to resume once exit or the notification's close has released it
					if (MediaService.mp != null) {
						MediaService.mp.start();
					}
					playPause = false;
				}
				break;
			}
		}
	}

	/**
	 * Update timer on seekbar
	 * */
	public static void updateProgressBar() {
		// Starts the refresh loop. onStopTrackingTouch removes pending callbacks first so only one
		// chain runs.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * When user starts moving the progress handler
	 * */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	/**
	 * When user stops moving the progress hanlder
	 * */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Converts the bar position back to milliseconds against the current track length, seeks
		// there, then restarts the refresh loop.
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = MediaService.mp.getDuration();
		int currentPosition = Utility.progressToTimer(seekBar.getProgress(),
				totalDuration);

		// forward or backward to certain seconds
		MediaService.mp.seekTo(currentPosition);

		// update timer progress again
		updateProgressBar();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {

	}

	/**
	 * Update the list in which new names has been enter
	 * */
	public static void updateSongListInPlayer(ArrayList<SongModelDb> newList) {
		// Replaces only this activity's list. MediaService keeps its own list through
		// updateSongList, and both must match because they share currentSongIndex.
		songsList = newList;
	}

	@Override
	protected void onResume() {
		// Restarts the service if an exit path stopped it. A service that is still running only
		// gets another onStartCommand, not onCreate.
		intentService = new Intent(this, MediaService.class);
		startService(intentService);
		super.onResume();
		myBanner.resume();

	}

	@Override
	public void onBackPressed() {
		// Back never finishes directly. It first asks whether to run in the background, cancel or
		// exit.
		openAlert();
	}

	public void backAdd() {
		mLaunch.mLaunch(Util.FINISH_STATE);
	}

	private void openAlert() {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set Title
		alertDialogBuilder.setTitle(getTitle() + " decision");
		// Set Message
		alertDialogBuilder.setMessage("Are you sure?");
		// keep playing and leave the screen
		alertDialogBuilder.setPositiveButton("Run In Background",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						backAdd();
					}
				});
		alertDialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Just go back and cancel the dialog
						dialog.cancel();
					}
				});

		// code for neutral button
		alertDialogBuilder.setNeutralButton("Exit the app",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// here write the code to stop all the runing service
						try {
							// Same teardown order as the notification's close action. The catch
							// covers a player that is already null or released.
							MediaService.mp.stop();
							MediaService.mp.release();
							MediaService.mp = null;
							stopService(intentService);
							MediaService.notificationManager.cancelAll();

						} catch (Exception e) {

						}
						// and close the app
						backAdd();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		// Show the alert
		alertDialog.show();
	}
}
