/*
 * Drives the songs tab's playlist screens end to end under Robolectric. Each flow builds the songs
 * activity, clicks through to the create screen and then the name-and-tick screen, and builds
 * every later screen from the intent the application started last. The helpers run in a fixed
 * order: nameScreen ticks rows, ok types the name and confirms, and openPlaylist taps a playlist
 * row. Each returns the view the next step needs. setUp registers songs A, B and C through
 * PlayerHost, which the name screen shows as three rows in that order. Saved playlists are checked
 * through a new DatabaseHandler on the same application.
 */
package com.fenvedex.code.apps.music.player.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvedex.code.apps.music.player.MainPlayer;
import com.fenvedex.code.apps.music.player.MediaService;
import com.fenvedex.code.apps.music.player.PlayerHost;
import com.fenvedex.code.apps.music.player.R;
import com.fenvedex.code.apps.music.player.db.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

	/**
	 * The database checks read through this application, and it hands out each started intent once
	 * through getNextStartedActivity.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		PlayerHost.addSongs("A", "B", "C");
	}

	@Test
	public void aNamedPlaylistOfTheTickedSongsIsSavedAndListedOnce() {
		ListView playlists = createPlaylist("Road", 0, 2);
		assertEquals(1, playlists.getCount());
		assertEquals("Road", playlists.getItemAtPosition(0));
		// The playlist holds one row per ticked song, so ticking positions 0 and 2 gives a count
		// of 2.
		assertEquals(2, new DatabaseHandler(mApp).getAllSongWherePlayListEqual("Road").getCount());
	}

	@Test
	public void anEmptyNameSavesNothingAndKeepsTheTicksForAName() {
		NameListOkActivity names = nameScreen(1);
		names.findViewById(R.id.btn_create_list_ok).performClick(); // no name typed
		assertEquals("Enter Playlist Name", ShadowToast.getTextOfLatestToast());
		// The screen must stay open and start nothing, so the tick made earlier is still there for
		// the retry below.
		assertFalse(names.isFinishing());
		assertNull(shadowOf(mApp).getNextStartedActivity());
		assertEquals(0, new DatabaseHandler(mApp).getRecordsCount());
		// Typing a name on the same screen saves the earlier tick at position 1, which is song B.
		ListView songs = openPlaylist(ok(names, "Road"), 0);
		assertEquals("B", songs.getItemAtPosition(0));
	}

	@Test
	public void aNameUsedTwiceAddsToThatPlaylist() {
		// Creating under the same name a second time must merge: there is still one playlist row,
		// and it now holds songs A and B.
		createPlaylist("Road", 0);
		ListView playlists = createPlaylist("Road", 1);
		assertEquals(1, playlists.getCount());
		assertEquals(2, openPlaylist(playlists, 0).getCount());
	}

	@Test
	public void aTappedPlaylistShowsItsSongsAndATapMakesItTheQueueAndPlaysTheSong() {
		// The player is started first so that its title view and its next button can be checked
		// after a song is tapped.
		MainPlayer player = PlayerHost.startPlayer().get();
		createPlaylist("Other", 0);
		// Road was created second, so it is row 1 after Other, and it holds B and C.
		ListView songs = openPlaylist(createPlaylist("Road", 1, 2), 1);
		assertEquals(2, songs.getCount());
		assertEquals("C", songs.getItemAtPosition(1));
		shadowOf(songs).performItemClick(1);
		TextView title = (TextView) player.findViewById(R.id.songTitle);
		assertEquals("C", title.getText().toString());
		assertTrue(MediaService.mp.isPlaying());
		// Next goes from C, the last song in the queue, to B, which shows that the queue is this
		// playlist and not all three songs.
		player.findViewById(R.id.btnNext).performClick();
		assertEquals("B", title.getText().toString());
	}

	// Songs tab -> Playlists -> create -> name and ticks -> OK; answers the reopened playlist list
	private ListView createPlaylist(String name, int... ticked) {
		return ok(nameScreen(ticked), name);
	}

	private NameListOkActivity nameScreen(int... ticked) {
		// Every call starts from a fresh songs activity, so a repeated create goes through the
		// whole flow again.
		Robolectric.buildActivity(SongsActivity.class).setup().get()
				.findViewById(R.id.btnPlatlist).performClick();
		next(CreatePlatlist.class).findViewById(R.id.btn_create_list).performClick();
		NameListOkActivity names = next(NameListOkActivity.class);
		ListView songs = (ListView) names.findViewById(R.id.listview_all_songs);
		assertEquals(3, songs.getCount());
		// This lays out the list's rows so that getChildAt returns a view that can be clicked.
		shadowOf(songs).populateItems();
		for (int position : ticked) {
			// Positions follow the order A, B, C, as registered in setUp.
			songs.getChildAt(position).performClick();
		}
		return names;
	}

	private ListView ok(NameListOkActivity names, String name) {
		((EditText) names.findViewById(R.id.et_play_list_name)).setText(name);
		names.findViewById(R.id.btn_create_list_ok).performClick();
		// Confirming is expected to start the playlist list screen, which is picked up here from
		// the next started intent.
		return (ListView) next(CreatePlatlist.class).findViewById(R.id.list_playlist);
	}

	private ListView openPlaylist(ListView playlists, int position) {
		shadowOf(playlists).performItemClick(position);
		return (ListView) next(ClickOnDifferentPlatListActivity.class).findViewById(R.id.list_preset_name);
	}

	private <T extends Activity> T next(Class<T> type) {
		// This consumes the pending intent, so each call moves one screen forward.
		return Robolectric.buildActivity(type, shadowOf(mApp).getNextStartedActivity()).setup().get();
	}
}
