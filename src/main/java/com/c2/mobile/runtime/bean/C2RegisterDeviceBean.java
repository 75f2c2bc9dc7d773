/*
 * Holds the client id, device id and device token of a device registration as three Serializable
 * strings; the accessors only read and assign, so any field may be null.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2RegisterDeviceBean implements Serializable {

    public String clientId;
    public String deviceId;
    public String deviceToken;

    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
