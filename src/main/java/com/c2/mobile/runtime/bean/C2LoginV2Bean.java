/*
 * Holds a device token, an auth code and a device id. The class is Serializable, and its accessors
 * do no checking, so null passes through unchanged.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2LoginV2Bean implements Serializable {

    public String deviceToken;
    public String authCode;
    public String deviceId;

    public String getAuthCode() {
        return authCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
