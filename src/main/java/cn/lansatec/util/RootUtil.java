/*
 * Detects signs of a rooted Android device with a chain of probes: a su binary with an executable
 * or setuid bit, a test-keys build tag, a Superuser.apk file, write and read-back under /data, an
 * optional busybox run, and installer records for Xposed or Substrate packages. isDeviceRooted
 * returns true at the first probe that fires and logs which one. getRootRiskScore walks the same
 * probes, trying data access before busybox, and returns a caller-chosen score instead of a
 * boolean. The getDeviceRiskScore overloads only pick that score. The file helpers and execCommand
 * serve the data and busybox probes.
 */
package cn.lansatec.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class RootUtil {

    public static boolean isDeviceRooted(Context context) {
        return isDeviceRooted(context, false);
    }

    /**
     * Defaults to failIfRooted true and no busybox probe, so a rooted device scores 1.0.
     */
    public static float getDeviceRiskScore(Context context){
        return getDeviceRiskScore(context, true, false);
    }
    public static float getDeviceRiskScore(Context context, boolean checkBusybox){
        return getDeviceRiskScore(context, true, checkBusybox);
    }
    /**
     * A rooted device scores 1.0 when failIfRooted is true and 0.3 when it is false. A device
     * where no probe fires scores 0.
     */
    public static float getDeviceRiskScore(Context context, boolean failIfRooted, boolean checkBusybox){
        return getRootRiskScore(context, checkBusybox, failIfRooted ? 1.0f : 0.3f);
    }

    /**
     * 用于判断应用是否运行在已Root的设备上
     *
     * @param context       用于检测Xposed/Substrate安装的上下文
     * @param checkBusybox 是否需要检测busybox
     *
     * @return <code>boolean</code> 如果设备已Root返回<code>true</code>, 否则返回<code>false</code>.
     */
    public static boolean isDeviceRooted(Context context, boolean checkBusybox) {
        // An exception from any probe ends the whole check with false, so later probes are not
        // tried.
        try {
            if (hasSuBinary()) {
                LoggerUtil.e("checkRuntimeEnvironment：su execute");
                return true;
            }

            // Build.TAGS contains test-keys on builds signed with the platform test keys rather
            // than release keys.
            if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
                LoggerUtil.e("checkRuntimeEnvironment：device debuggable");
                return true;
            }

            boolean hasSuperuserApk;
            try {
                hasSuperuserApk = new File("/system/app/Superuser.apk").exists();
            } catch (Exception e) {
                hasSuperuserApk = false;
            }
            if (hasSuperuserApk) {
                LoggerUtil.e("checkRuntimeEnvironment：superuser apk");
                return true;
            }

            // The && skips the busybox process launch unless checkBusybox is true.
            if (checkBusybox && hasBusybox()) {
                LoggerUtil.e("checkRuntimeEnvironment：busy box");
                return true;
            }

            if (hasRootDataAccess()) {
                LoggerUtil.e("checkRuntimeEnvironment：access root data");
                return true;
            }

            // This is the last probe, so its result is returned directly and nothing is logged for
            // it.
            return hasRootInstallerApp(context);
        } catch (Exception e) {
            // 忽略
        }
        return false;
    }

    /**
     * 用于判断应用是否运行在已Root的设备上
     *
     * @param context              用于检测Xposed/Substrate安装的上下文
     * @param checkBusybox        是否需要检测busybox
     * @param rootedRiskScoreVal   已root时风险值
     *
     * @return <code>float</code> 如果设备已Root风险值=rootedRiskScoreVal，否则风险=0
     */
    public static float getRootRiskScore(Context context, boolean checkBusybox,
                                         float rootedRiskScoreVal) {
        // Holds the log message of the probe that fired. The final else returns early, so rootInfo
        // is always assigned before it is logged.
        String rootInfo;
        if (hasSuBinary()) {
            rootInfo = "checkRuntimeEnvironment：su execute";
        } else if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            rootInfo="checkRuntimeEnvironment：device debuggable";
        } else {
            boolean hasSuperuserApk;
            try {
                hasSuperuserApk = new File("/system/app/Superuser.apk").exists();
            } catch (Exception e) {
                hasSuperuserApk = false;
            }
            if (hasSuperuserApk) {
                rootInfo="checkRuntimeEnvironment：superuser apk";
            } else if (hasRootDataAccess()) {
                rootInfo="checkRuntimeEnvironment：access root data";
            } else if (checkBusybox && hasBusybox()) {
                rootInfo="checkRuntimeEnvironment：busy box";
            } else {
                // Unlike isDeviceRooted, no try/catch wraps this chain. An exception, such as a
                // null context reaching getPackageManager, propagates to the caller.
                return hasRootInstallerApp(context)?rootedRiskScoreVal:0;
            }
        }
        LoggerUtil.e(rootInfo);
        return rootedRiskScoreVal;
    }

    /**
     * 检测是否安装了busybox
     *
     * @return <code>true</code> 如果安装; 返回<code>boolean</code>.
     */
    public static synchronized boolean hasBusybox() {
        try {
            // execCommand returns null only when the process cannot start. Any started run counts
            // as busybox present, even one with no output or a failing exit.
            return execCommand(new String[]{"busybox", "df"}) != null;
        }catch (Exception e){
        }
        return false;
    }

    /**
     * 检测是否存在su文件
     */
    public static boolean hasSuBinary() {
        // Each location needs the file to exist and ls to report an executable or setuid bit. The
        // xbin path is checked only when the bin path fails.
        return (new File("/system/bin/su").exists() && hasSetuidPermission("/system/bin/su")) || (new File("/system/xbin/su").exists() && hasSetuidPermission("/system/xbin/su"));
    }

    /**
     * Root 检查方法，验证su权限
     *
     * @param path su文件路径
     */
    public static boolean hasSetuidPermission(String path) {
        Process process = null;
        try {
            // Runs ls -l as a separate process and reads only the first line of its output.
            String cmd = "ls -l " + path;
            process = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            if (line != null && line.length() >= 4) {
                // Index 3 is the owner execute slot of the mode string. For example, -rwsr-xr-x
                // gives s and -rwxr-xr-x gives x, and both are accepted. A missing or short line
                // returns false.
                char flag = line.charAt(3);
                return flag == 's' || flag == 'x';
            }
        } catch (IOException e) {

        } finally {
            // destroy ends the ls process on every path, including after the early return inside
            // the try.
            if(process!=null)
                process.destroy();
        }
        return false;
    }

    /**
     * 检测是否可读写/data目录
     */
    public static synchronized boolean hasRootDataAccess() {
        try {
            // An ordinary app process cannot normally write under /data, so a successful write
            // followed by an identical read-back is taken as root access. The test file is not
            // deleted afterwards.
            writeFile("/data/su_test","test_ok");
            String content = readFile("/data/su_test");
            // Putting the constant first means a null from readFile gives false instead of
            // throwing.
            return "test_ok".equals(content);
        }catch (Exception e){

        }
        return false;
    }

    /**
     * Root 检查方法，验证Root管理软件
     *
     * @param context 上下文
     */
    public static boolean hasRootInstallerApp(Context context) {
        // Bit 1 marks the Xposed installer and bit 2 marks Substrate; either bit alone makes the
        // method return true.
        int detect_bit = 0;
        final PackageManager pm = context.getPackageManager();
        try {
            // getInstallerPackageName throws IllegalArgumentException when the package is not
            // installed, and the catch treats that as absent. An installed package with a null or
            // empty installer name also counts as absent.
            final String xpkg = pm.getInstallerPackageName("de.robv.android.xposed.installer");
            if (!TextUtils.isEmpty(xpkg)) {
                detect_bit |= 1;
            }
        } catch (Exception e) {

        }
        try {
            final String spkg = pm.getInstallerPackageName("com.saurik.substrate");
            if (!TextUtils.isEmpty(spkg)) {
                detect_bit |= 2;
            }
        } catch (Exception e) {

        }
        if (detect_bit != 0)
            return true;
        return false;
    }

    public static Boolean writeFile(String destPath, String content){
        FileOutputStream out = null;
        try {
            // FileOutputStream without append truncates an existing file. getBytes encodes the
            // content with the platform default charset.
            out = new FileOutputStream(destPath);
            out.write(content.getBytes());
            // true is returned once the bytes are written, and the finally block still closes the
            // stream. A failure while opening or writing returns false.
            return true;
        } catch (Exception e) {

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static String readFile(String filePath){
        FileInputStream in = null;
        ByteArrayOutputStream baos = null;
        try {
            in = new FileInputStream(new File(filePath));
            byte[] temp = new byte[1024];
            baos = new ByteArrayOutputStream();
            int length = 0;
            // read returns -1 at end of file, which ends the loop. The 1024-byte buffer is reused,
            // and only the bytes read on each pass are copied.
            while ((length = in.read(temp)) > 0) {
                baos.write(temp, 0, length);
            }
            // Decodes the collected bytes with the platform default charset. A missing or
            // unreadable file returns null.
            return baos.toString();
        } catch (Exception ex) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static ArrayList<String> execCommand(String[] commands) {
        ArrayList<String> rtnResult = new ArrayList<String>();
        BufferedWriter os = null;
        BufferedReader reader = null;
        Process process = null;
        try {
            // A launch failure, such as an unknown command, returns null, so callers can tell it
            // apart from a run that printed nothing.
            process = Runtime.getRuntime().exec(commands);
        } catch (Exception e) {
            return null;
        }
        try {
            // The process stdin is wrapped only so it can be closed in the finally block; nothing
            // is written to it.
            os = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String temp;
            // Collects stdout line by line until the process closes it. stderr is not read, and a
            // read error keeps the lines gathered so far.
            while ((temp = reader.readLine()) != null) {
                rtnResult.add(temp);
            }
        } catch (Exception e) {

        } finally {
            try {
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rtnResult;
    }
}
