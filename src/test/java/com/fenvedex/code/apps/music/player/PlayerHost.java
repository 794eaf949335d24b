/*
 * Sets up the host side of a test run: it inserts songs into the media store and registers each of
 * their paths with ShadowMediaPlayer, then opens MainPlayer and creates the MediaService it asked
 * for. Every caller runs addSongs before startPlayer.
 */
package com.fenvedex.code.apps.music.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.fenvedex.code.apps.music.player.db.SongModelDb;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a run: songs in the device's media store that the host's MediaPlayer knows,
 * and MediaService created when MainPlayer starts it.
 */
public class PlayerHost {

	/**
	 * Milliseconds: 185 s, shown as 3:05, used as both the store row's length and the fake
	 * player's.
	 */
	public static final int DURATION = 185000;

	public static void addSongs(String... titles) {
		Context app = RuntimeEnvironment.getApplication();
		for (String title : titles) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Audio.Media.TITLE, title);
			values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
			values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
			values.put(MediaStore.Audio.Media.DURATION, DURATION);
			app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		}
		// Read back through SongsManager so the registered paths are exactly those the player will
		// load; ShadowMediaPlayer rejects a data source it has no info for.
		for (SongModelDb song : new SongsManager(app).getPlayListBasedOnPlayList()) {
			// 185000 ms long, with a preparation delay of 0 ms.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getSongPath()),
					new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		}
	}

	// A new process: no player left from an earlier run
	public static ActivityController<MainPlayer> startPlayer() {
		MediaService.mp = null;
		// setup runs create, start and resume, after which MainPlayer has asked for MediaService.
		ActivityController<MainPlayer> controller = Robolectric.buildActivity(MainPlayer.class).setup();
		// Robolectric only records started services, so the service is built from that intent and
		// its onCreate run by hand.
		Robolectric.buildService(MediaService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
		return controller;
	}
}
