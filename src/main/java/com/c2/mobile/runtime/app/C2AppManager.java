/*
 * Keeps the local database of micro-app records in step with two sources: zip packages bundled in
 * the app's assets and the release list returned by the "/mams/api/versions/releaseV2" endpoint.
 * Bundled packages are hashed, extracted under the zip root from C2AppConstant.getZipPath and
 * recorded by initPreMicroApp through parseApp. Server releases are converted to
 * C2VersionReleaseBean and then either stored directly, or downloaded, checked against their MD5
 * and extracted by a downloadApp overload, which then updates the record. The request methods also
 * tell an IJumpToPageContainerListener whether to open a native page or a web view, or to report
 * an error. All methods are static and share only the DAO from C2AppDbHelper and the zip root
 * folder.
 */
package com.c2.mobile.runtime.app;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.core.encryption.C2MD5;
import com.c2.mobile.core.exception.C2NetWork;
import com.c2.mobile.core.util.C2SystemUtils;
import com.c2.mobile.core.util.C2ZipUtils;
import com.c2.mobile.core.util.FileUtils;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.bean.C2MicroAppBean;
import com.c2.mobile.runtime.bean.C2NewVersionReleaseBean;
import com.c2.mobile.runtime.bean.C2PreMicroAppBean;
import com.c2.mobile.runtime.bean.C2VersionReleaseBean;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.config.C2ConfigManager;
import com.c2.mobile.runtime.constant.C2AppConstant;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.event.C2Event;
import com.c2.mobile.runtime.filemanager.C2FileManager;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;
import com.c2.mobile.runtime.instance.C2RuntimeConfig;
import com.c2.mobile.runtime.net.C2RuntimeNet;
import com.c2.mobile.runtime.net.base.C2DownloadListener;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;
import com.c2.mobile.runtime.router.C2RouterManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; every method reads and writes the shared DAO and zip folder, and the network
 * and download work finishes later in callbacks.
 */
public class C2AppManager {


    /**
     * Returns as soon as the request is queued; all decisions about downloading or storing happen
     * in onSuccess, one release at a time.
     */
    public static void checkMicroAppUpdate() {
        // Ids are collected in order: bundled presets first, then home apps not already present.
        List<String> appIds = new ArrayList<>();

        // 内置微应用
        if (C2AbsRuntimeManager.getInstance().getC2RuntimeConfig() != null && C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getC2PreMicroAppBeans() != null) {
            // Only presets that already have a database row are checked, so presets that
            // initPreMicroApp has not yet recorded are left out of the update request.
            for (int i = 0; i < C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getC2PreMicroAppBeans().size(); i++) {
                // queryByAppIdFirst returns null when no row has this id; that case skips the
                // preset.
                C2MicroAppBean appBean = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getC2PreMicroAppBeans().get(i).getId());
                if (appBean != null) {
                    appIds.add(C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getC2PreMicroAppBeans().get(i).getId());
                }
            }
        }

        // 首页
        if (C2ConfigManager.getInstance().getAppConfig() != null && C2ConfigManager.getInstance().getAppConfig().getC2HomeApps() != null) {
            // Home app ids are added even when they have no local row, so the server can deliver
            // them for the first time.
            String[] c2HomeApps = C2ConfigManager.getInstance().getAppConfig().getC2HomeApps();

            // Duplicates are dropped with a linear contains check; for example, presets [a, b]
            // with rows and home apps [b, c] give [a, b, c].
            if (c2HomeApps != null && c2HomeApps.length > 0) {
                for (String c2HomeApp : c2HomeApps) {
                    if (!appIds.contains(c2HomeApp)) {
                        appIds.add(c2HomeApp);
                    }
                }
            }
        }

