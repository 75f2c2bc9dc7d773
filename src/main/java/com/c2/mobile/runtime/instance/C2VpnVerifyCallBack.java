/*
 * Single completion signal passed to C2VpnVerify.startVpnVerify, carrying no result.
 */
package com.c2.mobile.runtime.instance;

public interface C2VpnVerifyCallBack {
    void onComplete();
}
