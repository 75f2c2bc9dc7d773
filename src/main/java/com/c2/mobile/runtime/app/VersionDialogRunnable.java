/*
 * Builds the same dialog as UpdateDialogRunnable, with a guard against a second dialog. When the
 * manager's dialog is already on screen, it only tells the callback that a new version exists,
 * passes null instead of a dialog, and builds nothing. Otherwise it builds a fresh dialog, stores
 * it in the manager, and either hands it to the callback or shows it.
 */
package com.c2.mobile.runtime.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.c2.mobile.runtime.bean.C2VersionReleaseBean;

public class VersionDialogRunnable implements Runnable {
    public final Context context;
    public final C2VersionReleaseBean bean;
    public final C2VersionCheckManager manager;
    public final C2VersionCheckManager.CheckVersionBack callback;

    public VersionDialogRunnable(C2VersionCheckManager manager, C2VersionCheckManager.CheckVersionBack callback, Context context, C2VersionReleaseBean bean) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void run() {
        // The callback receives null here rather than the dialog already on screen. Without a
        // callback, this case does nothing at all.
        if (manager.dialog != null && manager.dialog.isShowing()) {
            if (callback != null) {
                callback.haveNewVersion(true, null);
            }
            return;
        }
        // Rebuilt whenever it is not showing, so the text, listener and activity match the
        // current bean and context.
        if (manager.dialog == null || !manager.dialog.isShowing()) {
            // A forceUpdate of 1 yields an empty negative text, which refreshViews turns into a
            // hidden negative button, and a non-cancelable dialog. With outside touches also
            // disabled, the positive button is then the only way out. For version "3.0" the
            // version line reads "V3.0".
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
                // A non-Activity context throws ClassCastException, and that or any failure while
                // showing is caught and only printed. A finishing activity gets no dialog, and the
                // callback is not called.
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
        } else {
            try {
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
}
