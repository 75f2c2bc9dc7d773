/*
 * Checks the integrity of the running app. apkVerifyWithSHA hashes the installed package file with
 * SHA-1 and kills the process when the hex digest differs from the expected value. getSign derives
 * a lowercase hex SHA-1 fingerprint of the first signing certificate. An instance keeps an
 * Application so that check can run the signature lookup against it.
 */
package com.c2.mobile.library.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class CheckDevice {

    public Application application;

    public CheckDevice(Application application) {
        this.application = application;
    }

    public static void apkVerifyWithSHA(Context context, String sha) {
        String path = context.getPackageCodePath();
        try {
            // Reads the package file in 1 KB chunks, so the whole file is never held in memory.
            MessageDigest localMessageDigest = MessageDigest.getInstance("SHA-1");
            FileInputStream in = new FileInputStream(new File(path));
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                localMessageDigest.update(buffer, 0, len);
            }
            BigInteger localBigInteger = new BigInteger(1, localMessageDigest.digest());
            // BigInteger drops leading zero digits, so the expected value must be lowercase hex
            // without leading zeros to compare equal.
            String shaStr = localBigInteger.toString(16);
            in.close();
            // A mismatch ends the process at once. Read or algorithm errors only print a trace,
            // and the process keeps running.
            if (!shaStr.equals(sha)) {
                //如果SHA值不相等，退出程序
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取签名SHA1值
     *
     * @param context
     */
    public static String getSign(Context context) {
        try {
            // 通过PackageManager的getPackageInfo()方法并传入GET_SIGNATURES，
            // 再通过PackageInfo的signatures字段获取签名信息。 由于签名信息可能有多个， 在这里取索引为0的那个
            Signature sig = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
            // 通过MessageDigest对象计算sig的md5值还是sha值
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sig.toByteArray());
            toHexString(md.digest());
            md = MessageDigest.getInstance("SHA1");
            md.update(sig.toByteArray());
            String test = toHexString(md.digest());
            return test;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures return an empty string rather than null.
            return "";
        }
    }

    private static String toHexString(byte[] block) {
        if (block == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer();
        int len = block.length;
        for (int i = 0; i < len; i++) {
            // Each byte becomes two hex digits, so a 20 byte SHA-1 digest yields 40 characters.
            // Lowercasing with Locale.US keeps the output the same on every device locale.
            buf.append(String.format("%02X", Byte.valueOf(block[i])));
        }
        return buf.toString().toLowerCase(Locale.US);
    }

    /**
     * Runs the signature lookup against the Application passed to the constructor.
     */
    public void check() {
        getSign(application);
    }

}
