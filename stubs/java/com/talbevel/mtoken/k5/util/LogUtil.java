// Stand-in for com.talbevel.mtoken.k5.util.LogUtil, the K5 SDK's log helper (missing from the first
// commit): writes through android.util.Log.
package com.talbevel.mtoken.k5.util;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
