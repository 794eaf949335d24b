/*
 * Exercises DatabaseHandler on Robolectric's SQLite: records are added, read back by row id,
 * updated and deleted by the model's id, counted, grouped by playlist and filtered by exact
 * playlist name. The cursor columns read are 0 row id, 1 playlist name, 2 song id, 3 song name and
 * 4 path.
 */
package com.fenvedex.code.apps.music.player.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	/**
	 * Created anew with every test instance JUnit makes.
	 */
	private final DatabaseHandler mDb = new DatabaseHandler(RuntimeEnvironment.getApplication());

	@Test
	public void theStoreAddsGetsUpdatesDeletesCountsAndGroupsByPlaylist() {
		// Id 0 in the model is not the row id: the three rows get ids 1, 2 and 3 in insert order,
		// as getRecord(2) returning B shows.
		mDb.addRecord(song(0, "Road", 7, "A"));
		mDb.addRecord(song(0, "Road", 8, "B"));
		mDb.addRecord(song(0, "Home", 9, "C"));
		assertEquals(3, mDb.getRecordsCount());
		// Read without a move, so getRecord hands back a cursor already on its row.
		Cursor one = mDb.getRecord(2);
		assertEquals("Road", one.getString(1));
		// The song id comes back as text: 8 reads as "8".
		assertEquals("8", one.getString(2));
		assertEquals("B", one.getString(3));
		assertEquals("/B", one.getString(4));
		Cursor all = mDb.getAllRecord();
		assertEquals(3, all.getCount());
		// One row a playlist name.
		assertEquals(setOf("Road", "Home"), names(mDb.getAllRecordGroupByPlayList()));

		// Row 3, C under Home, moved to Road: one row changed, and Home no longer appears.
		assertEquals(1, mDb.updateRecord(song(3, "Road", 9, "C")));
		assertEquals(setOf("Road"), names(mDb.getAllRecordGroupByPlayList()));
		assertEquals(3, mDb.getAllSongWherePlayListEqual("Road").getCount());
		// No row 42, so 0 rows changed.
		assertEquals(0, mDb.updateRecord(song(42, "Road", 9, "C")));

		// Removes row 1, A, leaving B first among Road's rows.
		mDb.deleteRecord(song(1, "Road", 7, "A"));
		assertEquals(2, mDb.getRecordsCount());
		Cursor road = mDb.getAllSongWherePlayListEqual("Road");
		road.moveToFirst();
		assertEquals("B", road.getString(3));
	}

	@Test
	public void aPlaylistIsFoundByItsExactName() {
		mDb.addRecord(song(0, "Road", 7, "A"));
		// Other case, a trailing space and a prefix all miss; only the exact string matches.
		assertEquals(0, mDb.getAllSongWherePlayListEqual("road").getCount());
		assertEquals(0, mDb.getAllSongWherePlayListEqual("Road ").getCount());
		assertEquals(0, mDb.getAllSongWherePlayListEqual("Roa").getCount());
		assertEquals(1, mDb.getAllSongWherePlayListEqual("Road").getCount());
	}

	private static SongModelDb song(int id, String playList, int songId, String name) {
		SongModelDb song = new SongModelDb();
		song.setId(id);
		song.setPlayListName(playList);
		song.setSongId(songId);
		song.setSongName(name);
		// Path is "/" plus the name, so B's path reads "/B".
		song.setSongPath("/" + name);
		return song;
	}

	private static Set<String> names(Cursor cursor) {
		Set<String> names = new HashSet<String>();
		while (cursor.moveToNext()) {
			// Column 1 is the playlist name.
			names.add(cursor.getString(1));
		}
		return names;
	}

	private static Set<String> setOf(String... names) {
		return new HashSet<String>(java.util.Arrays.asList(names));
	}
}
