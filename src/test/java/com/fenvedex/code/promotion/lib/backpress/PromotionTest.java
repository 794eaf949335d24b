/*
 * Exercises the back-press promotion flow against a local HTTP server. setUp starts PromoServer
 * with two apps on a free port and points the JVM's HTTP proxy at it, so the library's own URL
 * reaches it. MyBackIntertialLaunch fetches in the background. The tests wait on the check log
 * tag, on AsyncTask's serial executor and on the paused main looper before they look at the promo
 * screen. They cover the listed apps and the store link, the no-network path, and the timed auto
 * launch. tearDown waits for pending fetches before it stops the server.
 */
package com.fenvedex.code.promotion.lib.backpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvedex.code.promotion.lib.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import promoserver.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

	/**
	 * These two apps form the server's JSON array, in the order the grid must list them.
	 */
	private static final String APPS = "[{\"app_name\":\"Chess\",\"url\":\"http://promo.example/chess.png\","
			+ "\"pkgName\":\"com.example.chess\",\"desc\":\"Play chess\"},"
			+ "{\"app_name\":\"Notes\",\"url\":\"http://promo.example/notes.png\","
			+ "\"pkgName\":\"com.example.notes\",\"desc\":\"Take notes\"}]";

	private final Application mApp = RuntimeEnvironment.getApplication();
	/**
	 * The launcher is bound to this host, and the host's finishing shows that the finish broadcast
	 * arrived.
	 */
	private final Activity mHost = Robolectric.buildActivity(Activity.class).setup().get();
	private HttpServer mServer;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		mServer = PromoServer.start(0, APPS);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + mServer.getAddress().getPort());
	}

	@After
	public void tearDown() throws Exception {
		// A fetch cut off by stop(0) can be left unanswered and block the next test's fetch
		// behind it: let the queued fetches finish first
		awaitFetches();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		mServer.stop(0);
	}

	@Test
	public void theServedAppsAreListedInOneColumnThenTwoAndATapOpensTheirStorePage() throws Exception {
		MyBackIntertialLaunch launch = new MyBackIntertialLaunch(mHost);
		// This polls up to 100 times, 50 ms apart, for about 5 seconds, until something is logged
		// under the check tag. Idling the main looper on each pass runs any result posted to it.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("check").isEmpty(); i++) {
			Thread.sleep(50);
			idle(0);
		}
		// FINISH_STATE is expected to start the promo screen with the apps already fetched.
		launch.mLaunch(Util.FINISH_STATE);
		BackInterstitialActivity promo = promoScreen(shadowOf(mApp).getNextStartedActivity());
		GridView grid = promo.myGridView;
		assertEquals(1, grid.getNumColumns());
		assertEquals(2, grid.getCount());
		// With no view to recycle, getView builds row 1, the second app: an icon first, then a
		// group holding the name and the description.
		ViewGroup row = (ViewGroup) grid.getAdapter().getView(1, null, grid);
		ViewGroup texts = (ViewGroup) row.getChildAt(1);
		assertEquals("Notes", ((TextView) texts.getChildAt(0)).getText().toString());
		assertEquals("Take notes", ((TextView) texts.getChildAt(1)).getText().toString());
		ImageView icon = (ImageView) row.getChildAt(0);
		assertEquals(R.drawable.icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// Tapping row 1 must start the store page for that app's package and finish the screen.
		grid.performItemClick(null, 1, 1);
		assertEquals("market://details?id=com.example.notes",
				shadowOf(mApp).getNextStartedActivity().getDataString());
		assertTrue(promo.isFinishing());

		// Opened with no list, it fetches the apps itself; the grid's list changes on the main thread
		ActivityController<BackInterstitialActivity> opening = Robolectric.buildActivity(
				BackInterstitialActivity.class, promoIntent()).create();
		BackInterstitialActivity next = opening.get();
		awaitFetches();
		// The background fetch has finished, but the grid is still empty, because the result waits
		// on the main looper, which has not run yet.
		assertEquals(0, next.myGridView.getAdapter().getCount());
		idle(0);
		opening.start().resume().visible();
		assertEquals(2, next.myGridView.getCount());
		assertEquals(2, next.myGridView.getNumColumns());
	}

	@Test
	public void withNoNetworkThePromoScreenSendsFinishStateAndCloses() {
		ConnectivityManager connectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network is marked disconnected, so the launcher finds no connection.
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		new MyBackIntertialLaunch(mHost);
		assertTrue(promoScreen(promoIntent()).isFinishing());
		// Half a second of main-looper time lets the FINISH_STATE broadcast reach the host and
		// finish it.
		idle(500);
		assertTrue(mHost.isFinishing());
	}

	@Test
	public void autoLaunchShowsTheCompanyAdThenThePromoScreenInTurnAndDestroyUnregisters() {
		MyBackIntertialLaunch launch = new MyBackIntertialLaunch(mHost);
		// The first auto launch logs one company ad and starts nothing, even after 1500 ms.
		launch.mLaunch(Util.AUTO_LAUNCH_STATE);
		idle(1500);
		assertEquals(1, ShadowLog.getLogsForTag("AdInterstitial").size());
		assertNull(shadowOf(mApp).getNextStartedActivity());
		// The second auto launch starts the promo screen exactly 1500 ms later and not at 1499 ms;
		// the third shows the ad again, so ads and the promo screen take turns.
		launch.mLaunch(Util.AUTO_LAUNCH_STATE);
		idle(1499);
		assertNull(shadowOf(mApp).getNextStartedActivity());
		idle(1);
		assertEquals(Util.AUTO_LAUNCH_STATE,
				shadowOf(mApp).getNextStartedActivity().getStringExtra(Util.CALLING_FROM_KEY));
		launch.mLaunch(Util.AUTO_LAUNCH_STATE);
		assertEquals(2, ShadowLog.getLogsForTag("AdInterstitial").size());

		// After mDestroy, the host must ignore the finish broadcast, which shows that its receiver
		// was unregistered.
		launch.mDestroy();
		mHost.sendBroadcast(new Intent(Util.FINISH_STATE));
		idle(500);
		assertFalse(mHost.isFinishing());
	}

	private Intent promoIntent() {
		// The screen is told it was called from FINISH_STATE and is given an empty app list, so it
		// has no apps of its own to show.
		return new Intent(mApp, BackInterstitialActivity.class)
				.putExtra(Util.CALLING_FROM_KEY, Util.FINISH_STATE)
				.putExtra(Util.ARRAY_LIST_KEY, new ArrayList<FullScreenBackModel>());
	}

	private static BackInterstitialActivity promoScreen(Intent intent) {
		return Robolectric.buildActivity(BackInterstitialActivity.class, intent).setup().get();
	}

	private static void awaitFetches() throws Exception {
		// This queues a no-op behind every task already on AsyncTask's serial executor. Once it
		// has run, every earlier fetch has finished. get waits up to 10 seconds and throws
		// TimeoutException if a fetch is stuck.
		FutureTask<Object> fetched = new FutureTask<Object>(Object::new);
		AsyncTask.SERIAL_EXECUTOR.execute(fetched);
		fetched.get(10, TimeUnit.SECONDS);
	}

	private static void idle(long millis) {
		// The main looper is paused, so delayed messages run only when its clock is moved forward.
		// idleFor(0) runs just the work that is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
