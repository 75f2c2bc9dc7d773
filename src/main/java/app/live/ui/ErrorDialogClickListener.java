/*
 * Handles the two buttons of the live fragment's error dialog: cancel closes the page and reports
 * a cancel, and restart resets detection after an optional retry callback.
 */
package app.live.ui;

import android.app.Dialog;

import cn.lansatec.libproject.R;
import cn.lansatec.libproject.dialog.OnDialogClickListener;
import cn.lansatec.libproject.entity.ErrorInfo;
import cn.lansatec.ui.CwLiveFragment;

public class ErrorDialogClickListener implements OnDialogClickListener {
    public final int errorCode;
    public final CwLiveFragment liveFragment;

    public ErrorDialogClickListener(CwLiveFragment fragment, int code) {
        liveFragment = fragment;
        errorCode = code;
    }

    @Override
    public void onDialogClick(Dialog dialog, int id) {
        ErrorInfo errorInfo = new ErrorInfo(errorCode);
        // Button ids other than cancel and restart are ignored.
        if (id == R.id.cw_live_cancel) {
            // 关闭页面
            liveFragment.finishActivity();
            if (liveFragment.mConfig.getFrontDetectCallback() != null) {
                liveFragment.mConfig.getFrontDetectCallback().onLivenessCancel(743);
            }
        } else if (id == R.id.cw_live_restart) {
            // 重新检测
            if (errorCode != 714) {
                // With error code 714 the dialog is left open; any other code dismisses it before
                // the retry callback runs.
                dialog.dismiss();
            }
            if (liveFragment.mConfig.getErrorDialogRetryCallback() != null) {
                // The retry callback gets 744 in place of the stored error code.
                errorInfo.setErrorCode(744);
                liveFragment.mConfig.getErrorDialogRetryCallback().onClickRetry(errorInfo);
            }
            // Detection state is reset whether or not a retry callback is set.
            CwLiveFragment.resetLiveState(liveFragment);
        }
    }
}
