/*
 * Checks that TaskPerformer.parse maps a single JSON object onto a FullScreenBackModel by its
 * server keys, as a plain JUnit test with no Android runner.
 */
package com.fenvedex.code.promotion.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvedex.code.promotion.lib.backpress.FullScreenBackModel;

import org.junit.Test;

public class TaskPerformerTest {

	@Test
	public void aFullObjectFillsEveryFieldFromItsServerKey() {
		FullScreenBackModel app = (FullScreenBackModel) TaskPerformer.parse(
				"{\"app_name\":\"Chess\",\"url\":\"http://promo.example/chess.png\","
						+ "\"pkgName\":\"com.example.chess\",\"desc\":\"Play chess\"}",
				FullScreenBackModel.class);
		assertEquals("Chess", app.getApp_name());
		assertEquals("http://promo.example/chess.png", app.getUrl());
		assertEquals("com.example.chess", app.getPkgName());
		// The server's desc key fills short_desc.
		assertEquals("Play chess", app.getShort_desc());
	}

	@Test
	public void aPartialObjectLeavesTheMissingFieldsEmptyAndIgnoresUnknownKeys() {
		FullScreenBackModel app = (FullScreenBackModel) TaskPerformer.parse(
				"{\"pkgName\":\"com.example.notes\",\"rating\":5}", FullScreenBackModel.class);
		assertEquals("com.example.notes", app.getPkgName());
		assertNull(app.getApp_name());
		assertNull(app.getUrl());
		assertNull(app.getShort_desc());
	}
}
