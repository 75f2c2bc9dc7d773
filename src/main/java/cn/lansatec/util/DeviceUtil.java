/*
 * Each check compares Build.MODEL for exact, case-sensitive equality with one or two fixed
 * strings, so any other spelling or variant model returns false.
 */
package cn.lansatec.util;

import android.os.Build;

/**
 * The device model, and the models whose cameras need their own rotation rules.
 */
public class DeviceUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static boolean isA5101() {
        return "A5101".equals(Build.MODEL);
    }

    public static boolean isHuaWeiM5() {
        // Two model strings count as the same device, and either one makes this true.
        return "CMR-AL09".equals(Build.MODEL) || "CMR-W09".equals(Build.MODEL);
    }

    public static boolean isHuaWeiM6() {
        return "SCM-AL09".equals(Build.MODEL) || "SCM-W09".equals(Build.MODEL);
    }

    public static boolean isLenovoTAB2A10701C() {
        return "Lenovo TAB 2 A10-70LC".equals(Build.MODEL);
    }

    public static boolean isY7301() {
        return "Y7301".equals(Build.MODEL);
    }
}
