/*
 * Queries the external audio media store for id, title and path and turns every row into a
 * SongModelDb, leaving its playlist name and row id unset. An instance holds only the Context
 * whose content resolver it uses.
 */
package com.fenvedex.code.apps.music.player;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.fenvedex.code.apps.music.player.db.SongModelDb;

import java.util.ArrayList;

/**
 * Reads the songs of the device's media store.
 */
public class SongsManager {
	private Context mContext;

	public SongsManager(Context context) {
		mContext = context;
	}

	/**
	 * Every audio item on external storage, in the provider's default order, as NameListOkActivity
	 * reads it. MainPlayer and MediaService both call this, so their lists agree.
	 */
	public ArrayList<SongModelDb> getPlayListBasedOnPlayList() {
		ArrayList<SongModelDb> songs = new ArrayList<SongModelDb>();
		// The projection's order fixes the column indexes read below: 0 id, 1 title, 2 path.
		Cursor cursor = mContext.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media._ID,
						MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.DATA }, null, null, null);
		while (cursor.moveToNext()) {
			SongModelDb song = new SongModelDb();
			song.setSongId(cursor.getInt(0));
			song.setSongName(cursor.getString(1));
			song.setSongPath(cursor.getString(2));
			songs.add(song);
		}
		// Closed once every row has been copied, so the returned list does not depend on the
		// cursor.
		cursor.close();
		return songs;
	}
}
