package com.fenvedex.code.app;

import android.app.Activity;

/**
 * Stand-in for the ad service's full-screen ad, which can't be had here: it loads nothing and
 * shows nothing.
 */
public class Interstitial {

	public Interstitial(Activity activity, int adUnitIdRes, boolean showNow) {
	}
}
