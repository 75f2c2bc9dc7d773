package com.beltara.gzgzptuser.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.beltara.gzgzptuser.view.CustomDialog;

/**
 * Base of the admissions screens: moving to another screen, the loading dialog, the two-button
 * dialog and hiding the soft keyboard.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Created on first use and reused for every later show.
     */
    private Dialog loadingDialog;

    public void navigateTo(Class<?> target) {
        navigateTo(target, null);
    }

    public void navigateTo(Class<?> target, Bundle extras) {
        Intent intent = new Intent(this, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /** Opens the screen, closing those above it if it is already open. */
    public void navigateToClearTop(Class<?> target) {
        navigateToClearTop(target, null);
    }

    public void navigateToClearTop(Class<?> target, Bundle extras) {
        Intent intent = new Intent(this, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
        }
        // Set on every call, so the latest caller decides whether Back closes the dialog.
        loadingDialog.setCancelable(cancelable);
        // No second show while one is visible, and none on a finishing activity, whose window may
        // already be going away.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    /** The loading dialog that Back can close. */
    public void showDefaultLoading() {
        showLoadingDialog(true);
    }

    public void hideLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** A CustomDialog with a title, a message and two buttons; each button closes it after its listener. */
    public void showDialog(String title, String message, String leftText, View.OnClickListener leftListener,
                           String rightText, View.OnClickListener rightListener) {
        // Shown with the platform fragment manager, so CustomDialog must be a platform
        // DialogFragment.
        new CustomDialog.Builder()
                .setTitle(title)
                .setMessage(message)
                .setLeftButton(leftText, leftListener)
                .setRightButton(rightText, rightListener)
                .build()
                .show(getFragmentManager(), "CustomDialog");
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        // Without a focused view there is no window token, and the keyboard is left as it is.
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes, so the dialog does not outlive its window.
        hideLoadingDialog();
        super.onDestroy();
    }
}
