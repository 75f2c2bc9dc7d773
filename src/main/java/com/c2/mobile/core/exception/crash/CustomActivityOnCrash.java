package com.c2.mobile.core.exception.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.c2.mobile.core.exception.crash.config.CrashConfig;

/**
 * The platform's entry to CustomActivityOnCrash (cat.ereza 2.4.0), which catches the crash, opens
 * the error screen with the crash details and restarts or closes the app.
 */
public final class CustomActivityOnCrash {

    /**
     * Only static hand-offs to the library, so it is never instantiated.
     */
    private CustomActivityOnCrash() {
    }

    public static void install(@Nullable Context context) {
        cat.ereza.customactivityoncrash.CustomActivityOnCrash.install(context);
    }

    /** The config the error screen was opened with, or null when the intent carries none. */
    @Nullable
    public static CrashConfig getConfigFromIntent(Intent intent) {
        CaocConfig config = cat.ereza.customactivityoncrash.CustomActivityOnCrash.getConfigFromIntent(intent);
        // Each call wraps a fresh CrashConfig around the library's config. A missing config stays
        // null.
        return config == null ? null : new CrashConfig(config);
    }

    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        // The library builds the details text from the crash data carried in the intent.
        return cat.ereza.customactivityoncrash.CustomActivityOnCrash.getAllErrorDetailsFromIntent(context, intent);
    }

    public static void restartApplication(Activity activity, CrashConfig config) {
        // config must not be null, because its library config is handed on. The restart goes to
        // the config's restart screen.
        cat.ereza.customactivityoncrash.CustomActivityOnCrash.restartApplication(activity, config.getCaocConfig());
    }

    public static void closeApplication(Activity activity, CrashConfig config) {
        cat.ereza.customactivityoncrash.CustomActivityOnCrash.closeApplication(activity, config.getCaocConfig());
    }
}
