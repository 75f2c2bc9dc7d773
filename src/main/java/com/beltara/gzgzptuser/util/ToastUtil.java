/*
 * Shows a short Toast. showToast only forwards to show, so both names behave the same.
 */
package com.beltara.gzgzptuser.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The same as show. */
    public static void showToast(Context context, String message) {
        show(context, message);
    }
}
