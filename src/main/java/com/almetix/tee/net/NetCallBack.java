/*
 * Callback pair: success receives the response text, failure an int code.
 */
package com.almetix.tee.net;

public interface NetCallBack {
    void onSuccess(String data);

    void onFailed(int errCode);
}