        // The whole id list goes into one body field, "appIds", so one request covers every app.
        Map<String, Object> parames = new HashMap<>(1);
        parames.put("appIds", appIds);
        // Logs only the count, not the ids themselves.
        C2Log.i("requestAppConfig appIds: " + appIds.size());
        // With an empty list no request is sent at all.
        if (appIds.size() > 0) {
            C2RuntimeNet.post("/mams/api/versions/releaseV2")
                    .setBodyParams(parames)
                    .execute(new C2RuntimeCallBack<List<C2NewVersionReleaseBean>>() {
                        @Override
                        public void onError(String errorCode, String msg) {
                            // Failures are only logged; no record is changed.
                            super.onError(errorCode, msg);
                            C2Log.e("checkMicroAppUpdate onError  code = " + errorCode + " error = " + msg);
                        }

                        @Override
                        public void onSuccess(String code, List<C2NewVersionReleaseBean> response, Map<String, List<String>> head) {
                            // A null or empty response leaves the database untouched.
                            List<C2NewVersionReleaseBean> appConfigBeans = response;
                            C2Log.i("checkMicroAppUpdate onSuccess");
                            if (appConfigBeans != null && appConfigBeans.size() > 0) {
                                //成功的情况下
                                for (int i = 0; i < appConfigBeans.size(); i++) {
                                    // 判断是否需要下载
                                    C2NewVersionReleaseBean newVersionReleaseBean = appConfigBeans.get(i);

                                    C2Log.i("checkMicroAppUpdate onSuccess newVersionReleaseBean.id = " + newVersionReleaseBean.id);

                                    // The raw server bean is converted with the host app's version
                                    // code, and every later check reads the converted bean rather
                                    // than the raw one.
                                    C2VersionReleaseBean versionReleaseBean = C2NewVersionReleaseBean.trans2VersionBean(newVersionReleaseBean, C2SystemUtils.getVersionCode(C2ApplicationWrapper.getContext()));

                                    // The local row is looked up by the converted appId to choose
                                    // between the "new app" and "existing app" paths.
                                    C2MicroAppBean appBean = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(versionReleaseBean.getAppId());

                                    // 说明本地没有，这次服务器请求下来了
                                    if (appBean == null) {
                                        // 说明不是原生应用，又下载地址可以下载
                                        if (versionReleaseBean.getApp() != null && versionReleaseBean.getApp().getType() != 5) {
                                            // 如果有下载地址，并且免流量下载/免流量并是wifi环境下，需要下载微应用
                                            if (versionReleaseBean.getDownloadMode() == 1 || (versionReleaseBean.getDownloadMode() == 0 && C2NetWork.isWifiConnected(C2ApplicationWrapper.getContext()))) {
                                                // Downloads only when downloadMode is 1, or when it
                                                // is 0 and Wi-Fi is connected. Any other mode, or
                                                // mode 0 on mobile data, skips the app, and no row
                                                // is written until a later check downloads it.
                                                // Releases with a null app or type 5 take the
                                                // store-only branch below.
                                                downloadApp(versionReleaseBean);
                                            }
                                        } else {
                                            // 原生应用入库
                                            C2MicroAppBean microAppBean = C2VersionReleaseBean.trans2AppRoomBean(versionReleaseBean);
                                            // hasUpdated marks the row as set by the server;
                                            // initPreMicroApp reads this flag to decide whether a
                                            // bundled zip with a different hash may overwrite it.
                                            microAppBean.setHasUpdated(true);
                                            // Stored without any local folder, since nothing is
                                            // downloaded on this path.
                                            C2AppDbHelper.getInstance().getMicroAppDao().addOrUpdate(microAppBean);
                                        }
                                    } else {
                                        // 说明本地有，但是版本更新，需要更新
                                        if (versionReleaseBean.getVersionCode() > appBean.getVersionCode()) {
                                            // 说明有下载地址,直接更新app
                                            if (!TextUtils.isEmpty(versionReleaseBean.getUrl()) && versionReleaseBean.getApp().getType() != 5) {
                                                // 如果有下载地址，并且免流量下载/免流量并是wifi环境下，需要下载微应用
                                                if (versionReleaseBean.getDownloadMode() == 1 || (versionReleaseBean.getDownloadMode() == 0 && C2NetWork.isWifiConnected(C2ApplicationWrapper.getContext()))) {
                                                    // Reached only when the server versionCode is
                                                    // strictly higher; for example, a local 3 and a
                                                    // server 4 proceed, while equal codes do nothing.
                                                    // The same download-mode rule as above then decides
                                                    // whether the download starts.
                                                    downloadApp(versionReleaseBean);
                                                }
                                            } else {
                                                // 说明转成原生应用,直接更新房间数据
                                                appBean.setHashCode(versionReleaseBean.getHashCode());
                                                // When the release has no url or is type 5, the
                                                // existing row is updated in place with no download,
                                                // and its localPath is kept.
                                                appBean.setOnlineAddress(versionReleaseBean.getOnlineAddress());

                                                appBean.setVersionCode(versionReleaseBean.getVersionCode());
                                                // Marks the row as set by the server, so a later
                                                // bundled zip with a lower or equal versionCode will
                                                // not replace it.
                                                appBean.setHasUpdated(true);
                                                appBean.setAppName(versionReleaseBean.getName());

                                                // The url is copied even when empty, which clears
                                                // any earlier value.
                                                appBean.setUrl(versionReleaseBean.getUrl());
                                                appBean.setStartFile(versionReleaseBean.getStartFile());
                                                appBean.setStartParam(versionReleaseBean.getStartParam());

                                                // 原生应用入库
                                                C2AppDbHelper.getInstance().getMicroAppDao().addOrUpdate(appBean);
                                            }

                                        }
                                    }

                                }
                            }
                        }
                    });
        }
    }

    /**
     * 下载微应用
     *
     * @param versionReleaseBean
     */
    public static void downloadApp(C2VersionReleaseBean versionReleaseBean) {
        // Without a release or a url there is nothing to fetch, and the method returns quietly.
        if (versionReleaseBean == null || TextUtils.isEmpty(versionReleaseBean.getUrl())) {
            return;
        }

        // The cache file name joins appId and versionCode, so "abc" at version 7 becomes
        // "abc7.zip" and each version gets its own file.
        String appName = versionReleaseBean.getAppId() + versionReleaseBean.getVersionCode() + ".zip";
        C2Log.i("downloadApp appName = " + appName + " url = " + versionReleaseBean.getUrl());
        // The download runs asynchronously; everything below runs in the listener after it ends.
        C2FileManager.downLoad(versionReleaseBean.getUrl(), appName, new C2DownloadListener() {
            // Progress is ignored in this overload.
            @Override
            public void onProgress(int pro, @NonNull String downloadProgress) {
            }

            @Override
            public void onComplete(boolean isComplete, @Nullable File file) {
                // Only the presence of a file is checked; the isComplete flag is not read before
                // processing.
                super.onComplete(isComplete, file);
                if (file != null) {
                    C2Log.i("downloadApp onSuccess" + file.getAbsolutePath());

                    //下载成功解压到指定目录,一定要加try,防止崩溃
                    String filePath = file.getAbsolutePath();
                    // The finally block deletes the zip in every case: after a successful unpack,
                    // after the early return on a hash mismatch, and after any exception.
                    try {
                        File appZip = new File(filePath);
                        // A zero-length file skips all processing but is still removed by the
                        // finally block.
                        if (appZip.length() > 0) {
                            // The downloaded file is hashed and compared case-insensitively, so an
                            // upper-case server hash still matches a lower-case local one.
                            String md5HashCode = C2MD5.toMD5(new File(filePath));
                            C2Log.i("downloadApp md5HashCode  " + md5HashCode + " getHashCode: " + versionReleaseBean.getHashCode());
                            // A null hash or a mismatch leaves the database unchanged, so the app
                            // keeps its previous version.
                            if (md5HashCode == null || !md5HashCode.equalsIgnoreCase(versionReleaseBean.getHashCode())) {
                                C2Log.e("downloadApp md5 mismatch, appId = " + versionReleaseBean.getAppId());
                                return;
                            }
                            // The target folder is the zip root plus appId plus versionCode, for
                            // example root/abc7, so each version extracts into its own folder.
                            String apppath = C2AppConstant.getZipPath(C2ApplicationWrapper.getContext()) + File.separator + versionReleaseBean.getAppId() + versionReleaseBean.getVersionCode();
                            File folder = new File(apppath);
                            // An existing folder for this exact version is deleted before
                            // extracting again.
                            if (folder.exists()) {
                                folder.delete();
                            }
                            // Extraction runs before any database write, so if UnZipFolder throws,
                            // the catch block skips the update and the row keeps its old path.
                            C2ZipUtils.UnZipFolder(filePath, apppath);
                            // The row is read again at completion time rather than passed in, so
                            // it reflects the database as it stands now.
                            C2MicroAppBean appBean = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(versionReleaseBean.getAppId());
                            if (appBean != null) {
                                // Points the row at the freshly extracted folder and copies the
                                // release metadata over the old values.
                                appBean.setLocalPath(apppath);
                                appBean.setHashCode(versionReleaseBean.getHashCode());
                                appBean.setOnlineAddress(versionReleaseBean.getOnlineAddress());
                                appBean.setVersionCode(versionReleaseBean.getVersionCode());
                                appBean.setHasUpdated(true);
                                appBean.setAppName(versionReleaseBean.getName());
                                appBean.setStartFile(versionReleaseBean.getStartFile());
                                appBean.setStartParam(versionReleaseBean.getStartParam());
                                // The code is taken from the nested app object, so a release
                                // reaching this point is expected to carry one.
                                appBean.setCode(versionReleaseBean.getApp().getCode());
                                // 更新房间数据
                                C2AppDbHelper.getInstance().getMicroAppDao().addOrUpdate(appBean);

                                // 微应用更新完成,发出消息提醒主页面刷新
                                Map map = new HashMap(1);
                                // The event carries only the app id under the key "aid".
                                map.put("aid", versionReleaseBean.getAppId());
                                // In this overload, only an existing row being updated fires the
                                // event; inserting a new row sends none.
                                C2Event.event("finish_update_micro_app", map);
                            } else {
                                //如果根据appid找不到本地app
                                // 查询code是否存在本地,存在先删除,以服务器appid为主
                                C2MicroAppBean sameCodeAppBean = C2AppDbHelper.getInstance().getMicroAppDao().queryByCodeFirst(versionReleaseBean.getApp().getCode());
                                if (sameCodeAppBean != null) {
                                    // Deletes by the code of the row that was found, which equals
                                    // the release's code.
                                    C2AppDbHelper.getInstance().getMicroAppDao().deleteFirstByCode(sameCodeAppBean.getCode());
                                }
                                //新增
                                C2MicroAppBean microAppBean = C2VersionReleaseBean.trans2AppRoomBean(versionReleaseBean);
                                microAppBean.setLocalPath(apppath);
                                microAppBean.setHasUpdated(true);
                                //插入到房间
                                C2AppDbHelper.getInstance().getMicroAppDao().addOrUpdate(microAppBean);
                            }
                        }
                    } catch (Exception e) {
                        // Errors are printed and swallowed, and the caller receives no signal.
                        e.printStackTrace();
                    } finally {
                        // A new File is built from the saved path so that cleanup works even if
                        // appZip was never assigned.
                        File zipFile = new File(filePath);
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull IOException e) {
                super.onError(e);
                // A failed download is only logged; no file or row is touched.
                C2Log.e("downloadApp onError: " + e.getMessage());
            }
        });
    }

    /**
     * 返回微应用中的版本和appId
     *
     * @return
     */
    public static JSONArray getMicroAppInfo() {
        // Returns an empty array when there is no runtime config or no preset with a database row.
        JSONArray jsonArray = new JSONArray();
        C2RuntimeConfig c2RuntimeConfig = C2AbsRuntimeManager.getInstance().getC2RuntimeConfig();
        // Presets must be listed in the config and recorded in the database to appear; the order
        // follows the config list.
        if (c2RuntimeConfig != null && c2RuntimeConfig.getC2PreMicroAppBeans().size() > 0) {
            for (int i = 0; i < c2RuntimeConfig.getC2PreMicroAppBeans().size(); i++) {
                // Presets without a row are skipped, as in checkMicroAppUpdate.
                C2MicroAppBean microAppBean = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(c2RuntimeConfig.getC2PreMicroAppBeans().get(i).getId());
                if (microAppBean != null) {
                    // A JSONException affects only the current entry; the loop goes on with the
                    // next preset.
                    try {
                        // app的一部分key
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", microAppBean.getAppName());
                        // "version" holds the version name string, while "versionCode" holds the
                        // numeric code used in update comparisons.
                        jsonObject.put("version", microAppBean.getVersionName());
                        jsonObject.put("versionCode", microAppBean.getVersionCode());
                        jsonObject.put("appId", microAppBean.getAppId());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The same instance is returned, whether filled or empty.
        return jsonArray;
    }
    /*************************************** 微应用逻辑 *************************************/

    /**
     * 解压app
     */
    public static void initPreMicroApp(List<C2PreMicroAppBean> c2PreMicroAppBeans) {
        // runtiem 解析内置微应用包
        if (c2PreMicroAppBeans != null && c2PreMicroAppBeans.size() > 0) {
            // Each preset is checked in list order. A preset is extracted when it has no row or
            // when the zip root is empty, and re-extracted when its own folder is missing or when
            // its hash changed under the rules below.
            C2Log.d(
                    "[-------------------------------------------------------------------" +
                            "\n" +
                            "===> runtime \u521d\u59cb\u5316\u9884\u7f6e\u5fae\u5e94\u7528\u5305start" +
                            "\n" +
                            "    -------------------------------------------------------------------]"
            );
            // Each preset is handled inside its own try, so one failure, such as a missing asset,
            // does not stop the others.
            for (int i = 0; i < c2PreMicroAppBeans.size(); i++) {
                try {

                    //查询看看是否有安装过
                    C2MicroAppBean appBean = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(c2PreMicroAppBeans.get(i).getId());

                    //获取zip文件的名字
                    String appName = c2PreMicroAppBeans.get(i).getFileName() + ".zip";
                    //内置解压路径
                    String mMicroAppFilePath = C2AppConstant.getZipPath(C2ApplicationWrapper.getContext());

                    // 未安装过或解压目录为空
                    if (appBean == null || !FileUtils.checkFolderExistAndHasChild(mMicroAppFilePath)) {
                        // This branch also runs for presets that already have a row when the
                        // shared zip root is missing or has no children, so clearing that folder
                        // reinstalls every preset.
                        C2PreMicroAppBean preMicroAppBean = c2PreMicroAppBeans.get(i);

                        // 消息 tab 只入库，不解压
                        if (preMicroAppBean.getCode().equals("message")) {
                            // A preset with code "message" is only recorded: it gets no localPath,
                            // no hash and no extraction.
                            C2MicroAppBean microAppBean = new C2MicroAppBean();
                            microAppBean.setAppId(preMicroAppBean.getId());
                            microAppBean.setCode(preMicroAppBean.getCode());
                            // Type 6 is the same value that requestMicroApp and requestNativeApp
                            // route to jump2NativePage.
                            microAppBean.setType(6);
                            microAppBean.setAppName(preMicroAppBean.getAppName());
                            microAppBean.setDark(preMicroAppBean.isDark());
                            microAppBean.setVersionCode(preMicroAppBean.getVersionCode());
                            C2AppDbHelper.getInstance().getMicroAppDao().addOrUpdate(microAppBean);
                        } else {
                            //新增
                            File folder = new File(mMicroAppFilePath);

                            // The root is created before parseApp extracts into a subfolder of it.
                            if (!folder.exists()) {
                                folder.mkdirs();
                                C2Log.i("创建解压文件夹 " + mMicroAppFilePath);
                            }

                            // The asset zip is hashed from its stream; parseApp opens the asset
                            // again to extract it, so it is read twice.
                            String md5HashCode = C2MD5.toMD5(C2ApplicationWrapper.getContext().getAssets().open(appName));
                            parseApp(null, md5HashCode, c2PreMicroAppBeans.get(i));
                        }
                    } else {
                        // When a row exists, the message preset is left untouched.
                        if (C2AppConstant.MICRO_APP_CODE.MESSAGE_APP_CODE.equals(c2PreMicroAppBeans.get(i).getCode())) {
                            //目前先不处理
                        } else {
                            // The asset hash is recomputed on every start, so a new bundled zip
                            // shipped with an app update can be detected.
                            String md5HashCode = C2MD5.toMD5(C2ApplicationWrapper.getContext().getAssets().open(appName));
                            C2Log.i("appzip: " + appName + " md5 db: " + appBean.getHashCode() + " === " + md5HashCode);
                            //数据库有 且 路径还不存在，说明是新装的
                            if (!FileUtils.checkFolderExistAndHasChild(appBean.getLocalPath())) {
                                // The row exists but its own folder is missing or empty, so the
                                // zip is extracted again into the same row, whatever the hashes
                                // say.
                                parseApp(appBean, md5HashCode, c2PreMicroAppBeans.get(i));
                            } else if ((!md5HashCode.equals(appBean.getHashCode()) && !appBean.isHasUpdated()) || (!md5HashCode.equals(appBean.getHashCode()) && c2PreMicroAppBeans.get(i).getVersionCode() > appBean.getVersionCode())) {
                                // 说明换了一个版本,直接解压
                                C2Log.i("更新本地内置微应用包 appBean.isHasUpdated() = " + appBean.isHasUpdated() + " c2PreMicroAppBeans.get(i).getVersionCode() = " + c2PreMicroAppBeans.get(i).getVersionCode() + " appBean.getVersionCode() = " + appBean.getVersionCode());

                                // Reached only when the asset hash differs from the stored hash
                                // and either the row was never set by the server, or the bundled
                                // versionCode is higher. Example: stored hash h1, hasUpdated true,
                                // version 5; an asset with hash h2 at version 5 is skipped, while
                                // one at version 6 is extracted.
                                File fileFolder = new File(appBean.getLocalPath());
                                if (fileFolder.exists()) {
                                    // Removes the old folder before parseApp extracts the newer
                                    // bundled zip.
                                    fileFolder.delete();
                                    C2Log.i("删除 " + c2PreMicroAppBeans.get(i).getAppName() + " 的本地缓存");
                                }

                                // 更新数据库，而不是新增
                                parseApp(appBean, md5HashCode, c2PreMicroAppBeans.get(i));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors from assets, hashing or extraction are printed and the loop goes on.
                    e.printStackTrace();
                }
            }

            C2Log.d(
                    "[-------------------------------------------------------------------" +
                            "\n" +
                            "===> runtime \u521d\u59cb\u5316\u9884\u7f6e\u5fae\u5e94\u7528\u5305end" +
                            "\n" +
                            "    -------------------------------------------------------------------]"
            );

        }
    }

    /**
     * 解析app路由
     *
     * @param appBean          为空时新建
     * @param md5HashCode
     * @param c2PreMicroAppBean
     * @throws Exception
     */
    public static void parseApp(C2MicroAppBean appBean, String md5HashCode, C2PreMicroAppBean c2PreMicroAppBean) throws Exception {

        //包含zip文件的流
        InputStream inputStream = C2ApplicationWrapper.getContext().getAssets().open(c2PreMicroAppBean.getFileName() + ".zip");
        //解压路径
        String mMicroAppFilePath = C2AppConstant.getZipPath(C2ApplicationWrapper.getContext());

        // Bundled packages extract to the zip root plus the file name, for example root/news, with
        // no version suffix, unlike downloads.
        String filePath = mMicroAppFilePath + File.separator + c2PreMicroAppBean.getFileName();
        // Extraction comes first; if it throws, the exception propagates to the caller and no row
        // is written.
        C2ZipUtils.UnZipFolder(inputStream, filePath);

        // A null bean creates a new row keyed by the preset id; an existing bean keeps its appId,
        // url, onlineAddress and hasUpdated flag, because none of them is set here.
        if (appBean == null) {
            // 新增模式
            appBean = new C2MicroAppBean();
            appBean.setAppId(c2PreMicroAppBean.getId());
        }
        //App版本
        appBean.setVersionCode(c2PreMicroAppBean.getVersionCode());
        // 默认微应用皮肤
        appBean.setDark(c2PreMicroAppBean.isDark());
        // 解压的路径
        appBean.setLocalPath(filePath);
        // Name, code, dark flag, version and path always come from the preset, overwriting values
        // the server may have set.
        appBean.setAppName(c2PreMicroAppBean.getAppName());
        // 内置code
        appBean.setCode(c2PreMicroAppBean.getCode());

        //md5加密后的值
        appBean.setHashCode(md5HashCode);
        //md5加密后的值
        appBean.setHashCode(md5HashCode);

        //起始页面
        appBean.setStartFile(TextUtils.isEmpty(c2PreMicroAppBean.getStartFile()) ? "" : c2PreMicroAppBean.getStartFile());
        //起始页面
        appBean.setStartParam(TextUtils.isEmpty(c2PreMicroAppBean.getStartParams()) ? "" : c2PreMicroAppBean.getStartParams());
        // 插入到数据库，如果存在则indert对象，到数据库自动覆盖
        C2AppDbHelper.getInstance().getMicroAppDao().addOrUpdate(appBean);
    }

    /**
     * 从服务器请求一个app
     *
     * @param appIds
     * @param webViewParams 页面参数,传递到原生页面或者h5页面
     * @param jumptoPagerListener
     */
    public static void requestMicroApp(List<String> appIds, C2WebViewParams webViewParams, IJumpToPageContainerListener jumptoPagerListener) {

        // The early error applies only when a listener is present.
        if (appIds == null && jumptoPagerListener != null) {
            C2Log.e("requestOrUpdate appIds is null");
            jumptoPagerListener.onError();
            return;
        }

        // The body has the same shape as in checkMicroAppUpdate, but only the first release in the
        // reply is used.
        Map<String, Object> parames = new HashMap<>(1);
        parames.put("appIds", appIds);

        C2Log.i("requestAppConfig appIds: " + appIds.size());
        // Every outcome reaches the listener through the callbacks below, except the cases noted
        // where no listener method is called.
        C2RuntimeNet.post("/mams/api/versions/releaseV2")
                .setBodyParams(parames)
                .execute(new C2RuntimeCallBack<List<C2NewVersionReleaseBean>>() {
                    @Override
                    public void onError(String errorCode, String msg) {
                        super.onError(errorCode, msg);
                        // A network or server error becomes a plain onError, with no code or
                        // message passed on.
                        if (jumptoPagerListener != null) {
                            jumptoPagerListener.onError();
                        }
                    }

                    @Override
                    public void onSuccess(String code, List<C2NewVersionReleaseBean> response, Map<String, List<String>> head) {
                        List<C2NewVersionReleaseBean> appConfigBeans = response;
                        // An empty or null reply is reported as an error at the else branch below.
                        if (appConfigBeans != null && appConfigBeans.size() > 0) {
                            //成功的情况下
                            // 判断是否需要下载
                            C2NewVersionReleaseBean newVersionReleaseBean = appConfigBeans.get(0);
                            //返回当前app版本信息
                            C2VersionReleaseBean versionReleaseBean = C2NewVersionReleaseBean.trans2VersionBean(newVersionReleaseBean, C2SystemUtils.getVersionCode(C2ApplicationWrapper.getContext()));
                            // 判断是哪一种微应用
                            C2Log.i("获取线上微应用 type = " + newVersionReleaseBean.type);
                            // The type is read from the raw server bean. Type 6 opens a native
                            // page right away and records the app without downloading anything.
                            if (newVersionReleaseBean.type == 6) {
                                if (jumptoPagerListener != null) {
                                    // A path supplied by the caller wins; the release url is used
                                    // only when the path is empty.
                                    if (TextUtils.isEmpty(webViewParams.getPath())) {
                                        webViewParams.setPath(versionReleaseBean.getUrl());
                                    }
                                    // The timestamp is the current time in milliseconds as a
                                    // string.
                                    jumptoPagerListener.jump2NativePage(webViewParams, String.valueOf(System.currentTimeMillis()));
                                }
                                //保存入库不需要本地下载的
                                // 原生应用
                                C2MicroAppBean microAppBean = C2VersionReleaseBean.trans2AppRoomBean(versionReleaseBean);
                                // 说明没有本地路径
                                microAppBean.setLocalPath("");
                                // The raw id is set explicitly after conversion, and the empty
                                // localPath marks the row as having no extracted files.
                                microAppBean.setAppId(newVersionReleaseBean.id);
                                C2AppDbHelper.getInstance().getMicroAppDao().addOrUpdate(microAppBean);
                            } else {

                                // 判读app id
                                if (TextUtils.isEmpty(versionReleaseBean.getAppId())) {
                                    // Any other type needs an appId to match a local row; without
                                    // one the listener gets onError.
                                    if (jumptoPagerListener != null) {
                                        jumptoPagerListener.onError();
                                    }
                                    return;
                                }

                                //前面操作了，后面需要用到
                                C2MicroAppBean appBean = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(versionReleaseBean.getAppId());

                                // 说明本地没有，这次服务器请求下来了
                                if (appBean == null) {
                                    // 说明不是原生应用，又下载地址可以下载
                                    if (versionReleaseBean.getApp() != null && versionReleaseBean.getApp().getType() != 5) {
                                        // 如果有下载地址，并且免流量下载/免流量并是wifi环境下，需要下载微应用
                                        if (versionReleaseBean.getDownloadMode() == 1 || (versionReleaseBean.getDownloadMode() == 0 && C2NetWork.isWifiConnected(C2ApplicationWrapper.getContext()))) {
                                            // The listener is passed on, so the page opens only
                                            // after the download is unpacked. If the download-mode
                                            // rule fails, no listener method is called.
                                            downloadApp(versionReleaseBean, webViewParams, jumptoPagerListener);
                                        }
                                    } else {
                                        // 原生应用入库
                                        C2MicroAppBean microAppBean = C2VersionReleaseBean.trans2AppRoomBean(versionReleaseBean);
                                        // Apps of type 5, or with no nested app object, are stored
                                        // as server-set and opened straight away in a web view.
                                        microAppBean.setHasUpdated(true);
                                        C2AppDbHelper.getInstance().getMicroAppDao().addOrUpdate(microAppBean);

                                        if (jumptoPagerListener != null) {
                                            // Each of url, startFile and startParam is filled from
                                            // the release only when the caller left it empty.
                                            if (TextUtils.isEmpty(webViewParams.getUrl())) {
                                                webViewParams.setUrl(versionReleaseBean.getUrl());
                                            }
                                            if (TextUtils.isEmpty(webViewParams.getStartFile())) {
                                                webViewParams.setStartFile(versionReleaseBean.getStartFile());
                                            }
                                            if (TextUtils.isEmpty(webViewParams.getStartParam())) {
                                                webViewParams.setStartParam(versionReleaseBean.getStartParam());
                                            }
                                            // isNew is false because nothing was downloaded.
                                            jumptoPagerListener.jump2WebView(webViewParams, false, String.valueOf(System.currentTimeMillis()));
                                        }
                                    }

                                } else {
                                    // 说明本地有，但是版本更新，需要更新
                                    if (versionReleaseBean.getVersionCode() > appBean.getVersionCode()) {
                                        // 说明有下载地址,直接更新app
                                        if (!TextUtils.isEmpty(versionReleaseBean.getUrl()) && versionReleaseBean.getApp().getType() != 5) {
                                            // 如果有下载地址，并且免流量下载/免流量并是wifi环境下，需要下载微应用
                                            if (versionReleaseBean.getDownloadMode() == 1 || (versionReleaseBean.getDownloadMode() == 0 && C2NetWork.isWifiConnected(C2ApplicationWrapper.getContext()))) {
                                                // A strictly higher server version with a url and a
                                                // type other than 5 leads to a download under the
                                                // same mode rule. An equal or lower version, or a
                                                // mode that fails the rule, results in no listener
                                                // call.
                                                downloadApp(versionReleaseBean, webViewParams, jumptoPagerListener);
                                            }
                                        } else {
                                            // 说明转成原生应用,直接更新房间数据
                                            appBean.setHashCode(versionReleaseBean.getHashCode());
                                            // The row is updated in place, without a download, and
                                            // its localPath is kept.
                                            appBean.setOnlineAddress(versionReleaseBean.getOnlineAddress());

                                            appBean.setVersionCode(versionReleaseBean.getVersionCode());
                                            appBean.setHasUpdated(true);

                                            appBean.setUrl(versionReleaseBean.getUrl());
                                            appBean.setStartFile(versionReleaseBean.getStartFile());
                                            appBean.setStartParam(versionReleaseBean.getStartParam());

                                            // 原生应用入库
                                            C2AppDbHelper.getInstance().getMicroAppDao().addOrUpdate(appBean);

                                            if (jumptoPagerListener != null) {
                                                // The caller's params are passed through unchanged
                                                // on this path.
                                                jumptoPagerListener.jump2WebView(webViewParams, false, String.valueOf(System.currentTimeMillis()));
                                            }
                                        }

                                    }
                                }
                            }
                        } else {
                            // An empty reply ends with onError.
                            if (jumptoPagerListener != null) {
                                jumptoPagerListener.onError();
                            }
                        }
                    }
                });
    }

    /**
     * @param appIds
     * @param webViewParams
     * @param jumpToWebContainerListener
     */
    @Deprecated
    public static void requestNativeApp(List<String> appIds, C2WebViewParams webViewParams, IJumpToPageContainerListener jumpToWebContainerListener) {
        // Same guard as requestMicroApp: the early error applies only when a listener is present.
        if (appIds == null && jumpToWebContainerListener != null) {
            C2Log.e("requestOrUpdate appIds is null");
            jumpToWebContainerListener.onError();
            return;
        }

        Map<String, Object> parames = new HashMap<>(1);
        parames.put("appIds", appIds);

        C2Log.i("requestAppConfig appIds: " + appIds.size());
        // Uses the same endpoint and body as requestMicroApp, but never downloads anything.
        C2RuntimeNet.post("/mams/api/versions/releaseV2")
                .setBodyParams(parames)
                .execute(new C2RuntimeCallBack<List<C2NewVersionReleaseBean>>() {
                    @Override
                    public void onError(String errorCode, String msg) {
                        // The listener is not notified of request errors here.
                        super.onError(errorCode, msg);
                    }

                    @Override
                    public void onSuccess(String code, List<C2NewVersionReleaseBean> response, Map<String, List<String>> head) {
                        List<C2NewVersionReleaseBean> appConfigBeans = response;
                        if (appConfigBeans != null && appConfigBeans.size() > 0) {
                            // Only the first release in the reply is used.
                            C2NewVersionReleaseBean newVersionReleaseBean = appConfigBeans.get(0);
                            //返回当前app版本信息
                            C2VersionReleaseBean versionReleaseBean = C2NewVersionReleaseBean.trans2VersionBean(newVersionReleaseBean, C2SystemUtils.getVersionCode(C2ApplicationWrapper.getContext()));
                            // 判断是哪一种微应用
                            C2Log.i("获取线上微应用 type = " + newVersionReleaseBean.type);
                            // Type 6 is handled the same way as in requestMicroApp: open a native
                            // page and record a row with no local path.
                            if (newVersionReleaseBean.type == 6) {

                                if (jumpToWebContainerListener != null) {
                                    if (TextUtils.isEmpty(webViewParams.getPath())) {
                                        webViewParams.setPath(versionReleaseBean.getUrl());
                                    }
                                    jumpToWebContainerListener.jump2NativePage(webViewParams, String.valueOf(System.currentTimeMillis()));
                                }

                                // 原生应用
                                C2MicroAppBean microAppBean = C2VersionReleaseBean.trans2AppRoomBean(versionReleaseBean);
                                microAppBean.setLocalPath("");
                                // The raw server id overrides the converted appId.
                                microAppBean.setAppId(newVersionReleaseBean.id);
                                C2AppDbHelper.getInstance().getMicroAppDao().addOrUpdate(microAppBean);


                            } else {
                                // An empty appId still ends in onError.
                                if (TextUtils.isEmpty(versionReleaseBean.getAppId())) {
                                    if (jumpToWebContainerListener != null) {
                                        jumpToWebContainerListener.onError();
                                    }
                                    return;
                                }
                                //是H5 微应用,不下载,不替换,打开网页
                                if (jumpToWebContainerListener != null) {
                                    // Any other type opens a web view with the caller's params
                                    // unchanged, and the database is not touched.
                                    jumpToWebContainerListener.jump2WebView(webViewParams, false, String.valueOf(System.currentTimeMillis()));
                                }
                            }
                        } else {
                            // An empty or null reply ends with onError.
                            if (jumpToWebContainerListener != null) {
                                jumpToWebContainerListener.onError();
                            }
                        }
                    }
                });
    }

    /**
     * 下载app
     *
     * @param versionReleaseBean
     * @param webViewParams
     * @param jumpToWebContainerListener
     */
    public static void downloadApp(C2VersionReleaseBean versionReleaseBean, C2WebViewParams webViewParams, IJumpToWebContainerListener jumpToWebContainerListener) {
        // Returns without notifying the listener when there is no release or no url.
        if (versionReleaseBean == null || TextUtils.isEmpty(versionReleaseBean.getUrl())) {
            return;
        }


        // The file naming and hash check match the single-argument overload; after a successful
        // unpack this overload also builds the page URL and opens the web view.
        String appName = versionReleaseBean.getAppId() + versionReleaseBean.getVersionCode() + ".zip";
        C2Log.i("downloadApp appName = " + appName + " url = " + versionReleaseBean.getUrl());
        C2FileManager.downLoad(versionReleaseBean.getUrl(), appName, new C2DownloadListener() {
            @Override
            public void onProgress(int pro, @NonNull String downloadProgress) {
                // Progress is only logged; the listener is not told about it.
                C2Log.d("downloadApp onProgress = " + pro + " percent = " + downloadProgress);
            }

            @Override
            public void onComplete(boolean isComplete, @Nullable File file) {
                // As in the other overload, only a non-null file triggers processing.
                super.onComplete(isComplete, file);
                if (file != null) {
                    C2Log.i("downloadApp onSuccess" + file.getAbsolutePath());

                    String filePath = file.getAbsolutePath();
                    // The finally block removes the zip on success, on a hash mismatch and on any
                    // exception.
                    try {
                        File appZip = new File(filePath);
                        // A zero-length file skips the database update and the web view.
                        if (appZip.length() > 0) {
                            String md5HashCode = C2MD5.toMD5(new File(filePath));
                            C2Log.i("downloadApp md5HashCode  " + md5HashCode + " getHashCode: " + versionReleaseBean.getHashCode());
                            // A hash mismatch ends processing without opening any page, and the
                            // listener gets no call.
                            if (md5HashCode == null || !md5HashCode.equalsIgnoreCase(versionReleaseBean.getHashCode())) {
                                C2Log.e("downloadApp md5 mismatch, appId = " + versionReleaseBean.getAppId());
                                return;
                            }
                            //下载成功解压到指定目录
                            String apppath = C2AppConstant.getZipPath(C2ApplicationWrapper.getContext()) + File.separator + versionReleaseBean.getAppId() + versionReleaseBean.getVersionCode();
                            // 如果文件夹存在,需要先删除
                            File folder = new File(apppath);
                            // An existing folder for this exact version is deleted before
                            // extracting again.
                            if (folder.exists()) {
                                folder.delete();
                            }

                            // If extraction throws, the catch block skips both the database write
                            // and the jump.
                            C2ZipUtils.UnZipFolder(filePath, apppath);
                            // 去数据库查通过appid查询
                            C2MicroAppBean appBean = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(versionReleaseBean.getAppId());
                            // An existing row is updated with the extracted path and the release
                            // metadata.
                            if (appBean != null) {
                                // 有数据,直接更新房间数据
                                // 说明缓存有,更新下载好的路径
                                appBean.setLocalPath(apppath);
                                appBean.setHashCode(versionReleaseBean.getHashCode());
                                appBean.setOnlineAddress(versionReleaseBean.getOnlineAddress());
                                appBean.setVersionCode(versionReleaseBean.getVersionCode());
                                appBean.setHasUpdated(true);
                                appBean.setAppName(versionReleaseBean.getName());
                                appBean.setStartFile(versionReleaseBean.getStartFile());
                                appBean.setStartParam(versionReleaseBean.getStartParam());
                                // The code comes from the nested app object, as in the other
                                // overload.
                                appBean.setCode(versionReleaseBean.getApp().getCode());

                                // 更新房间数据
                                C2AppDbHelper.getInstance().getMicroAppDao().addOrUpdate(appBean);
                            } else {
                                //如果根据appid找不到本地app

                                // 查询code是否存在本地,存在先删除,以服务器appid为主
                                C2MicroAppBean sameCode = C2AppDbHelper.getInstance().getMicroAppDao().queryByCodeFirst(versionReleaseBean.getApp().getCode());
                                // Any row sharing the code but with a different appId is deleted,
                                // so the server's appId becomes the only row for that code.
                                if (sameCode != null) {
                                    // 删除
                                    C2AppDbHelper.getInstance().getMicroAppDao().deleteFirstByCode(sameCode.getCode());
                                }

                                //新增
                                C2MicroAppBean microAppBean = C2VersionReleaseBean.trans2AppRoomBean(versionReleaseBean);
                                // The new row gets the extracted folder and is marked as set by
                                // the server.
                                microAppBean.setLocalPath(apppath);
                                microAppBean.setHasUpdated(true);
                                //插入到房间
                                C2AppDbHelper.getInstance().getMicroAppDao().addOrUpdate(microAppBean);

                            }

                            //微应用更新完成,发出消息提醒主页面刷新
                            Map map = new HashMap(1);
                            // Unlike the single-argument overload, the event fires for both
                            // updated and newly inserted rows.
                            map.put("aid", versionReleaseBean.getAppId());
                            C2Event.event("finish_update_micro_app", map);
                            // The page URL joins the host that C2ContainerVirtualDomainHelper
                            // returns for this appId and folder with the suffix C2RouterManager
                            // builds from the caller's path and the release's start file and
                            // parameters.
                            String webPath = C2ContainerVirtualDomainHelper.getInstance().queryMicroHost(versionReleaseBean.getAppId(), apppath)
                                    + C2RouterManager.getSuffixUrl(true, null, webViewParams.getPath(), versionReleaseBean.getStartFile(), versionReleaseBean.getStartParam());
                            // Any url the caller set beforehand is replaced by the local one.
                            webViewParams.setUrl(webPath);
                            if (jumpToWebContainerListener != null) {
                                // isNew is true only on this path, where a package was just
                                // downloaded and unpacked.
                                jumpToWebContainerListener.jump2WebView(webViewParams, true, String.valueOf(System.currentTimeMillis()));
                            }

                        }
                    } catch (Exception e) {
                        // Errors are printed and swallowed, so the listener receives neither a
                        // jump nor onError.
                        e.printStackTrace();
                    } finally {
                        // A new File is built from the saved path so that cleanup works even if an
                        // earlier step threw.
                        File zipFile = new File(filePath);
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull IOException e) {
                // A failed download is only logged; the listener is not notified.
                super.onError(e);
                C2Log.e("downloadApp onError: " + e.getMessage());
            }
        });
    }


    /*************************************** 定义接口 *************************************/


    /**
     * 加载h5应用
     */
    public interface IJumpToWebContainerListener {
        /**
         * In this class, isNew is true after a fresh download and false when the app opens without
         * one; the timestamp is the current time in milliseconds as a string.
         */
        void jump2WebView(C2WebViewParams params, boolean isNew, String timeStamp);

        /**
         * Called with no arguments, so callers learn only that opening failed, not why.
         */
        void onError();
    }

    /**
     * 加载原生应用
     */
    public interface IJumpToNativePageListener {
        /**
         * Has the same method shapes as the native-page method of IJumpToPageContainerListener,
         * but that interface does not extend this one.
         */
        void jump2NativePage(C2WebViewParams params, String timeStamp);

        void onError();
    }

    /**
     * 加载原生应用和h5应用
     */
    public interface IJumpToPageContainerListener extends IJumpToWebContainerListener {
        /**
         * Combines the web-view methods inherited from IJumpToWebContainerListener with the
         * native-page jump, and this combined form is what requestMicroApp and requestNativeApp
         * accept. It can also be passed to the three-argument downloadApp, which only needs the
         * web-view methods.
         */
        void jump2NativePage(C2WebViewParams params, String timeStamp);
    }
}
