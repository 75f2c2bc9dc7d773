/*
 * Each show call checks the current thread: on the main looper the toast is shown directly,
 * otherwise it is posted there. The application context is used, so no activity is kept alive by a
 * pending toast.
 */
package com.c2.mobile.core.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.c2.mobile.core.application.C2ApplicationWrapper;

/**
 * Toasts from any thread: they are shown on the main thread with the app's context.
 */
public final class C2ToastUtils {

    private C2ToastUtils() {
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        Runnable toast = () -> Toast.makeText(C2ApplicationWrapper.getContext(), msg, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            // A new Handler on the main looper is made for each call from a background thread.
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
