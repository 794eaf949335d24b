package com.fenvedex.code.app;

import android.app.Activity;

/**
 * Stand-in for the ad service's banner, which can't be had here: it takes the ad unit id and the
 * container it would fill, loads nothing and shows nothing.
 */
public class Banner {

	public Banner(Activity activity, int adUnitIdRes, int containerViewId) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
