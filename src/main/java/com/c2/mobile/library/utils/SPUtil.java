package com.c2.mobile.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sample app's settings (SharedPreferences "c2_library"): the OPEN_FIRST flag.
 */
public class SPUtil {
    public static final String FILE_NAME = "c2_library";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Boolean value) {
        // apply writes in the background. A null value fails when it is unboxed.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The stored flag; the default when none is stored.
     */
    public static Object get(Context context, String key, Boolean defaultValue) {
        // A null defaultValue fails when it is unboxed. A key stored with a non-boolean value
        // throws ClassCastException.
        return preferences(context).getBoolean(key, defaultValue);
    }
}
