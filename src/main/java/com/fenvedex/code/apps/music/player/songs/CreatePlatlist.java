/*
 * Lists saved playlist names, one per distinct name from getAllRecordGroupByPlayList, and opens
 * ClickOnDifferentPlatListActivity for the tapped name; the create button opens
 * NameListOkActivity. It also sets up an ad banner and an interstitial in initD and drives the
 * banner through pause, resume and destroy. onPause finishes the activity, so leaving this screen
 * closes it, and the next visit runs onCreate again and reloads the names from the database.
 */
package com.fenvedex.code.apps.music.player.songs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.fenvedex.code.app.Banner;
import com.fenvedex.code.app.Interstitial;
import com.fenvedex.code.apps.music.player.R;
import com.fenvedex.code.apps.music.player.db.DatabaseHandler;

import java.util.ArrayList;

public class CreatePlatlist extends Activity implements View.OnClickListener{

	ListView mListViewSong;
	Button mBtnCreatePlayList;
	DatabaseHandler db;
	Banner myBanner;
	/**
	 * Row positions in the adapter match indexes here, which the click handler uses to find the
	 * tapped name.
	 */
	ArrayList<String> playlistNameList=new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_list);
		mListViewSong=(ListView)findViewById(R.id.list_playlist);
		mBtnCreatePlayList=(Button)findViewById(R.id.btn_create_list);
		mBtnCreatePlayList.setOnClickListener(this);
		
		//Fetching playlist names from the SQLite database
		db = new DatabaseHandler(this); //Creating Object From DatabaseHandler Class Which Is Sub Class of SQLiteOpenHelper
		Cursor c=db.getAllRecordGroupByPlayList();
		playlistNameList.clear();
		while(c.moveToNext())
		{
			
			// Column 1 is playlist_name; the grouped query yields each name once.
			int id =c.getInt(0);
			String playListName=c.getString(1);
			
				
		        playlistNameList.add(playListName);
					
		}
		c.close();
		
		

		//// Set Adapter 
		CreatePlayListAdapter adapter=new CreatePlayListAdapter(this, playlistNameList);
		mListViewSong.setAdapter(adapter);
		mListViewSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The extra key must match the one ClickOnDifferentPlatListActivity reads.
				Intent intentDiffPlayList=new Intent(CreatePlatlist.this, ClickOnDifferentPlatListActivity.class);
				intentDiffPlayList.putExtra("playListName", playlistNameList.get(position));
				startActivity(intentDiffPlayList);
				Cursor cCheck=db.getAllSongWherePlayListEqual(playlistNameList.get(position));
				while(cCheck.moveToNext())
				{
					
					cCheck.getInt(0);
					String songPlayListName=cCheck.getString(1);
					String songId=cCheck.getString(2);
					String songName=cCheck.getString(3);
					String songPath=cCheck.getString(4);
					
				}
				cCheck.close();
				
			}
		});

		// Must run in onCreate: onResume, onPause and onDestroy call methods on myBanner, which
		// stays null until initD sets it.
		initD();
		
	}


	//Set up the ad banner and interstitial
	public void initD() {
		
		myBanner = new Banner(CreatePlatlist.this, R.string.addmob_banner_id, R.id.admob_banner_rl);
		new Interstitial(CreatePlatlist.this, R.string.addmob_full_screenadd_id, false);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		myBanner.pause();
		// Closing here means any screen that comes on top ends this one.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		myBanner.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myBanner.destroy();
	}
	
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(this, NameListOkActivity.class);
		startActivity(intent);
	}


		
}
