/*
 * Hook given to build; startVpnVerify receives a callback for signalling completion.
 */
package com.c2.mobile.runtime.instance;

public interface C2VpnVerify{
    void startVpnVerify(C2VpnVerifyCallBack vpnVerifyCallBack);
}
