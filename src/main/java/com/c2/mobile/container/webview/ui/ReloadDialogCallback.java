/*
 * Confirm action of the update dialog from ShowPageRunnable: it dismisses the dialog and reloads
 * the activity with the jump parameters' URL, which also becomes the start url.
 */
package com.c2.mobile.container.webview.ui;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ReloadDialogCallback implements Function1<Dialog, Unit> {

    public final ShowPageRunnable showPageRunnable;

    public ReloadDialogCallback(ShowPageRunnable showPageRunnable) {
        this.showPageRunnable = showPageRunnable;
    }

    @Override
    public Unit invoke(Dialog dialog) {
        dialog.dismiss();
        showPageRunnable.jumpListener.activity.reloadWebView(showPageRunnable.params.getUrl());
        return null;
    }
}
