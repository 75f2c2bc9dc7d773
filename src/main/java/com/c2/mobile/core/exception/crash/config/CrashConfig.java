/*
 * Wraps the crash library's CaocConfig so the rest of the platform can read and build crash-screen
 * settings without using the library type. Every getter forwards to the wrapped config. The
 * Builder forwards each setter to a CaocConfig.Builder and returns itself for chaining. get()
 * wraps the built config without putting it in force, while apply() hands it to the library.
 * CustomErrorActivity reads the getters from the config found in its intent, and getCaocConfig
 * lets CustomActivityOnCrash pass the library config back for restart and close.
 */
package com.c2.mobile.core.exception.crash.config;

import android.app.Activity;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * The crash-screen configuration: the platform's face of CustomActivityOnCrash's {@link CaocConfig},
 * which holds the values and carries them to the error screen.
 */
public class CrashConfig {

    private final CaocConfig caocConfig;

    /**
     * Every getter dereferences the wrapped config, so it must not be null; getConfigFromIntent
     * wraps only a non-null one.
     */
    public CrashConfig(CaocConfig caocConfig) {
        this.caocConfig = caocConfig;
    }

    /** The library's own config, for the calls handed on to it. */
    public CaocConfig getCaocConfig() {
        // The same instance is returned, not a copy, so the library sees exactly the values these
        // getters report.
        return caocConfig;
    }

    public boolean isShowRestartButton() {
        return caocConfig.isShowRestartButton();
    }

    public boolean isShowErrorDetails() {
        return caocConfig.isShowErrorDetails();
    }

    /**
     * Null when no restart activity is set; CustomErrorActivity then closes the app instead of
     * restarting it.
     */
    @Nullable
    public Class<? extends Activity> getRestartActivityClass() {
        return caocConfig.getRestartActivityClass();
    }

    @Nullable
    @DrawableRes
    public Integer getErrorDrawable() {
        return caocConfig.getErrorDrawable();
    }

    /** Starts from the config in force; apply() puts the result in force. */
    public static class Builder {
        private final CaocConfig.Builder builder;

        /**
         * The constructor is private, so each builder is made through create().
         */
        private Builder(CaocConfig.Builder builder) {
            this.builder = builder;
        }

        public static Builder create() {
            return new Builder(CaocConfig.Builder.create());
        }

        /** One of CaocConfig.BACKGROUND_MODE_SILENT (0), _SHOW_CUSTOM (1) or _CRASH (2). */
        public Builder backgroundMode(int backgroundMode) {
            // Values outside the three modes go straight to the library unchecked.
            builder.backgroundMode(backgroundMode);
            return this;
        }

        public Builder enabled(boolean enabled) {
            builder.enabled(enabled);
            return this;
        }

        public Builder showErrorDetails(boolean showErrorDetails) {
            builder.showErrorDetails(showErrorDetails);
            return this;
        }

        public Builder showRestartButton(boolean showRestartButton) {
            builder.showRestartButton(showRestartButton);
            return this;
        }

        public Builder trackActivities(boolean trackActivities) {
            builder.trackActivities(trackActivities);
            return this;
        }

        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            builder.minTimeBetweenCrashesMs(minTimeBetweenCrashesMs);
            return this;
        }

        public Builder errorDrawable(@Nullable @DrawableRes Integer errorDrawable) {
            builder.errorDrawable(errorDrawable);
            return this;
        }

        public Builder errorActivity(@Nullable Class<? extends Activity> errorActivityClass) {
            builder.errorActivity(errorActivityClass);
            return this;
        }

        public Builder restartActivity(@Nullable Class<? extends Activity> restartActivityClass) {
            builder.restartActivity(restartActivityClass);
            return this;
        }

        public CrashConfig get() {
            // Each call wraps a fresh CrashConfig around whatever the library builder returns at
            // that moment.
            return new CrashConfig(builder.get());
        }

        public void apply() {
            builder.apply();
        }
    }
}
