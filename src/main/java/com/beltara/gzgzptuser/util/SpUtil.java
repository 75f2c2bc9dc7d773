/*
 * Reads and writes single string values in a private SharedPreferences file named on each call.
 */
package com.beltara.gzgzptuser.util;

import android.content.Context;

/** One string value in a named SharedPreferences file. */
public final class SpUtil {
    private SpUtil() {
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply() writes to disk in the background and returns at once; a later read in the same
        // process already sees the value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
