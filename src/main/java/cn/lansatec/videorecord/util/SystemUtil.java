package cn.lansatec.videorecord.util;

import android.os.Build;

/**
 * The device model, which picks the encoder's rotation for some models.
 */
public class SystemUtil {

    public static String getSystemModel() {
        // Variants of one device can report different models, as with CMR-AL09 and CMR-W09.
        return Build.MODEL;
    }
}
