package com.c2.mobile.log;

import android.util.Log;

/**
 * The platform's log: d/i/e with the tag set by {@link C2LogUtils#initMyLog} or with a tag of the
 * caller's own. A level turned off there prints nothing.
 */
public final class C2Log {

    /**
     * volatile so values set by initMyLog on one thread are seen by loggers on others.
     */
    static volatile String tag = "C2Log";
    static volatile boolean debug = true;
    static volatile boolean info = true;
    static volatile boolean error = true;

    private C2Log() {
    }

    public static void d(String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            // A null msg prints as "null" rather than reaching Log as null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (info) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (error) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
