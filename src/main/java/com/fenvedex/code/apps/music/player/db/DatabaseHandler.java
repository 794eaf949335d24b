/*
 * Stores playlists in SQLite as one flat table, in which each row ties one song (its media id,
 * name and path) to a playlist name, so a playlist is just the set of rows that share a name.
 * SQLiteOpenHelper calls onCreate on first open and onUpgrade when DATABASE_VERSION rises; the
 * upgrade drops the table and recreates it, so every stored row is lost. Query methods hand back
 * open Cursors that the caller must close. addRecord and deleteRecord close the database after
 * their write, and the other methods leave it open.
 */
package com.fenvedex.code.apps.music.player.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
	// All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "songDb";
 
    // Playlist table name
    private static final String TABLE_ALL_PLAYLIST = "allPlayList";
 
    // Playlist Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_PLAYLIST_NAME = "playlist_name";
    private static final String KEY_SONG_ID = "song_id";
    private static final String KEY_SONG_NAME = "song_name";
    private static final String KEY_SONG_PATH = "song_path";
 
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so SQLite assigns it when addRecord leaves it out; song_id is
        // stored as TEXT, and readers parse it back with Integer.parseInt.
        String CREATE_PLAYLIST_TABLE = "CREATE TABLE " + TABLE_ALL_PLAYLIST + "("
        		+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_PLAYLIST_NAME + " TEXT,"
                + KEY_SONG_ID + " TEXT," + KEY_SONG_NAME + " TEXT,"+KEY_SONG_PATH + " TEXT" + ")";
        db.execSQL(CREATE_PLAYLIST_TABLE);
        }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALL_PLAYLIST);
 
        // Creating tables again
        onCreate(db);
    }
 
    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
 
    // Adding new song
    public void addRecord(SongModelDb song) {
        // insert's return value, the new row id or -1 on failure, is discarded.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        
        values.put(KEY_PLAYLIST_NAME, song.getPlayListName()); // PlayList Name
        values.put(KEY_SONG_ID, song.getSongId()); // Song ID
        values.put(KEY_SONG_NAME, song.getSongName()); // Song Name
        values.put(KEY_SONG_PATH, song.getSongPath()); // Song Path
 
        // Inserting Row
        db.insert(TABLE_ALL_PLAYLIST, null, values);
        db.close(); // Closing database connection
    }
 
    // Getting single record
    Cursor getRecord(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
 
        Cursor cursor = db.query(TABLE_ALL_PLAYLIST, new String[] { KEY_ID,
                KEY_PLAYLIST_NAME, KEY_SONG_ID,KEY_SONG_NAME,KEY_SONG_PATH }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // The result of moveToFirst is not checked, so the row with this id must exist: the reads
        // below run on the first row regardless.
        if (cursor != null)
            cursor.moveToFirst();
 
        Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2));
        // return cursor positioned on the record
        return cursor;
    }
     
    // Getting All Records
    public Cursor getAllRecord() {
        // The cursor is returned after the loop has run it past the last row, so a caller must
        // move it back, with moveToFirst or moveToPosition, before reading.
        List<Contact> contactList = new ArrayList<Contact>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ALL_PLAYLIST;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setName(cursor.getString(1));
                contact.setPhoneNumber(cursor.getString(2));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
 
        // return cursor over all rows
        return cursor;
    }
 
    // Updating single record
    public int updateRecord(SongModelDb song) {
        // Matches by song.getId(), the table's own id, not by song_id; returns the number of rows
        // changed, which is 0 when no row has that id.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_PLAYLIST_NAME, song.getPlayListName()); // PlayList Name
        values.put(KEY_SONG_ID, song.getSongId()); // Song ID
        values.put(KEY_SONG_NAME, song.getSongName()); // Song Name
        values.put(KEY_SONG_PATH, song.getSongPath()); // Song Path
 
        // updating row
        return db.update(TABLE_ALL_PLAYLIST, values, KEY_ID + " = ?",
                new String[] { String.valueOf(song.getId()) });
    }
 
    // Deleting single record
    public void deleteRecord(SongModelDb song) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ALL_PLAYLIST, KEY_ID + " = ?",
                new String[] { String.valueOf(song.getId()) });
        db.close();
    }
     
    public Cursor getAllRecordGroupByPlayList()
	{
    	SQLiteDatabase db = this.getWritableDatabase();
		Cursor c;
		// Grouping by playlist_name yields one row per distinct name; SQLite fills the other
		// columns from some row of each group. The columns keep table order: id, playlist_name,
		// song_id, song_name, song_path.
		c=db.query(TABLE_ALL_PLAYLIST, null, null, null, KEY_PLAYLIST_NAME, null, null, null);
		return c;

	}
 
    // Getting records Count
    public int getRecordsCount() {
        // Counts by fetching every row and asking the cursor for its size.
        String countQuery = "SELECT  * FROM " + TABLE_ALL_PLAYLIST;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
 
        // return count
        return count;
    }
    public Cursor getAllSongWherePlayListEqual(String playList)
    {
    	SQLiteDatabase db = this.getReadableDatabase();
    	// Exact match on the name, bound as a query parameter; rows keep table column order, which
    	// ClickOnDifferentPlatListActivity reads by index.
    	Cursor cursor=db.query(TABLE_ALL_PLAYLIST, null, KEY_PLAYLIST_NAME+"=?", new String[]{playList}, null, null, null, null);
		return cursor;
	    	
    }
}
