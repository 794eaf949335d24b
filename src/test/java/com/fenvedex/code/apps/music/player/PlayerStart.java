/*
 * A runnable walk-through rather than a check: it fills the store with three songs, opens the
 * player, prints every tab's tag and the activity behind it, prints the title, time labels and
 * play state before and after a Next tap plus five seconds, and prints the ticker text of every
 * notification. Nothing is asserted; the printed lines show how the app looks from a phone's
 * start.
 */
package com.fenvedex.code.apps.music.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: the app under Robolectric from its launcher activity, as a phone would run it.
 * mvn -q test -Dtest=PlayerStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerStart {

	@Test
	public void start() {
		PlayerHost.addSongs("Morning Song", "Evening Song", "Night Song");
		MainPlayer player = PlayerHost.startPlayer().get();
		TabHost tabHost = player.getTabHost();
		for (int i = 0; ; i++) {
			tabHost.setCurrentTab(i);
			if (tabHost.getCurrentTabTag() == null) {
				break;
			}
			// The short class name drops the app's package, e.g. .songs.SongsActivity.
			System.out.println("Tab " + i + ": " + tabHost.getCurrentTabTag() + " -> "
					+ shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent()
							.getComponent().getShortClassName());
		}
		printScreen(player, "Opened");

		// From index 0, Next plays the second stored song, Evening Song.
		player.findViewById(R.id.btnNext).performClick();
		// Five seconds of looper clock let playback and the time label move before the second
		// print.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		printScreen(player, "After Next and 5 s");
		NotificationManager notifications = (NotificationManager) player
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every notification the app posted, by ticker text.
		for (Notification notification : shadowOf(notifications).getAllNotifications()) {
			System.out.println("Notification: " + notification.tickerText);
		}
	}

	private static void printScreen(MainPlayer player, String when) {
		System.out.println(when + ": title '" + text(player, R.id.songTitle) + "', time "
				+ text(player, R.id.songCurrentDurationLabel) + " / "
				+ text(player, R.id.songTotalDurationLabel) + ", playing "
				+ (MediaService.mp != null && MediaService.mp.isPlaying()));
	}

	private static String text(MainPlayer player, int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}
}
