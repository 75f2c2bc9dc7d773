/*
 * Checks the server for a newer release of the host app and installs its APK. checkVersion and
 * checkVersionFromJs post the app id, convert the first returned release and compare its version
 * code with the installed one. On a newer release with a download URL they post a dialog runnable
 * to the UI thread; otherwise they report no update and delete downloaded APKs.
 * downloadOrInstallApk installs an already downloaded APK for that release, or downloads it and
 * passes an ApkDownloadListener. startInstallApk launches the system installer, and first detours
 * through the unknown-sources settings screen when that permission is missing.
 */
package com.c2.mobile.runtime.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.core.util.C2SystemUtils;
import com.c2.mobile.core.util.FileUtils;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.bean.C2NewVersionReleaseBean;
import com.c2.mobile.runtime.bean.C2VersionReleaseBean;
import com.c2.mobile.runtime.constant.C2AppConstant;
import com.c2.mobile.runtime.filemanager.C2FileManager;
import com.c2.mobile.runtime.net.C2RuntimeNet;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import download.ApkDownloadListener;

public class C2VersionCheckManager {

    /**
     * Request code used when opening the unknown-sources settings screen; the result returns to
     * that activity's onActivityResult with this code.
     */
    public static final int REQUEST_PERMISSION_CODE = 10000;

    /**
     * 更新版本的提示框
     */
    public C2VersionUpdateDialog dialog;

    /**
     * Path of the APK most recently passed to startInstallApk.
     */
    public String apkPath;

    //静态内部类单例实现
    public static C2VersionCheckManager getInstance() {
        return VersionManagerHolder.instance;
    }

    public C2VersionCheckManager() {

    }

    public static class VersionManagerHolder {
        public static C2VersionCheckManager instance = new C2VersionCheckManager();
    }

    /**
     * Callback for version checks: haveNewVersion reports the outcome, and checkVersionErr reports
     * a failed or empty response.
     */
    public interface CheckVersionBack {
        void haveNewVersion(boolean haveNewVersion, C2VersionUpdateDialog dialog);

        void checkVersionErr(String errMsg);
    }

