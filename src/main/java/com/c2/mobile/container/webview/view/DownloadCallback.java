package com.c2.mobile.container.webview.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c2.mobile.core.util.C2ToastUtils;
import com.c2.mobile.runtime.net.base.C2DownloadListener;

import java.io.File;
import java.io.IOException;

/**
 * A download the page started (a link the web view can't show): tells the user where it went or that it failed.
 */
public class DownloadCallback extends C2DownloadListener {
    public final C2WebView webView;

    public DownloadCallback(C2WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgress(int progress, @NonNull String info) {
    }

    @Override
    public void onComplete(boolean isFinish, @Nullable File file) {
        super.onComplete(isFinish, file);
        // Both endings, success and error, clear the web view's downloadOperate, so it no longer
        // refers to this download.
        webView.downloadOperate = null;
        // A download that ends without a file counts as failed.
        if (isFinish && file != null) {
            C2ToastUtils.showLong("文件已经存放在系统下载(Documents)目录");
        } else {
            C2ToastUtils.showLong("文件下载失败!");
        }
    }

    @Override
    public void onError(@NonNull IOException e) {
        super.onError(e);
        webView.downloadOperate = null;
        C2ToastUtils.showLong("文件下载失败!");
    }
}
