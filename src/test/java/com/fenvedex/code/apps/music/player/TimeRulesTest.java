/*
 * Pins Utility's timer text and percent/position conversions and SongsInfo's duration text with
 * worked values; all of them drop leftover milliseconds.
 */
package com.fenvedex.code.apps.music.player;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeRulesTest {

	@Test
	public void timersShowHoursOnlyWhenThereAreAnyAndPadOnlyTheSeconds() {
		// 125 s is 2 min 5 s: minutes unpadded, seconds padded to two digits.
		assertEquals("2:05", Utility.milliSecondsToTimer(125000));
		// 750.999 s counts as 750 s: 12:30.
		assertEquals("12:30", Utility.milliSecondsToTimer(750999));
		// 3725 s is 1 h 2 min 5 s; with hours shown, minutes stay unpadded.
		assertEquals("1:2:05", Utility.milliSecondsToTimer(3725000));
	}

	@Test
	public void progressAndSeekCountWholeSeconds() {
		// 45 s of 180 s is 25 %; 180.999 s counts as 180 s, so 100.
		assertEquals(25, Utility.getProgressPercentage(45500, 180000));
		assertEquals(100, Utility.getProgressPercentage(180999, 180000));
		// 25 % of 180 s, the 500 ms dropped, is 45 s.
		assertEquals(45000, Utility.progressToTimer(25, 180500));
		assertEquals(180000, Utility.progressToTimer(100, 180999));
	}

	@Test
	public void songDurationsShowAsPaddedMinutesAndSecondsWithoutHours() {
		// 185 s gives 03:05; 3735 s gives 62:15, minutes never rolling into hours and both fields
		// padded.
		assertEquals("03:05", new SongsInfo(1, "Song", "Artist", 185000).getDisplayDuration());
		assertEquals("62:15", new SongsInfo(1, "Song", "Artist", 3735000).getDisplayDuration());
	}
}
