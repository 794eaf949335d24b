/*
 * Get/set holder for one media-store song in the create-playlist screen; SongListAdapter reads the
 * name and the tick and sets mChecked whenever its box changes.
 */
package com.fenvedex.code.apps.music.player.songs;

/**
 * One song of the media store in the create-playlist screen, and whether it is ticked.
 */
public class SongModel {
	private int mId;
	private String mName;
	private String mPath;
	private boolean mChecked;

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked(boolean checked) {
		mChecked = checked;
	}
}
