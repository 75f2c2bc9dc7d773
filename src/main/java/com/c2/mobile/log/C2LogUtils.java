package com.c2.mobile.log;

import android.content.Context;

/**
 * Sets up {@link C2Log}: its default tag and which of its levels (debug, info, error) print.
 */
public final class C2LogUtils {

    private C2LogUtils() {
    }

    public static void initMyLog(Context context, String tag, boolean debug, boolean info, boolean error) {
        // A null or empty tag keeps the current one. The three levels are always replaced.
        if (tag != null && !tag.isEmpty()) {
            C2Log.tag = tag;
        }
        C2Log.debug = debug;
        C2Log.info = info;
        C2Log.error = error;
    }
}
