package cn.lansatec.libproject.dialog;

import android.app.Dialog;

/**
 * Told which clickable view of a LiveTimeOutDialog was clicked.
 */
public interface OnDialogClickListener {

    /**
     * dialog is the LiveTimeOutDialog the view belongs to, left open by the click.
     */
    void onDialogClick(Dialog dialog, int viewId);
}
