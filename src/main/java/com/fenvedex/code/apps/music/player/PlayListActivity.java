/*
 * Loads every media-store song through SongsManager, shows their titles and, on a tap, hands the
 * whole list to both MediaService and MainPlayer before playing the tapped entry. The list
 * position is used directly as the song index, so the title list and mSongsList must stay in the
 * same order.
 */
package com.fenvedex.code.apps.music.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvedex.code.apps.music.player.db.SongModelDb;
import com.fenvedex.code.apps.music.player.songs.CreatePlayListAdapter;

import java.util.ArrayList;

/**
 * Lists every song of the media store. A tap makes them the player queue and plays the tapped
 * song.
 */
public class PlayListActivity extends Activity {

	ListView mListView;
	/**
	 * Kept after onCreate because the click handler passes this very list to the player, not the
	 * titles.
	 */
	ArrayList<SongModelDb> mSongsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preset_layout);
		mListView = (ListView) findViewById(R.id.list_preset_name);

		mSongsList = new SongsManager(this).getPlayListBasedOnPlayList();
		// Filled in mSongsList's order, so row 1 is song 1, as the test shows with B at position
		// 1.
		ArrayList<String> songNames = new ArrayList<String>();
		for (SongModelDb song : mSongsList) {
			songNames.add(song.getSongName());
		}
		mListView.setAdapter(new CreatePlayListAdapter(this, songNames));

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// finish() only marks the activity as finishing; the rest of this handler still
				// runs.
				finish();
				// Both lists first, since the index refers to them
				MediaService.updateSongList(mSongsList);
				MainPlayer.updateSongListInPlayer(mSongsList);
				MainPlayer.currentSongIndex = position;
				MediaService.playSong(MainPlayer.currentSongIndex);
			}
		});
	}
}