    /**
     * 升级检查处理
     */
    public void checkVersion(Context context, CheckVersionBack checkVersionBack, String appId) {
        List<String> appIds = new ArrayList<>();
        appIds.add(appId);
        // The body sends a list even for a single app id, and only the first release in the
        // response is used.
        Map<String, Object> paramsMap = new HashMap<>(1);
        paramsMap.put("appIds", appIds);
        C2RuntimeNet.post("/mams/api/versions/releaseV2")
                .setBodyParams(paramsMap)
                .execute(new C2RuntimeCallBack<List<C2NewVersionReleaseBean>>() {
                    @Override
                    public void onSuccess(String s, List<C2NewVersionReleaseBean> o, Map<String, List<String>> headers) {
                        List<C2NewVersionReleaseBean> listV2 = o;
                        C2Log.d("VersionCheckManagerNew onSuccess");
                        // An empty list is reported as an error, not as "no update".
                        if (listV2 == null || listV2.size() <= 0) {
                            if (checkVersionBack != null) {
                                checkVersionBack.checkVersionErr("data error");
                            }
                            return;
                        }

                        // 取数据
                        C2NewVersionReleaseBean versionReleaseBeanV2 = listV2.get(0);
                        // 兼容
                        C2VersionReleaseBean releaseBean = C2NewVersionReleaseBean.trans2VersionBean(versionReleaseBeanV2,
                                C2SystemUtils.getVersionCode(C2ApplicationWrapper.getContext()));

                        // An update is offered only when the server's version code is strictly
                        // greater than the installed one and a URL exists; equal codes fall to the
                        // no-update branch.
                        if (releaseBean.getVersionCode() > C2SystemUtils.getVersionCode(C2ApplicationWrapper.getContext())
                                && !TextUtils.isEmpty(releaseBean.getUrl())) {
                            // A non-Activity context or a finishing activity gets no dialog and no
                            // callback at all.
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                // 如果 activity 正在运行，执行更新弹框操作
                                if (!activity.isFinishing()) {
                                    activity.runOnUiThread(new VersionDialogRunnable(C2VersionCheckManager.this, checkVersionBack, context, releaseBean));
                                }
                            }
                        } else {
                            // Old APKs are deleted only when a callback was supplied.
                            if (checkVersionBack != null) {
                                checkVersionBack.haveNewVersion(false, null);
                                // 清理下载目录所有apk文件
                                clearDownloadedApks(C2VersionCheckManager.this, context);
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        super.onError(code, error);
                        C2Log.d("VersionCheckManagerNew onError code = " + code + " error = " + error);
                        if (checkVersionBack != null) {
                            checkVersionBack.checkVersionErr(error);
                        }

                    }
                });
    }

    /**
     * 检测更新
     */
    public void checkVersionFromJs(Context mContext, CheckVersionBack checkVersionBack, String appId) {
        List<String> appIds = new ArrayList<>();
        appIds.add(appId);
        Map<String, Object> paramsMap = new HashMap<>(1);
        paramsMap.put("appIds", appIds);
        // Same request and decision as checkVersion; only the dialog runnable posted on an update
        // differs.
        C2RuntimeNet.post("/mams/api/versions/releaseV2")
                .setBodyParams(paramsMap)
                .execute(new C2RuntimeCallBack<List<C2NewVersionReleaseBean>>() {
                    @Override
                    public void onSuccess(String s, List<C2NewVersionReleaseBean> o, Map<String, List<String>> headers) {
                        List<C2NewVersionReleaseBean> listV2 = o;
                        C2Log.d("VersionCheckManagerNew onSuccess");
                        if (listV2 == null || listV2.size() <= 0) {
                            if (checkVersionBack != null) {
                                checkVersionBack.checkVersionErr("data error");
                            }
                            return;
                        }

                        // 取数据
                        C2NewVersionReleaseBean versionReleaseBeanV2 = listV2.get(0);
                        // 兼容
                        C2VersionReleaseBean releaseBean = C2NewVersionReleaseBean.trans2VersionBean(versionReleaseBeanV2,
                                C2SystemUtils.getVersionCode(C2ApplicationWrapper.getContext()));

                        if (releaseBean.getVersionCode() > C2SystemUtils.getVersionCode(C2ApplicationWrapper.getContext())
                                && !TextUtils.isEmpty(releaseBean.getUrl())) {
                            if (mContext instanceof Activity) {
                                Activity activity = (Activity) mContext;
                                // 如果 activity 正在运行，执行更新弹框操作
                                if (!activity.isFinishing()) {
                                    activity.runOnUiThread(new UpdateDialogRunnable(C2VersionCheckManager.this, mContext, releaseBean, checkVersionBack));
                                }
                            }
                        } else {
                            if (checkVersionBack != null) {
                                checkVersionBack.haveNewVersion(false, null);
                                // 清理下载目录所有apk文件
                                clearDownloadedApks(C2VersionCheckManager.this, mContext);
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        super.onError(code, error);
                        C2Log.d("VersionCheckManagerNew onError code = " + code + " error = " + error);
                        if (checkVersionBack != null) {
                            checkVersionBack.checkVersionErr(error);
                        }
                    }
                });
    }

    public static void clearDownloadedApks(C2VersionCheckManager manager, Context context) {
        // 下载apk 文件存放路径.
        String downFilePath = C2AppConstant.getDownloadPath(context);
        // Every .apk that FileUtils.searchAllFiles finds under the download path is deleted.
        // Entries without a path key are skipped, and a failing entry does not stop the rest.
        JSONArray filePathList = FileUtils.searchAllFiles(downFilePath, ".apk"); //搜索该文件下面的所有.apk后缀的文件。
        for (int i = 0; filePathList != null && i < filePathList.length(); i++) {
            try {
                JSONObject jsonObject = filePathList.getJSONObject(i);
                if (jsonObject.has("path")) {
                    String path = jsonObject.getString("path");
                    File file = new File(path);
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 如果存在该apk版本 直接安装, 否则下载.
     */
    public static void downloadOrInstallApk(C2VersionCheckManager manager, Context context, C2VersionReleaseBean releaseBean) {
        // 下载apk 文件存放路径.
        String downFilePath = C2AppConstant.getDownloadPath(context);
        // The file name is the release name plus the version code: name app with code 12 gives
        // <download path>app12.apk. This is a direct child of the directory only when the download
        // path ends with a separator.
        String currentApkName = downFilePath + releaseBean.getName() + releaseBean.getVersionCode() + ".apk";
        File currentApk = new File(currentApkName);
        // A name that resolves outside the download directory, such as one containing ../ or a
        // slash, is refused.
        if (!isDirectChild(downFilePath, currentApk)) {
            C2Log.d("downloadOrInstallApk invalid apk name: " + releaseBean.getName());
            return;
        }
        // An APK already on disk for this version is installed without downloading; its contents
        // are not verified.
        if (currentApk.exists()) {
            manager.startInstallApk(context, currentApk.getAbsolutePath());
        } else {
            // The download uses the same file name checked above, so a later call finds the file.
            C2FileManager.downLoad(releaseBean.getUrl(), releaseBean.getName() + releaseBean.getVersionCode() + ".apk",
                    new ApkDownloadListener(manager, context));
        }
    }

    /**
     * Comparing canonical paths resolves symlinks and .. segments before checking that the file's
     * parent is the directory itself; any IO failure counts as not a child.
     */
    private static boolean isDirectChild(String dirPath, File file) {
        try {
            File base = new File(dirPath).getCanonicalFile();
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(base);
        } catch (IOException e) {
            return false;
        }
    }

    public void startInstallApk(Context context, String apkFile) {
        // The path is stored first, so getApkPath holds the file even when this call returns early
        // for the permission screen.
        setApkPath(apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkfile = new File(apkFile);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".provider",
                        apkfile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                PackageManager pm = context.getPackageManager();
                // 判断是否有安装权限。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android O, installing needs the unknown-sources permission; without it
                    // the settings screen opens and no install starts. The cast requires an
                    // Activity context; otherwise the Throwable catch swallows the exception.
                    if (!pm.canRequestPackageInstalls()) {
                        // 跳转到安装权限变更界面，让用户主动选择是否更改。
                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                        Intent permissiontIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        ((Activity) context).startActivityForResult(permissiontIntent, REQUEST_PERMISSION_CODE);
                        // 下面跳过安装的代码不用执行了。直接返回。
                        return;
                    }
                }
            } else {
                // Before N a plain file URI works, and NEW_TASK lets a non-Activity context start
                // the installer.
                intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The installer starts only if some activity can handle the intent; otherwise nothing
            // happens.
            if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }
}
