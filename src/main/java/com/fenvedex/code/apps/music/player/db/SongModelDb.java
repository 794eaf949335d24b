/*
 * Get/set holder that carries a song between the media store, the playlist database and the player
 * queue; SongsManager fills only the song id, name and path, so mId stays 0 and mPlayListName null
 * for songs read from the store.
 */
package com.fenvedex.code.apps.music.player.db;

/**
 * One song of a queue or of a playlist row: the row id, the playlist name and the song's media
 * store id, title and path.
 */
public class SongModelDb {
	/**
	 * The row id the database test updates and deletes by: id 3 changes one row, id 42 none.
	 */
	private int mId;
	private String mPlayListName;
	private int mSongId;
	private String mSongName;
	private String mSongPath;

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public String getPlayListName() {
		return mPlayListName;
	}

	public void setPlayListName(String playListName) {
		mPlayListName = playListName;
	}

	public int getSongId() {
		return mSongId;
	}

	public void setSongId(int songId) {
		mSongId = songId;
	}

	public String getSongName() {
		return mSongName;
	}

	public void setSongName(String songName) {
		mSongName = songName;
	}

	public String getSongPath() {
		return mSongPath;
	}

	public void setSongPath(String songPath) {
		mSongPath = songPath;
	}
}
