package cn.lansatec.util;

import android.util.Base64;

/**
 * Base64 text of bytes; flags are android.util.Base64's (2 = NO_WRAP).
 */
public class Base64Util {

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String text) {
        // Bad padding makes Base64.decode throw IllegalArgumentException; it is not caught here.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
