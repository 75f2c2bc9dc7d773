/*
 * Receives the result of the micro app request started in C2WebViewActivity.initData and keeps the
 * activity and its binding for the runnables it creates. A web page result becomes a
 * ShowPageRunnable and an error a HideLoadingRunnable, both posted to the UI thread; native page
 * jumps are ignored.
 */
package com.c2.mobile.container.webview.ui;

import com.c2.mobile.container.databinding.ActivityWebviewBinding;
import com.c2.mobile.runtime.app.C2AppManager;
import com.c2.mobile.runtime.bean.C2WebViewParams;

public class JumpListener implements C2AppManager.IJumpToPageContainerListener {

    public final C2WebViewActivity activity;
    public final ActivityWebviewBinding binding;

    public JumpListener(C2WebViewActivity activity, ActivityWebviewBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void jump2NativePage(C2WebViewParams params, String pageName) {
    }

    @Override
    public void jump2WebView(C2WebViewParams params, boolean restartRequired, String appId) {
        activity.runOnUiThread(new ShowPageRunnable(this, params, restartRequired));
    }

    @Override
    public void onError() {
        // 更新UI的操作在主线程中执行
        activity.runOnUiThread(new HideLoadingRunnable(this));
    }
}
