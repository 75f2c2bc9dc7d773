/*
 * Click handler for the positive button. It dismisses the dialog first, then calls onPositiveClick
 * on the dialog's listener when one is set.
 */
package com.c2.mobile.runtime.app;

import android.view.View;

public class PositiveClickListener implements View.OnClickListener {
    public final C2VersionUpdateDialog dialog;

    public PositiveClickListener(C2VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.onClickBottomListener != null) {
            dialog.onClickBottomListener.onPositiveClick();
        }
    }
}
