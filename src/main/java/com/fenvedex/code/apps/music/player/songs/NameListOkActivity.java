/*
 * Lets the user name a new playlist and tick songs for it. onCreate loads every audio entry of the
 * external media store into SongModel objects that SongListAdapter displays. On OK, each SongModel
 * whose isChecked is true becomes one database row under the typed name through
 * DatabaseHandler.addRecord; then CreatePlatlist is started and this screen closes.
 */
package com.fenvedex.code.apps.music.player.songs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvedex.code.apps.music.player.R;
import com.fenvedex.code.apps.music.player.db.DatabaseHandler;
import com.fenvedex.code.apps.music.player.db.SongModelDb;

import java.util.ArrayList;
import java.util.HashMap;

public class NameListOkActivity extends Activity implements View.OnClickListener
{
	Cursor cursor;
	ListView mListAllSongs;
	Button mBtnCreateListOK;
	EditText mEtPlayListName;
	DatabaseHandler db;
	
	
	//Columns fetched from the media store for each song
	private String[] projection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA
    };
	 final String MEDIA_PATH = new String("/sdcard/");
	 
	// Song list
	    private ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	    
		/**
		 * The adapter receives this same list object, so its positions and each item's checked
		 * state line up with what onClick reads.
		 */
		private ArrayList<SongModel> songsListModel=new ArrayList<SongModel>();
		
		
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.listname_listview_and_btnok_layout);
    mEtPlayListName=(EditText)findViewById(R.id.et_play_list_name);
    mListAllSongs=(ListView)findViewById(R.id.listview_all_songs);
    mBtnCreateListOK=(Button)findViewById(R.id.btn_create_list_ok);
    mBtnCreateListOK.setOnClickListener(this);
    
    db = new DatabaseHandler(this);
    // Must run before the adapter is built, because it fills songsListModel; its return value is
    // not used here.
    getPlayList();
	
	SongListAdapter adapter=new SongListAdapter(this, songsListModel);
	mListAllSongs.setAdapter(adapter);
    
	
	
    }
    @Override
	public void onClick(View v) {
    // The text is not trimmed, so a name made only of spaces passes the length check.
    String platListName=mEtPlayListName.getText().toString();
    // An empty name saves nothing, shows the toast and keeps the screen.
    if(platListName.length()>0){
    // Each ticked song gets its own insert, and addRecord opens and closes the database each time.
    // Names are not checked against existing rows, so reusing a name adds songs to that playlist,
    // and with nothing ticked no row is written and no playlist shows up.
    for(int i=0;i<songsListModel.size();i++)
    {
    	if(songsListModel.get(i).isChecked())
    	{
    		SongModelDb song=new SongModelDb();
 
    		song.setPlayListName(platListName);
    		song.setSongId(songsListModel.get(i).getId());
            song.setSongName(songsListModel.get(i).getName());
            song.setSongPath(songsListModel.get(i).getPath());
    		
    		db.addRecord(song); 
    		
    	}
    }
    }
    else{
    Toast.makeText(this, "Enter Playlist Name", Toast.LENGTH_SHORT).show();
    return; // the screen stays open with its ticks for a name
    }
    	
     // Only a named playlist gets here.
     Intent intentCreateActivity=new Intent(this, CreatePlatlist.class);
     // Starts a new CreatePlatlist, since that screen finished itself in onPause when this one
     // opened.
     startActivity(intentCreateActivity);
     finish();// close this Activity after returning to CreatePlatlist
     
         
     		
	}

   
	public ArrayList<HashMap<String, String>> getPlayList() 
    {
        
    // No selection or sort order, so every audio row comes back in the provider's default order;
    // the columns follow the projection order.
    cursor = getContentResolver().query(
    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
    projection,
    null, 
    null, 
    null);

songsListModel.clear();
    while(cursor.moveToNext())
    {
    	 int id = cursor.getInt(0);
         String title = cursor.getString(1);
         int duration = cursor.getInt(2); // example of an int 
         String path = cursor.getString(3);
 
      Uri musicFile = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + id);
 
 
      // songsList gets one title and path map per song and is what this method returns; the
      // adapter uses songsListModel instead.
      HashMap<String, String> song = new HashMap<String, String>();
             song.put("songTitle", title);
             song.put("songPath", path);


         // Adding each song to SongList
             songsList.add(song);
             
             SongModel songModelObject=new SongModel();
             songModelObject.setId(id);
             songModelObject.setName(title);
             songModelObject.setPath(path);
            songsListModel.add(songModelObject);
            
            
    }
    cursor.close();
    return songsList;
    }
	
}
