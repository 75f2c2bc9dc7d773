/*
 * Decides, on the UI thread, what to do with a web page result from the micro app request. It
 * always hides the loading overlay first and does nothing more with null params. While the
 * activity's url field is empty it loads the result's URL; otherwise a restart-required result
 * opens an update dialog and any other result keeps the current page.
 */
package com.c2.mobile.container.webview.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.c2.mobile.container.R;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.util.DialogUtils;

public class ShowPageRunnable implements Runnable {

    public final JumpListener jumpListener;
    public final C2WebViewParams params;
    public final boolean restartRequired;

    public ShowPageRunnable(JumpListener jumpListener, C2WebViewParams params, boolean restartRequired) {
        this.jumpListener = jumpListener;
        this.params = params;
        this.restartRequired = restartRequired;
    }

    @Override
    public void run() {
        // 隐藏加载的弹窗
        jumpListener.binding.linearMicroLoading.setVisibility(View.GONE);
        if (params != null) {
            if (restartRequired) {
                if (TextUtils.isEmpty(jumpListener.activity.url)) {
                    jumpListener.activity.loadWebView(params.getUrl());
                } else {
                    // 版本更新弹窗
                    Dialog dialog = DialogUtils.showConformDialog(
                        jumpListener.activity, "更新提示", "新版本已经准备好，是否重启应用", null,
                        "立即更新", "稍后更新",
                        jumpListener.activity.getColor(R.color.blue_0085FF),
                        new ReloadDialogCallback(this),
                        dialog1 -> {
                            dialog1.dismiss();
                            return null;
                        });
                    jumpListener.activity.onMicVersionDialogShow(dialog);
                }
            } else {//未更新url
                if (TextUtils.isEmpty(jumpListener.activity.url)) {
                    jumpListener.activity.loadWebView(params.getUrl());
                }
            }
        }
    }

}
