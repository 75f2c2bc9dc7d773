/*
 * Forwards debug messages to Android's Log.d under the caller's tag.
 */
package com.beltara.gzgzptuser.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
