/*
 * Hides the micro app loading overlay through the binding its JumpListener holds;
 * JumpListener.onError posts it to the UI thread.
 */
package com.c2.mobile.container.webview.ui;

import android.view.View;

public class HideLoadingRunnable implements Runnable {

    public final JumpListener jumpListener;

    public HideLoadingRunnable(JumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    @Override
    public void run() {
        jumpListener.binding.linearMicroLoading.setVisibility(View.GONE);
    }

}
