/*
 * Shows the songs of one playlist, named by the "playListName" intent extra, and hands the chosen
 * list to playback. onCreate reads the matching rows into two parallel lists, SongModelDb objects
 * and their names, so one list position indexes both. A tap finishes the activity, passes the
 * whole playlist to MediaService and MainPlayer, sets the current index and plays that song.
 */
package com.fenvedex.code.apps.music.player.songs;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvedex.code.apps.music.player.MainPlayer;
import com.fenvedex.code.apps.music.player.MediaService;
import com.fenvedex.code.apps.music.player.R;
import com.fenvedex.code.apps.music.player.db.DatabaseHandler;
import com.fenvedex.code.apps.music.player.db.SongModelDb;

import java.util.ArrayList;

public class ClickOnDifferentPlatListActivity extends Activity{

	ListView mListView;
	DatabaseHandler db;
	
	/**
	 * Filled in the same order as the name list below, which backs the adapter, so a tapped row's
	 * position selects its song here.
	 */
	ArrayList<SongModelDb> playlistDifferentNameList = new ArrayList<SongModelDb>();
	ArrayList<String> playlistDifferentNameListOnlyName = new ArrayList<String>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preset_layout);
		mListView=(ListView)findViewById(R.id.list_preset_name);
		
		//Extract Data from Where This Activity Launched 
		String playListName=getIntent().getStringExtra("playListName");
		
		/*fetch all songs from the database whose playlist name equals playListName
		 * using getAllSongWherePlayListEqual(String playList).
		 */
		db=new DatabaseHandler(this);
		Cursor cCheck=db.getAllSongWherePlayListEqual(playListName);
		playlistDifferentNameList.clear();
		playlistDifferentNameListOnlyName.clear();
		// On a fresh cursor, moveToNext goes to the first row, so no row is skipped; columns are
		// read by position in table order.
		while(cCheck.moveToNext())
		{
			
			int id =cCheck.getInt(0);
			String songPlayListName=cCheck.getString(1);
			String songId=cCheck.getString(2);
			String songName=cCheck.getString(3);
			String songPath=cCheck.getString(4);
			
			SongModelDb song=new SongModelDb();
			song.setId(id);
			song.setPlayListName(songPlayListName);
			// song_id is stored as text; a non-numeric value throws NumberFormatException here.
			song.setSongId(Integer.parseInt(songId));
			song.setSongName(songName);
			song.setSongPath(songPath);
			this.playlistDifferentNameList.add(song);
			this.playlistDifferentNameListOnlyName.add(songName);
		}
		cCheck.close();
    	
		
	    
		//// Set Adapter 
		CreatePlayListAdapter adapter=new CreatePlayListAdapter(this, playlistDifferentNameListOnlyName);
		mListView.setAdapter(adapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SongModelDb db=playlistDifferentNameList.get(position);
				// finish() only schedules closing, so the calls after it still run; the player's
				// index is set before playSong receives the same value.
				finish();
				MediaService.updateSongList(playlistDifferentNameList);
				MainPlayer.updateSongListInPlayer(playlistDifferentNameList);
				MainPlayer.currentSongIndex=position;
				MediaService.playSong(MainPlayer.currentSongIndex);
				
			}
		});
		
	}
	
	
	
	
	
	
}
