package com.fenvedex.code.promotion.lib;

/**
 * Wrapper class for some of the resource ids in res folder.
 */
public final class R {

    /**
     * Wrapper class for drawable resources id.
     */
    public static final class drawable {

        public static final int icon_temp = 0x7f020031;

        public static final int icon = 0x7f02002e;

    }

}
