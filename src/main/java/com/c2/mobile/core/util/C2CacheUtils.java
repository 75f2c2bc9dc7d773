package com.c2.mobile.core.util;

import android.content.Context;

import com.c2.mobile.core.kit.CacheKitKt;

import java.io.File;

/**
 * The app's cache directories (internal and external): their total size and clearing them.
 */
public final class C2CacheUtils {

    private C2CacheUtils() {
    }

    public static long getTotalCacheSize(Context context) {
        long size = 0;
        // getExternalCacheDir is null when external storage is unavailable; that directory is
        // skipped.
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            if (dir != null) {
                size += CacheKitKt.getFolderSize(dir);
            }
        }
        return size;
    }

    /** Deletes what is in both cache directories; true when all of it is gone. */
    public static boolean clearAllCache(Context context) {
        boolean cleared = true;
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            // Only the children are deleted; the cache directories themselves stay.
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // &= keeps deleting after a failure and still reports it.
                    cleared &= CacheKitKt.deleteDirectory(child);
                }
            }
        }
        return cleared;
    }
}
