/*
 * A two-call contract: mLaunch gets a key string, mDestroy gets nothing.
 */
package com.fenvedex.code.promotion.lib.backpress;

/**
 * Launches the promo screen for a state and releases what the launcher registered.
 */
public interface MyBroadCastInterface {

	void mLaunch(String Key);

	void mDestroy();
}
