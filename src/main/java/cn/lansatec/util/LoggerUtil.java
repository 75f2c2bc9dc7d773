package cn.lansatec.util;

import android.util.Log;

import java.io.File;

/**
 * The SDK's log: Android's log under the tag "CwLive", plus, once a directory is set, a log file
 * that LogFileWriter appends to.
 */
public class LoggerUtil {
    public static final String TAG = "CwLive";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    /**
     * These overloads log under the given tag, not CwLive.
     */
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * The log file: live_log.txt in dir, the log directory the live page is configured with
     * (CwLiveConfig.saveLogoPath). With no directory set, nothing is written.
     */
    public static class LogFileHelper {
        public static File dir;

        public static void prepare() {
            // Does nothing until dir is set; mkdirs also creates missing parents, and its result
            // is not checked.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
        }

        public static File getFile() {
            // With dir still null, File(null, name) gives the bare relative name.
            return new File(dir, "live_log.txt");
        }
    }
}
