/*
 * Immutable holder for one activity result, pairing the request code and result code with the
 * returned intent for delivery to subscribers.
 */
package com.c2.mobile.core.agent;

import android.content.Intent;

public class ActivityResultInfo {

    public final int requestCode;
    public final int resultCode;
    /**
     * May be null when the launched activity returned no data.
     */
    public final Intent data;

    public ActivityResultInfo(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public Intent getData() {
        return data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

}
