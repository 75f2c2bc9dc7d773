/*
 * Callback that receives any number of result values; apply is annotated for the UI thread.
 */
package com.c2.mobile.container.jsbridge.callback;

import androidx.annotation.UiThread;

/**
 * js bridge 回调接口
 */
public interface C2JsBridgeCallback {

    @UiThread
    void apply(Object... parms);

}
