/*
 * Acts on taps from the player notification's buttons: the "do" code set in
 * MediaService.getContentView picks next (1), previous (2), play/pause (3) or close (4), each
 * working directly on MediaService's static player and MainPlayer's shared song index.
 */
package com.fenvedex.code.apps.music.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class CapterNotifictionBroadcastReciver extends BroadcastReceiver {
	private String next, previous, stop;
	MainPlayer mainplayer;

	@Override
	public void onReceive(Context ctx, Intent intent) {
		switch (intent.getExtras().getInt("do")) {
		case 1:
			next = "next";
			Toast.makeText(ctx, "Next", Toast.LENGTH_LONG).show();
			// Wraps past the last song to the first, like the player's Next
			MainPlayer.currentSongIndex = (MainPlayer.currentSongIndex + 1)
					% MediaService.songsList.size();
			// With 5 songs, index 4 becomes (4 + 1) % 5 = 0.
			MediaService.playSong(MainPlayer.currentSongIndex);
			break;
		case 2:
			previous = "previous";
			Toast.makeText(ctx, "Pre", Toast.LENGTH_LONG).show();
			// Wraps before the first song to the last, like the player's Previous
			MainPlayer.currentSongIndex = (MainPlayer.currentSongIndex
					+ MediaService.songsList.size() - 1) % MediaService.songsList.size();
			// Adding the size first keeps the operand non-negative, as Java's % keeps the sign:
			// index 0 of 5 gives (0 + 5 - 1) % 5 = 4.
			MediaService.playSong(MainPlayer.currentSongIndex);
			break;
		case 3:
			stop = "stop";
			Toast.makeText(ctx, "Play Pause", Toast.LENGTH_LONG).show();
			// Toggle play / pause
			if (MediaService.mp.isPlaying()) {
				MediaService.mp.pause();
			} else {
				MediaService.mp.start();
			}
			MediaService.createNotification();
			break;
		case 4:
			// create here 'finish' operation

			MediaService.mp.stop();
			MediaService.mp.release();
			// Nulling it lets MediaService.onCreate build a fresh player if the service starts
			// again.
			MediaService.mp = null;
			Utility.getPlayerActivityCtx().stopService(
					new Intent(Utility.getPlayerActivityCtx(),
							MediaService.class));
			MediaService.notificationManager.cancelAll();
			mainplayer = Utility.getPlayerActivityCtx();
			mainplayer.finish();

			break;
		}
	}

	private void PlayerActivity(Context ctx) {
	}

	public String getNextSong() {
		return next;
	}

	public String getPreviousSong() {
		return previous;
	}

	public String getStopSong() {
		return stop;
	}

}
