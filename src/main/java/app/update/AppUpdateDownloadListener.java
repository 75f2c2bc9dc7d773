/*
 * Handles the end of a micro-app package download. It checks that the file is non-empty and that
 * its MD5 matches the release hash, then unzips it into a folder named from the app id and version
 * code. It saves the app record to the database, opens the app in a web view with the given start
 * parameter and logs a finish event. Any exception is only printed, and the zip is deleted in the
 * finally block.
 */
package app.update;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.core.encryption.C2MD5;
import com.c2.mobile.core.util.C2ZipUtils;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.bean.C2MicroAppBean;
import com.c2.mobile.runtime.bean.C2VersionReleaseBean;
import com.c2.mobile.runtime.constant.C2AppConstant;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.event.C2Event;
import com.c2.mobile.runtime.net.base.C2DownloadListener;
import com.c2.mobile.runtime.router.C2RouterManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppUpdateDownloadListener extends C2DownloadListener {

    public final C2VersionReleaseBean release;
    public final Context context;
    public final String startParam;

    public AppUpdateDownloadListener(C2VersionReleaseBean release, Context context, String startParam) {
        this.release = release;
        this.context = context;
        this.startParam = startParam;
    }

    @Override
    public void onComplete(boolean success, @Nullable File file) {
        super.onComplete(success, file);
        // Processing depends only on the file being present. A null file returns before the try
        // block, so nothing is logged or deleted.
        if (file == null) {
            return;
        }
        C2Log.i("downloadApp onSuccess" + file.getAbsolutePath());
        final String zipFilePath = file.getAbsolutePath();
        try {
            File needToZipFile = new File(zipFilePath);
            // An empty file stops here, and File.length also gives 0 for a missing file; the
            // finally block still runs.
            if (needToZipFile.length() <= 0) {
                return;
            }
            String md5HashCode = C2MD5.toMD5(new File(zipFilePath));
            C2Log.i("downloadApp md5HashCode  " + md5HashCode + " getHashCode: " + release.getHashCode());
            // The comparison ignores case, so an upper-case hex hash from the release still
            // matches. A null hash from C2MD5 also stops processing.
            if (md5HashCode == null || !md5HashCode.equalsIgnoreCase(release.getHashCode())) {
                C2Log.e("downloadApp hash mismatch for appId: " + release.getAppId());
                return;
            }
            //解压缩
            String unZipFolderPath = C2AppConstant
                    .getZipPath(C2ApplicationWrapper.getContext()) + File.separator + release.getAppId() + release.getVersionCode();
            //删除存在的文件夹
            File folder = new File(unZipFolderPath);
            if (folder.exists()) folder.delete();
            // The app id and version code are joined with no separator, so app id a1 with version
            // code 3 unzips into a folder named a13 under the zip path.
            C2ZipUtils.UnZipFolder(zipFilePath, unZipFolderPath);
            //写到数据库里面
            C2MicroAppBean microAppBean = C2AppDbHelper
                    .getInstance()
                    .getMicroAppDao()
                    .queryByAppIdFirst(release.getAppId());
            //老应用
            if (microAppBean != null) {
                // An app already stored under this id is updated in place with the release's
                // fields, marked as updated, saved and then opened.
                microAppBean.setLocalPath(unZipFolderPath);
                microAppBean.setHashCode(release.getHashCode());
                microAppBean.setOnlineAddress(release.getOnlineAddress());
                microAppBean.setVersionCode(release.getVersionCode());
                microAppBean.setHasUpdated(true);
                microAppBean.setAppName(release.getName());
                microAppBean.setStartFile(release.getStartFile());
                microAppBean.setStartParam(release.getStartParam());
                microAppBean.setCode(release.getApp().getCode());
                C2AppDbHelper.getInstance().getMicroAppDao().addOrUpdate(microAppBean);
                C2RouterManager.jump2WebView(context, microAppBean, startParam);
            } else {//新应用,判断是否有重名的
                // For a new id, a stored app that shares the release's code is deleted before the
                // new record is added.
                C2MicroAppBean targetCodeMicro = C2AppDbHelper.getInstance().getMicroAppDao().queryByCodeFirst(release.getApp().getCode());
                if (targetCodeMicro != null) {//删除掉重名应用
                    C2AppDbHelper.getInstance().getMicroAppDao().deleteFirstByCode(targetCodeMicro.getCode());
                }
                C2MicroAppBean newMicroAppBean = C2VersionReleaseBean.trans2AppRoomBean(release);
                //更新本地路径
                newMicroAppBean.setLocalPath(unZipFolderPath);
                newMicroAppBean.setHasUpdated(true);
                C2AppDbHelper.getInstance().getMicroAppDao().addOrUpdate(newMicroAppBean);
                C2RouterManager.jump2WebView(context, newMicroAppBean, startParam);
            }
            // The finish event carries only the app id under "aid" and is sent after either branch
            // has saved and opened the app.
            Map<String, String> map = new HashMap<>(1);
            map.put("aid", release.getAppId());
            C2Event.event("finish_update_micro_app", map);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path inside the try, including the early returns for an empty file or
            // a hash mismatch, so the zip is removed after a mismatch too.
            File file1 = new File(zipFilePath);
            if (file1.exists()) {
                file1.delete();
            }
        }
    }

    @Override
    public void onError(@NonNull IOException e) {
        super.onError(e);
        C2Log.e("downloadApp onError: " + e.getMessage());
    }

    @Override
    public void onProgress(int progress, @NonNull String percent) {
        // Progress is only logged here, and the superclass method is not called.
        C2Log.d("downloadApp onProgress = " + progress +
                " percent = " + percent);
    }
}
