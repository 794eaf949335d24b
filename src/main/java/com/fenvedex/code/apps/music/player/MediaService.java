/*
 * Owns the MediaPlayer in a static field shared with MainPlayer and the notification receiver, and
 * plays songs from a static list loaded in onCreate. playSong resets and synchronously prepares
 * the player, saves the index, updates MainPlayer's static views and rebuilds the notification;
 * onCompletion picks the next index from MainPlayer's repeat and shuffle flags and calls playSong
 * again. The static methods use servceCtx and mp, so onCreate must have run before them.
 */
package com.fenvedex.code.apps.music.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.fenvedex.code.apps.music.player.db.SongModelDb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class MediaService extends Service implements MediaPlayer.OnCompletionListener {

	/**
	 * Set to null on exit from MainPlayer's dialog or the notification's close button; onCreate
	 * then builds a new one.
	 */
	public static MediaPlayer mp;

	private static Intent intent;
	private static Notification noti;
	private static RemoteViews contentView;

	public static Context servceCtx;
	public static NotificationManager notificationManager;

	/**
	 * playSong and onCompletion index into it, so they need it non-empty.
	 */
	static ArrayList<SongModelDb> songsList = new ArrayList<SongModelDb>();

	// for getting the manager instance from songs manager class
	private SongsManager songManager;

	// from here life cycle of the service start
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		servceCtx = this;
        songManager = new SongsManager(MediaService.this);
		// get the playklist all song list from sdcard
		this.songsList = songManager.getPlayListBasedOnPlayList();

		if(mp == null){
			mp = new MediaPlayer();
		}
		
		// Errors are swallowed so the completion listener below is still registered.
		try {
			mp.setAudioSessionId(Utility.sAudioSessionId);
		} catch (Exception error) {

		}
		// Without this a finished song would stop instead of advancing through onCompletion.
		mp.setOnCompletionListener(this);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);

	}

	// Method to play songs

	public static void playSong(int songIndex) {
		// Saved before playback so MainPlayer.onCreate restores this index even if preparing the
		// file fails.
		Utility.putIntInPreferences(songIndex, Utility.sCurrentSongKey,
				servceCtx);
		// play selected song
		try {
			// reset returns the player to idle, which setDataSource requires once a song was
			// loaded.
			MediaService.mp.reset();
			// Callers keep songIndex inside songsList: they wrap at both ends.
			MediaService.mp.setDataSource(songsList.get(songIndex).getSongPath());
			// prepare blocks until the file is ready; failures are only printed, leaving the old
			// title and notification.
			MediaService.mp.prepare();
			MediaService.mp.start();
			// Displaying Song title
			MainPlayer.songTitle = songsList.get(songIndex).getSongName();
			MainPlayer.songTitleLabel.setText(MainPlayer.songTitle);

			// Changing Button Image to pause image
			MainPlayer.btnPlay
					.setBackgroundResource(R.drawable.play_unselected);

			// set Progress bar values
			MainPlayer.songProgressBar.setProgress(0);
			MainPlayer.songProgressBar.setMax(100);

			// Built after start so getContentView sees isPlaying true and shows the pause image.
			createNotification();
			// Updating progress bar
			MainPlayer.updateProgressBar();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void createNotification() {
		intent = new Intent(servceCtx, MainPlayer.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				| Intent.FLAG_FROM_BACKGROUND);
		// FLAG_UPDATE_CURRENT keeps the one request-code-0 PendingIntent, replacing its extras.
		PendingIntent pIntent = PendingIntent.getActivity(servceCtx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notificationManager = (NotificationManager) servceCtx
				.getSystemService(NOTIFICATION_SERVICE);

		noti = new NotificationCompat.Builder(servceCtx)
				.setSmallIcon(R.drawable.icon).setTicker(MainPlayer.songTitle)
				.setContent(getContentView()).setContentIntent(pIntent)
				.build();
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		// A fixed id of 0 makes each call replace the earlier notification instead of adding one.
		notificationManager.notify(0, noti);
	}

	public static RemoteViews getContentView() {
		// current msg, tittle
		contentView = new RemoteViews(servceCtx.getPackageName(),
				R.layout.notification);
		// Callers rebuild the notification after each toggle, so this image follows the player's
		// current state.
		if (mp.isPlaying()) {
			contentView.setImageViewBitmap(R.id.btnNotiPlayPause,
					BitmapFactory.decodeResource(servceCtx.getResources(),
							R.drawable.noti_pause));
		} else {
			contentView.setImageViewBitmap(R.id.btnNotiPlayPause,
					BitmapFactory.decodeResource(servceCtx.getResources(),
							R.drawable.noti_play));
		}

		contentView.setTextViewText(R.id.tv1, MainPlayer.songTitle);

		// pending intent for Next
		Intent i1 = new Intent(servceCtx, CapterNotifictionBroadcastReciver.class);

		i1.putExtra("do", 1);
		// Distinct request codes 1 to 4 keep the four PendingIntents apart: extras do not count
		// when intents are compared, so equal codes would share one set of extras.
		PendingIntent pi1 = PendingIntent.getBroadcast(
				servceCtx.getApplicationContext(), 1, i1, 0);
		contentView.setOnClickPendingIntent(R.id.btnNotiNext, pi1);

		// pending intent for Previous
		Intent i2 = new Intent(servceCtx, CapterNotifictionBroadcastReciver.class);
		i2.putExtra("do", 2);
		PendingIntent pi2 = PendingIntent.getBroadcast(
				servceCtx.getApplicationContext(), 2, i2, 0);
		contentView.setOnClickPendingIntent(R.id.btnNotiPrevious, pi2);

		// pending for play/pause
		Intent i3 = new Intent(servceCtx, CapterNotifictionBroadcastReciver.class);
		i3.putExtra("do", 3);
		PendingIntent pi3 = PendingIntent.getBroadcast(
				servceCtx.getApplicationContext(), 3, i3, 0);
		contentView.setOnClickPendingIntent(R.id.btnNotiPlayPause, pi3);

		// pending for stop
		Intent i4 = new Intent(servceCtx, CapterNotifictionBroadcastReciver.class);

		i4.putExtra("do", 4);
		PendingIntent pi4 = PendingIntent.getBroadcast(
				servceCtx.getApplicationContext(), 4, i4, 0);
		contentView.setOnClickPendingIntent(R.id.btnCross, pi4);

		return contentView;
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		// check for repeat is ON or OFF
	    if (MainPlayer.isRepeat) {
			// repeat is on play same song again
	        MediaService.playSong(MainPlayer.currentSongIndex);
		} else if (MainPlayer.isShuffle) {
			// shuffle is on - play a random song
			Random rand = new Random();
			// nextInt(size) yields 0 to size - 1, so the same song can come up again.
			MainPlayer.currentSongIndex = rand.nextInt(
					(songsList.size() - 1 - 0) + 1) + 0;
			MediaService.playSong(MainPlayer.currentSongIndex);
		} else {
			// no repeat or shuffle ON - play next song
			if (MainPlayer.currentSongIndex < (songsList.size() - 1)) {
				MediaService.playSong(MainPlayer.currentSongIndex + 1);
				MainPlayer.currentSongIndex = MainPlayer.currentSongIndex + 1;
			} else {
				// play first song
				MediaService.playSong(0);
				MainPlayer.currentSongIndex = 0;
			}
		}
	}

	/**
	 * Update the list in which new names has been enter
	 * */
	public static void updateSongList(ArrayList<SongModelDb> newList) {
		// The next playSong or onCompletion reads the new list; the song already playing keeps
		// going.
		MediaService.songsList = newList;
	}

}
