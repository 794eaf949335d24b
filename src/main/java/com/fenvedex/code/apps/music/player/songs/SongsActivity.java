/*
 * Menu screen with two buttons, dispatched by view id in one onClick: all songs opens
 * PlayListActivity and the playlist button opens CreatePlatlist.
 */
package com.fenvedex.code.apps.music.player.songs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenvedex.code.apps.music.player.PlayListActivity;
import com.fenvedex.code.apps.music.player.R;

public class SongsActivity extends Activity implements View.OnClickListener{

	private Button mBtnAllSongs,mBtnCreatePlatList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songs_layout);
		mBtnAllSongs=(Button)findViewById(R.id.btnAllSongs);
		mBtnAllSongs.setOnClickListener(this);
		mBtnCreatePlatList=(Button)findViewById(R.id.btnPlatlist);
		mBtnCreatePlatList.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.btnAllSongs:
			Intent intentAllSong=new Intent(this,PlayListActivity.class);
			startActivity(intentAllSong);
			break;
			
		// Last case, so execution leaves the switch after it without a break.
		case R.id.btnPlatlist:
			Intent intentCreatePlayList=new Intent(this,CreatePlatlist.class);
			startActivity(intentCreatePlayList);
			
		}
		
	}
	@Override
	public void onBackPressed() {
		// Back is passed to the parent activity, so this screen must run embedded in one;
		// standalone, getParent() returns null.
		getParent().onBackPressed();
	}
	
}
