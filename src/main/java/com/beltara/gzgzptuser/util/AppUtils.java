/*
 * Reads the installed app's versionCode from the PackageManager and falls back to 0 when its own
 * package lookup fails.
 */
package com.beltara.gzgzptuser.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtils {
    private AppUtils() {
    }

    /** The versionCode of the installed app, 0 if it can't be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is the deprecated int field, hence the suppression at method level.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
