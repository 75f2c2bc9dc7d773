/*
 * Sets up a transparent status bar and keeps a static list of weak references to open activities.
 * Each add first drops entries whose activity has been collected or is finishing, then appends the
 * new one. register and attach only forward to addActivity.
 */
package com.beltara.gzgzptuser.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActivityUtil {
    /**
     * Weak references let a destroyed activity be garbage-collected while still listed; its entry
     * then reads null until the next add prunes it.
     */
    private static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<>();

    private ActivityUtil() {
    }

    /** Lays the activity out under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        // Android applies setStatusBarColor only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, so both flag calls must come before the colour.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /** Adds the activity to the list of open screens (dropping those already gone). */
    public static void addActivity(Activity activity) {
        // Removing through the iterator avoids ConcurrentModificationException. Adding the same
        // activity twice leaves two entries.
        for (Iterator<WeakReference<Activity>> it = ACTIVITIES.iterator(); it.hasNext(); ) {
            Activity open = it.next().get();
            if (open == null || open.isFinishing()) {
                it.remove();
            }
        }
        ACTIVITIES.add(new WeakReference<>(activity));
    }

    /** The same as addActivity. */
    public static void register(Activity activity) {
        addActivity(activity);
    }

    /** The same as addActivity. */
    public static void attach(Activity activity) {
        addActivity(activity);
    }
}
