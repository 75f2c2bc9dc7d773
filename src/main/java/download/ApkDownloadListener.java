/*
 * A download listener for a new app package. Progress text goes to the debug log. A finished
 * download whose file exists is passed by absolute path, together with the stored context, to the
 * version manager to install.
 */
package download;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.app.C2VersionCheckManager;
import com.c2.mobile.runtime.net.base.C2DownloadListener;

import java.io.File;

/**
 * C2VersionCheckManager.downloadOrInstallApk: once the new APK is downloaded, asks to install it.
 */
public class ApkDownloadListener extends C2DownloadListener {
    public final C2VersionCheckManager manager;
    public final Context context;

    public ApkDownloadListener(C2VersionCheckManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onProgress(int progress, @NonNull String info) {
        C2Log.d("apk download " + info);
    }

    @Override
    public void onComplete(boolean isFinish, @Nullable File file) {
        // When isFinish is false, the file is null, or the file is missing from disk, no
        // installation starts.
        super.onComplete(isFinish, file);
        if (isFinish && file != null && file.exists()) {
            manager.startInstallApk(context, file.getAbsolutePath());
        }
    }
}
