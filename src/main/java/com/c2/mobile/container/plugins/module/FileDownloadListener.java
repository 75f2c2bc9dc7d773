/*
 * Hands download events to the file module's shared owner context. Progress updates its progress
 * bar and progress callback, completion goes to its download callback, and I/O errors go to its
 * error callback after conversion to error info. Any of those callbacks may be null and each is
 * checked before use.
 */
package com.c2.mobile.container.plugins.module;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c2.mobile.container.jsbridge.C2ErrorUtil;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.core.util.C2ToastUtils;
import com.c2.mobile.runtime.net.base.C2DownloadListener;

import java.io.File;
import java.io.IOException;

public class FileDownloadListener extends C2DownloadListener {
    public final C2FileModule.FileModuleContext owner;

    public FileDownloadListener(C2FileModule.FileModuleContext owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int limit, @NonNull String percentage) {
        // Progress is pushed only when the value changes, so repeated reports of the same progress
        // do not fire the callback again. The bar is not touched when no progress callback is set.
        if (owner.progressCallback != null && owner.progressBar.getProgress() != limit) {
            owner.progressBar.setProgress(limit);
            owner.progressCallback.apply(owner.progressBar);
        }
    }

    @Override
    public void onComplete(boolean success, @Nullable File file) {
        super.onComplete(success, file);
        if (!success) {
            C2ToastUtils.showLong("文件下载失败!");
            if (owner.downloadCallback != null) {
                // An empty path tells the caller the download failed.
                owner.downloadCallback.apply("");
            }
            return;
        }

        if (owner.downloadCallback != null && file != null) {
            owner.downloadCallback.apply(file.getAbsolutePath());
        }
        // This toast shows on every success, even when file is null and no path was reported.
        C2ToastUtils.showLong("文件已经存放在系统下载(Documents)目录");

    }

    @Override
    public void onError(@NonNull IOException exception) {
        if (owner.errorCallback != null) {
            owner.errorCallback.apply(C2ErrorUtil.getErrorInfo(exception));
        }
    }
}
