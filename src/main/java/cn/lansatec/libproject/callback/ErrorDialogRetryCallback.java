/*
 * Callback interface that hands a retry click its ErrorInfo.
 */
package cn.lansatec.libproject.callback;

import cn.lansatec.libproject.entity.ErrorInfo;

public interface ErrorDialogRetryCallback {
    void onClickRetry(ErrorInfo errorInfo);
}
