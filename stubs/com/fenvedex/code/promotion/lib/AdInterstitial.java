package com.fenvedex.code.promotion.lib;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the company interstitial, an ad service that can't be had here: it shows no ad and
 * only logs that one was asked for.
 */
public class AdInterstitial {

	public static void initialize(Activity activity) {
	}

	public static void show(Activity activity) {
		Log.d("AdInterstitial", "show");
	}
}
