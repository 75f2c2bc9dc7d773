/*
 * Answers build-variant questions as static flags. Most methods return a fixed constant, and
 * isFantifraudVersion is the only one fixed to true. isDYTVoiceprintVersion,
 * isBeiJingZhongDunVersion, hasHutool and isBOCSVersion instead report whether a named class can
 * be loaded, so their answers depend on which optional libraries are packaged with the app.
 */
package cn.lansatec.libproject;

public class VersionUtil {
    public static boolean isBOCVersion() {
        return false;
    }

    public static boolean isBODLLVersion() {
        return false;
    }

    public static boolean isBOSZLVersion() {
        return false;
    }

    public static boolean isBOXALVersion() {
        return false;
    }

    public static boolean isCEBGVLVersion() {
        return false;
    }

    public static boolean isBODGLVersion() {
        return false;
    }

    public static boolean isSupportMultilanguage() {
        return false;
    }

    public static boolean isDYTVoiceprintVersion() {
        // Class.forName also initializes the class, so the first successful call runs its static
        // initializer; a missing class returns false instead of throwing.
        try {
            Class.forName("com.dear.audiotools.AudioRecorder");
            return true;
        } catch(ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isZhengZhouVersion() {
        return false;
    }

    public static boolean isBeiJingZhongDunVersion() {
        try {
            // Same probe pattern; the result depends only on the classpath, so it does not change
            // between calls.
            Class.forName("cn.wh.live.a.LiveSDKA");
            return true;
        } catch(ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isLRCULVersion() {
        return false;
    }

    public static boolean isSZTWCXLVersion() {
        return false;
    }

    public static boolean hasHutool() {
        try {
            Class.forName("cn.hutool.crypto.asymmetric.SM2");
            return true;
        } catch(ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isBOCSVersion() {
        try {
            Class.forName("cn.keyou.ssm.client.Asymmetric");
            return true;
        } catch(ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isFlivenessVersion() {
        return false;
    }

    public static boolean isFantifraudVersion() {
        return true;
    }

    public static boolean isGZFORCCL() {
        return false;
    }

    public static boolean isChengDuVersion() {
        return false;
    }

    public static boolean isShanDongVersion() {
        return false;
    }

    public static boolean isHuaXiaVersion() {
        return false;
    }

    public static boolean isVideoVersion() {
        return false;
    }
}
