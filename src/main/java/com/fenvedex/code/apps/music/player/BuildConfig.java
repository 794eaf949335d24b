package com.fenvedex.code.apps.music.player;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
