/*
 * Builds a version update dialog from a release bean and stores it in the manager's dialog field.
 * It then either hands the dialog to the callback or shows it. A positive click runs the manager's
 * download-or-install step for the same bean. A negative click does nothing beyond the dismiss
 * done by the button listener.
 */
package com.c2.mobile.runtime.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.c2.mobile.runtime.bean.C2VersionReleaseBean;

public class UpdateDialogRunnable implements Runnable {
    public final Context context;
    public final C2VersionReleaseBean bean;
    public final C2VersionCheckManager manager;
    public final C2VersionCheckManager.CheckVersionBack callback;

    public UpdateDialogRunnable(C2VersionCheckManager manager, Context context, C2VersionReleaseBean bean, C2VersionCheckManager.CheckVersionBack callback) {
        this.manager = manager;
        this.context = context;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Replaces any dialog the manager already holds. For a bean with version "2.1.0" the
        // version line reads "V2.1.0". A forceUpdate of 1 gives an empty negative text, which
        // hides that button, and makes the dialog non-cancelable.
        manager.dialog = new C2VersionUpdateDialog(context)
                .setTitle("发现新版本")
                .setVersion("V" + bean.getVersion())
                .setMessage(!TextUtils.isEmpty(bean.getUpdateInfo()) ? bean.getUpdateInfo() : "发现新版本,是否更新")
                .setNegative((bean.getForceUpdate() == 1) ? "" : "稍后更新")
                .setPositive("立即更新")
                .cancelable((bean.getForceUpdate() == 1) ? false : true)
                .setOnClickBottomListener(new C2VersionUpdateDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        C2VersionCheckManager.downloadOrInstallApk(manager, context, bean);

                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
        try {
            // The cast assumes an Activity context. Any other context throws ClassCastException,
            // which is only printed, so no dialog appears. When a callback is present, showing the
            // dialog is left to it.
            if (((Activity) context).isFinishing() == false) {
                if (callback != null) {
                    callback.haveNewVersion(true, manager.dialog);
                } else {
                    manager.dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
