/*
 * Logging helpers that wrap android.util.Log under one fixed tag and prefix each message with
 * "cls.method()-->". Every level method first calls checkLogPath. A message longer than
 * LOG_MAX_LENGHT is then sent in pieces of that many characters before the rest is logged. wtf
 * sends its earlier pieces at error level and only the last one through Log.wtf.
 */
package com.almetix.tee.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * Log统一管理类
 *
 */

public class LogUtil
{
	/**
	 * Built once at class load from the external storage directory plus fixed folder names, ending
	 * in a separator; it is public and not final.
	 */
	public static String LOG_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "kgpdffiles" + File.separator + "LOG" + File.separator;

	public static synchronized void checkLogPath() {
		if (TextUtils.isEmpty(LOG_PATH)) {
			return;
		}
	}


	// 添加Log日期成员变量
	private static final SimpleDateFormat logDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	private static final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd");

    private static final int LOG_MAX_LENGHT = 3072;

	public LogUtil()
	{
	}

    /**
     * A null msg throws NullPointerException at the length check, and the same holds for every
     * level method.
     */
    public static void v(String cls, String method, String msg) {
        String TAG = "tbz";
        String myMsg = cls + "." + method + "()-->";
        checkLogPath();
        // Each pass logs the first 3072 characters and strips that text from msg, so a
        // 7000-character message usually goes out as 3072, 3072 and 856 characters.
        while (msg.length() > LOG_MAX_LENGHT) {
            String s = msg.substring(0, LOG_MAX_LENGHT);
            msg = msg.replace(s, "");
            Log.v(TAG, myMsg + s);
        }
        Log.v(TAG, myMsg + msg);
    }

	/**
	 * NetUtil sends its request and response traces through this info-level method.
	 */
	public static void i(String cls, String method, String msg)
	{
        String TAG = "tbz";
        String myMsg = cls + "." + method + "()-->";
        checkLogPath();
        while (msg.length() > LOG_MAX_LENGHT) {
            String s = msg.substring(0, LOG_MAX_LENGHT);
            msg = msg.replace(s, "");
            Log.i(TAG, myMsg + s);
        }
        Log.i(TAG, myMsg + msg);
	}

	public static void d(String cls, String method, String msg)
	{
        String TAG = "tbz";
        String myMsg = cls + "." + method + "()-->";
        checkLogPath();
        while (msg.length() > LOG_MAX_LENGHT) {
            String s = msg.substring(0, LOG_MAX_LENGHT);
            msg = msg.replace(s, "");
            Log.d(TAG, myMsg + s);
        }
        Log.d(TAG, myMsg + msg);
	}

	public static void w(String cls, String method, String msg)
	{
        String TAG = "tbz";
        String myMsg = cls + "." + method + "()-->";
        checkLogPath();
        while (msg.length() > LOG_MAX_LENGHT) {
            String s = msg.substring(0, LOG_MAX_LENGHT);
            msg = msg.replace(s, "");
            Log.w(TAG, myMsg + s);
        }
		Log.w(TAG, myMsg + msg);
	}

	/**
	 * NetUtil reports caught exceptions through this error-level method.
	 */
	public static void e(String cls, String method, String msg){
        String TAG = "tbz";
        String myMsg = cls + "." + method + "()-->";
        checkLogPath();
        while (msg.length() > LOG_MAX_LENGHT) {
            String s = msg.substring(0, LOG_MAX_LENGHT);
            msg = msg.replace(s, "");
            Log.e(TAG, myMsg + s);
        }
        Log.e(TAG, myMsg + msg);
	}
	
	

	/**
	 * WTF
	 */
	public static void wtf(String cls, String method, String msg)
	{
        String TAG = "tbz";
        String myMsg = cls + "." + method + "()-->";
        checkLogPath();
        while (msg.length() > LOG_MAX_LENGHT) {
            String s = msg.substring(0, LOG_MAX_LENGHT);
            msg = msg.replace(s, "");
            Log.e(TAG, myMsg + s);
        }
        Log.wtf(TAG, myMsg + msg);

	}


    private static HashMap<String, RandomAccessFile> openedfiles = new HashMap<>();



}
