/*
 * Robolectric tests that drive MainPlayer through its buttons, tabs, dialogs, notification buttons
 * and phone states, then check what MediaService.mp does, which title is shown, MainPlayer's
 * static index and flags, and the values kept in preferences. setUp puts songs A, B and C into the
 * media store, and start() opens the player and creates MediaService through PlayerHost. Because
 * the player keeps its state in static fields, a test that wants a fresh process resets them by
 * hand, and helpers advance the main looper's clock so that posted and delayed work, such as a
 * song's end, actually runs.
 */
package com.fenvedex.code.apps.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenvedex.code.apps.music.player.equalizer.EqualizerActivity;
import com.fenvedex.code.apps.music.player.songs.SongsActivity;
import com.fenvedex.code.apps.music.player.visualizer.VisualizerActivity;
import com.fenvedex.code.apps.music.player.volume.VolumeAndBassActivity;
import com.fenvedex.code.promotion.lib.backpress.BackInterstitialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainPlayerTest {

	/**
	 * The application whose shadow records the activities and services started, shared by every
	 * helper.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();
	private MainPlayer mPlayer;

	@Before
	public void setUp() {
		// They take indexes 0, 1 and 2 in store order, which the tests' "ABC".charAt(index) check
		// relies on.
		PlayerHost.addSongs("A", "B", "C");
	}

	@Test
	public void openingShowsFourTabsStartsTheServiceRestoresTheSongAndAsksForARating() {
		// The index saved before opening is the song MainPlayer restores: 2 here.
		Utility.putIntInPreferences(2, Utility.sCurrentSongKey, mApp);
		mPlayer = Robolectric.buildActivity(MainPlayer.class).setup().get();
		TabHost tabs = mPlayer.getTabHost();
		String[] tags = { "Songs", "Volume", "Equalizer", "Visualizer" };
		Class<?>[] contents = { SongsActivity.class, VolumeAndBassActivity.class,
				EqualizerActivity.class, VisualizerActivity.class };
		// Tabs are checked in order: each tag and the activity its content intent names.
		for (int i = 0; i < tags.length; i++) {
			tabs.setCurrentTab(i);
			assertEquals(tags[i], tabs.getCurrentTabTag());
			assertEquals(contents[i].getName(), shadowOf(shadowOf(tabs).getCurrentTabSpec())
					.getContentAsIntent().getComponent().getClassName());
		}
		assertEquals(MediaService.class.getName(),
				shadowOf(mApp).getNextStartedService().getComponent().getClassName());
		assertEquals(2, MainPlayer.currentSongIndex);

		// The first opening also shows a rating dialog whose negative button opens the app's
		// market page.
		dialogButton(DialogInterface.BUTTON_NEGATIVE); // Rate Us
		assertEquals("market://details?id=com.fenvedex.code.apps.music.player",
				shadowOf(mApp).getNextStartedActivity().getDataString());
		// Opening again shows the dialog again; its positive button only closes it and starts
		// nothing.
		Robolectric.buildActivity(MainPlayer.class).setup();
		AlertDialog no = dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertFalse(no.isShowing());
		assertNull(shadowOf(mApp).getNextStartedActivity());
	}

	@Test
	public void playPausePausesAndResumesAndTheButtonAndNotificationImagesFollow() {
		start();
		// Next starts a song, so the first Play tap pauses.
		tap(R.id.btnNext);
		tap(R.id.btnPlay);
		assertFalse(MediaService.mp.isPlaying());
		// While paused the button shows play_selected and the notification noti_play; while
		// playing, play_unselected and noti_pause.
		assertEquals(R.drawable.play_selected, playImage());
		assertEquals(R.drawable.noti_play, notificationPlayPauseImage());
		tap(R.id.btnPlay);
		assertTrue(MediaService.mp.isPlaying());
		assertEquals(R.drawable.play_unselected, playImage());
		assertEquals(R.drawable.noti_pause, notificationPlayPauseImage());
	}

	@Test
	public void nextAndPreviousMoveOneSongAndWrapAndUnderShuffleJump() {
		start();
		// From index 0, Previous wraps to the last song, C; Next from C wraps back to A.
		tap(R.id.btnPrevious);
		assertEquals("C", title());
		tap(R.id.btnNext);
		assertEquals("A", title());
		tap(R.id.btnNext);
		assertEquals("B", title());
		tap(R.id.btnPrevious);
		assertEquals(0, MainPlayer.currentSongIndex);
		// Under shuffle one of the 30 Next taps landing elsewhere than index + 1 is enough, and
		// every tap must keep title and index in step.
		tap(R.id.btnShuffle);
		boolean jumped = false;
		for (int i = 0; i < 30; i++) {
			int before = MainPlayer.currentSongIndex;
			tap(R.id.btnNext);
			jumped |= MainPlayer.currentSongIndex != (before + 1) % 3;
			assertEquals("ABC".charAt(MainPlayer.currentSongIndex) + "", title());
		}
		assertTrue(jumped);
	}

	@Test
	public void repeatAndShuffleFlipTheirFlagImageAndSavedValueWhichComeBackAfterARestart() {
		start();
		tap(R.id.btnRepeat);
		tap(R.id.btnShuffle);
		// Each tap flips its flag and saves it at once under its preferences key.
		assertTrue(Utility.getBooleanFromPreferences(Utility.sSingleRepeatKey, mApp));
		assertTrue(Utility.getBooleanFromPreferences(Utility.sSuffelKey, mApp));
		// A new process starts with the flags off
		MainPlayer.isRepeat = false;
		MainPlayer.isShuffle = false;
		// Started again with the flags off, the player reads them back from preferences and shows
		// the selected images.
		start();
		assertTrue(MainPlayer.isRepeat);
		assertTrue(MainPlayer.isShuffle);
		assertEquals(R.drawable.repeat_selected, backgroundImage(R.id.btnRepeat));
		assertEquals(R.drawable.shuffle_selected, backgroundImage(R.id.btnShuffle));
		tap(R.id.btnRepeat);
		tap(R.id.btnShuffle);
		assertFalse(MainPlayer.isRepeat);
		assertFalse(MainPlayer.isShuffle);
		assertEquals(R.drawable.repeat_unselected, backgroundImage(R.id.btnRepeat));
		assertEquals(R.drawable.shuffle_unselected, backgroundImage(R.id.btnShuffle));
		assertFalse(Utility.getBooleanFromPreferences(Utility.sSingleRepeatKey, mApp));
	}

	@Test
	public void anEndedSongIsFollowedByItselfUnderRepeatByARandomOneUnderShuffleElseByTheNext() {
		start();
		// Previous plays C; letting its 185 s run out moves on, wrapping to A at index 0.
		tap(R.id.btnPrevious);
		idle(PlayerHost.DURATION);
		assertEquals("A", title());
		assertEquals(0, MainPlayer.currentSongIndex);
		// With repeat on, the ended song starts again at the same index and keeps playing.
		tap(R.id.btnRepeat);
		idle(PlayerHost.DURATION);
		assertEquals(0, MainPlayer.currentSongIndex);
		assertTrue(MediaService.mp.isPlaying());
		tap(R.id.btnRepeat);
		tap(R.id.btnShuffle);
		boolean jumped = false;
		// Twelve song ends under shuffle; one pick off the sequence passes.
		for (int i = 0; i < 12; i++) {
			int before = MainPlayer.currentSongIndex;
			idle(PlayerHost.DURATION);
			jumped |= MainPlayer.currentSongIndex != (before + 1) % 3;
		}
		assertTrue(jumped);
	}

	@Test
	public void theTimeLabelsAndBarFollowThePlayerAndDraggingTheBarSeeks() {
		start();
		tap(R.id.btnNext);
		// After 45.05 s of the 185 s song: 45 whole seconds show as 0:45 of 3:05, and 45 / 185 =
		// 24.3 % gives progress 24.
		idle(45050);
		assertEquals("0:45", text(R.id.songCurrentDurationLabel));
		assertEquals("3:05", text(R.id.songTotalDurationLabel));
		SeekBar bar = (SeekBar) mPlayer.findViewById(R.id.songProgressBar);
		assertEquals(24, bar.getProgress());
		// The tracking calls a drag would make are made by hand around setProgress; 50 % of 185 s
		// is 92.5 s, cut to whole seconds: 92000 ms.
		mPlayer.onStartTrackingTouch(bar);
		bar.setProgress(50);
		mPlayer.onStopTrackingTouch(bar);
		idle(0);
		assertEquals(92000, MediaService.mp.getCurrentPosition());
	}

	@Test
	public void allSongsListsTheMediaStoreAndATapPlaysThatSong() {
		start();
		// The all-songs button starts PlayListActivity, which is then built from that very intent.
		Robolectric.buildActivity(SongsActivity.class).setup().get()
				.findViewById(R.id.btnAllSongs).performClick();
		PlayListActivity all = Robolectric.buildActivity(PlayListActivity.class,
				shadowOf(mApp).getNextStartedActivity()).setup().get();
		ListView list = (ListView) all.findViewById(R.id.list_preset_name);
		assertEquals(3, list.getCount());
		assertEquals("B", list.getItemAtPosition(1));
		// Row 1 is B; tapping it closes the list and plays B.
		shadowOf(list).performItemClick(1);
		assertTrue(all.isFinishing());
		assertEquals("B", title());
		assertTrue(MediaService.mp.isPlaying());
	}

	@Test
	public void theNotificationHoldsTheSongAndItsButtonsDriveThePlayer() throws Exception {
		start();
		tap(R.id.btnNext);
		// A playing song posts one notification titled with it.
		assertEquals(1, shadowOf(notifications()).size());
		assertEquals("B", notificationTitle());
		// Request codes as the app registers them: 1 next, 2 previous, 3 play/pause, 4 close.
		notificationButton(1);
		assertEquals("C", title());
		notificationButton(1); // past the last song: the first
		assertEquals("A", title());
		assertEquals("A", notificationTitle());
		notificationButton(2); // before the first song: the last
		assertEquals("C", title());
		assertEquals(2, MainPlayer.currentSongIndex);
		assertEquals("C", notificationTitle());
		notificationButton(2);
		assertEquals("B", title());
		notificationButton(3);
		assertFalse(MediaService.mp.isPlaying());
		assertEquals(R.drawable.noti_play, notificationPlayPauseImage());
		MediaPlayer player = MediaService.mp;
		// Close releases the player, clears MediaService.mp, stops the service, removes the
		// notification and finishes MainPlayer.
		notificationButton(4);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(MediaService.mp);
		assertEquals(MediaService.class.getName(),
				shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
		assertEquals(0, shadowOf(notifications()).size());
		assertTrue(mPlayer.isFinishing());
	}

	@Test
	public void aCallPausesThePlayingSongAndHangingUpResumesOnlyThat() {
		start();
		tap(R.id.btnNext);
		ShadowTelephonyManager phone = phone();
		// Ringing pauses the song and going idle resumes it.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(MediaService.mp.isPlaying());
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(MediaService.mp.isPlaying());
		// A song the user paused before a call stays paused after hanging up.
		tap(R.id.btnPlay);
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(MediaService.mp.isPlaying());
	}

	@Test
	public void backAsksAndCancelKeepsThePlayerAndRunInBackgroundLeavesWithTheSongPlaying() {
		start();
		tap(R.id.btnNext);
		// Back shows a three-button dialog: negative Cancel, positive Run In Background, neutral
		// Exit the app.
		mPlayer.onBackPressed();
		dialogButton(DialogInterface.BUTTON_NEGATIVE); // Cancel
		assertFalse(mPlayer.isFinishing());
		mPlayer.onBackPressed();
		dialogButton(DialogInterface.BUTTON_POSITIVE); // Run In Background
		// Leaving goes through the promo screen; once that is closed MainPlayer is finishing and
		// the song plays on.
		closePromoScreen();
		assertTrue(mPlayer.isFinishing());
		assertTrue(MediaService.mp.isPlaying());
	}

	@Test
	public void exitTheAppStopsThePlayerServiceAndNotificationThenLeaves() {
		start();
		tap(R.id.btnNext);
		MediaPlayer player = MediaService.mp;
		mPlayer.onBackPressed();
		// Exit releases the player, stops the service and removes the notification at once; the
		// promo screen still follows.
		dialogButton(DialogInterface.BUTTON_NEUTRAL); // Exit the app
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(MediaService.mp);
		assertEquals(MediaService.class.getName(),
				shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
		assertEquals(0, shadowOf(notifications()).size());
		// A call while the player is gone
		phone().setCallState(TelephonyManager.CALL_STATE_RINGING);
		// Hanging up does not create a new player.
		phone().setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertNull(MediaService.mp);
		closePromoScreen();
		assertTrue(mPlayer.isFinishing());
	}

	private void start() {
		// Opens MainPlayer and creates its MediaService; mPlayer is the screen the other helpers
		// read.
		mPlayer = PlayerHost.startPlayer().get();
	}

	private ShadowTelephonyManager phone() {
		// Setting the call state through this shadow is how tests fake a phone call.
		return shadowOf((TelephonyManager) mPlayer.getSystemService(Context.TELEPHONY_SERVICE));
	}

	private void tap(int id) {
		mPlayer.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) mPlayer.findViewById(id)).getText().toString();
	}

	private String title() {
		return text(R.id.songTitle);
	}

	private int backgroundImage(int id) {
		// The resource id the background drawable was made from, which tells which image the
		// button shows.
		return shadowOf(mPlayer.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private int playImage() {
		return backgroundImage(R.id.btnPlay);
	}

	private static void idle(long millis) {
		// Moves the main looper's clock forward, running every task due by then: song ends, timer
		// updates, posted clicks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static AlertDialog dialogButton(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(which).performClick();
		// Runs what the click posted; the dialog is returned so a test can check it afterward.
		idle(0);
		return dialog;
	}

	private NotificationManager notifications() {
		return (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private View notificationView() {
		// The notification's RemoteViews inflated into a real view, so its text and image can be
		// read like a layout.
		return shadowOf(notifications()).getNotification(0).contentView.apply(mApp,
				new FrameLayout(mApp));
	}

	private String notificationTitle() {
		return ((TextView) notificationView().findViewById(R.id.tv1)).getText().toString();
	}

	private int notificationPlayPauseImage() {
		ImageView button = (ImageView) notificationView().findViewById(R.id.btnNotiPlayPause);
		// The resource id the button's bitmap was decoded from: noti_play or noti_pause.
		return shadowOf(((BitmapDrawable) button.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	// What a tap on the notification's button sends
	private void notificationButton(int requestCode) throws PendingIntent.CanceledException {
		// FLAG_NO_CREATE returns the PendingIntent the app already registered for this request
		// code and receiver, or null when there is none; sending it does what a button tap does.
		PendingIntent.getBroadcast(mApp, requestCode,
				new Intent(mApp, CapterNotifictionBroadcastReciver.class), PendingIntent.FLAG_NO_CREATE)
				.send();
		idle(0);
	}

	// The promo screen opened on leaving, closed by its user
	private void closePromoScreen() {
		Intent promo = shadowOf(mApp).getNextStartedActivity();
		assertEquals(BackInterstitialActivity.class.getName(), promo.getComponent().getClassName());
		Robolectric.buildActivity(BackInterstitialActivity.class, promo).setup().get().onBackPressed();
		// Half a second of clock for whatever runs after the promo screen's back, before
		// MainPlayer is checked.
		idle(500);
	}
}
