package com.c2.mobile.runtime.constant;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Every field is a static shared by the whole process. Most are mutable, so a reassignment
 * anywhere is seen everywhere.
 */
public class C2AppConstant {

    public static String debugAddress;
    public static boolean debug = false;

    /**
     * These stay null until the matching getter fills them on first use.
     */
    public static String MAP_TARGET_FOLDER = null;
    public static String DOWNLOAD_PATH = null;
    public static String ZIP_PATH = null;
    public static String AppId = null;
    public static String ClientId = null;
    public static String AppSecretKey = null;


    public static final String RESULT_CODE_SHARE_ST = "RESULT_CODE_SHARE";
    /**
     * These are not final, so they can be reassigned at runtime, unlike RESULT_CODE_SHARE_ST.
     */
    public static String LOGIN_CODE = "login";
    public static String MESSAGE_CODE = "message";
    public static String AUTH_CODE = "auth";
    public static String CONTACT_CODE = "contact";
    public static String PLATFORM_APP_CODE = "workbench";
    public static String MINE_CODE = "mine";
    public static String C2_AUTO_LOGIN = "c2_auto_login";
    /** Set while C2_AUTO_LOGIN holds the app config's value, not a choice made at a login. */
    public static String C2_AUTO_LOGIN_FROM_CONFIG = "c2_auto_login_from_config";

    public static int PUSH_CUT_NUMBER = 100;
    public static double PUSH_CUT_DATE = 1D;
    public static int PUSH_FINISH_DATE = 1;


    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        C2AppConstant.debug = debug;
    }

    public static String getDebugAddress() {
        return debugAddress;
    }
    public static void setDebugAddress(String debugAddress) {
        C2AppConstant.debugAddress = debugAddress;
    }

    //app文件的文件的链接
    public static final String historyPathName = "/chat/";
    public static final String voicePathName = "/voice/";
    public static final String videoPathName = "/video/";
    public static final String filePathName = "/file/";
    public static final String imagePathName = "/image/";
    public static final String audioPathName = "/audio/";
    /**
     * Null until assigned. String concatenation then writes the text "null" into every path built
     * below.
     */
    public static String pathPrefix ;
    private static File baseDir = null;

    // 外部存储存在时直接返回（不缓存），否则缓存并返回应用内部目录
    private static File resolveBaseDir(Context context) {
        if (baseDir == null) {
            File externalDir = Environment.getExternalStorageDirectory();
            if (externalDir.exists()) {
                return externalDir;
            }
            // Once the internal directory is cached, external storage is never checked again for
            // the rest of the process.
            baseDir = context.getFilesDir();
        }
        return baseDir;
    }

    /**
     * The path is pathPrefix + user + "/" + address + suffix. For example, pathPrefix "c2/", user
     * "u1" and address "a" give "c2/u1/a/chat/" under the base dir. A null user drops the user
     * segment, giving "c2/a/chat/".
     */
    public static File getHistoryPath(String loginUserID, String address, Context context) {
        String path = "";
        if (loginUserID == null) {
            path = pathPrefix + address + historyPathName;
        } else {
            path = pathPrefix + loginUserID + "/" + address + historyPathName;
        }
        return new File(resolveBaseDir(context), path);
    }

    /**
     * Same layout as getHistoryPath, with the "/voice/" suffix.
     */
    public static File getVoicePath(String loginUserID, String address, Context context) {
        String path = "";
        if (loginUserID == null) {
            path = pathPrefix + address + voicePathName;
        } else {
            path = pathPrefix + loginUserID + "/" + address + voicePathName;
        }
        return new File(resolveBaseDir(context), path);
    }

    /**
     * Same layout as getHistoryPath, with the "/video/" suffix.
     */
    public static File getVideoPath(String loginUserID, String address, Context context) {
        String path = "";
        if (loginUserID == null) {
            path = pathPrefix + address + videoPathName;
        } else {
            path = pathPrefix + loginUserID + "/" + address + videoPathName;
        }
        return new File(resolveBaseDir(context), path);
    }

    public static File getFilePath(String loginUserID, String address, Context context) {
        String path = "";
        if (loginUserID == null) {
            path = pathPrefix + address + filePathName;
        } else {
            path = pathPrefix + loginUserID + "/" + address + filePathName;
        }
        return new File(resolveBaseDir(context), path);
    }

    public static File getImagePath(String loginUserID, String address, Context context) {
        String path = "";
        if (loginUserID == null) {
            path = pathPrefix + address + imagePathName;
        } else {
            path = pathPrefix + loginUserID + "/" + address + imagePathName;
        }
        return new File(resolveBaseDir(context), path);
    }

    public static File getAudioPath(String loginUserID, String address, Context context) {
        String path = "";
        if (loginUserID == null) {
            path = pathPrefix + address + audioPathName;
        } else {
            path = pathPrefix + loginUserID + "/" + address + audioPathName;
        }
        return new File(resolveBaseDir(context), path);
    }


    /**
     * Computed on the first call and then reused. The trailing separator lets callers append a
     * file name directly. Setting the field to "" forces it to be recomputed.
     */
    public static String getMapImagePath(Context context) {
        if (TextUtils.isEmpty(MAP_TARGET_FOLDER)) {
            MAP_TARGET_FOLDER = context.getExternalFilesDir(".map").getAbsolutePath() + File.separator;
        }
        return MAP_TARGET_FOLDER;
    }

    public static String getDownloadPath(Context context) {
        if (TextUtils.isEmpty(DOWNLOAD_PATH)) {
            DOWNLOAD_PATH = context.getExternalFilesDir("download").getAbsolutePath() + File.separator;
        }
        return DOWNLOAD_PATH;
    }

    public static String getZipPath(Context context) {
        if (TextUtils.isEmpty(ZIP_PATH)) {
            ZIP_PATH = context.getExternalFilesDir(".c2Zip").getAbsolutePath() + File.separator;
        }
        return ZIP_PATH;
    }


    public static class DEVICE_OFFLINE {
        public static final String DEVICE_OFFLINE_TIME = "DEVICE_OFFLINE_TIME";
        public static final String DEVICE_OFFLINE_NAME = "DEVICE_OFFLINE_NAME";
    }

    //微应用的类型
    public static class MICRO_APP_TYPE {
        public static final int C2_APPTYPE_APPLETS = 3; //小程序
        public static final int C2_APPTYPE_MICROAPP = 4;  //Rn微应用
        public static final int C2_APPTYPE_H5 = 5;   //H5类型
        public static final int C2_APPTYPE_MODULE = 6;  //原生模块

    }

    //微应用的入口类型
    public static class MICRO_JUMP_FROM {
        public static final int C2_JUMP_FROM_OPEN_APP = 1; //打开应用
        public static final int C2_JUMP_FROM_OPEN_PAGE = 2;  //打开页面
    }

    /**
     * These duplicate the top-level *_CODE strings as separate fields, so changing one set does
     * not change the other.
     */
    public static class MICRO_APP_CODE {
        public static String MINE_APP_CODE = "mine";
        public static String AUTH_APP_CODE = "auth";
        public static String MESSAGE_APP_CODE = "message";
        public static String CONTACT_APP_CODE = "contact";
        public static String PLATFORM_APP_CODE = "workbench";
    }

}
