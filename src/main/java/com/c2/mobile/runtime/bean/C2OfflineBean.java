/*
 * Holds the login time and device model as plain strings; the login time is not parsed, and the
 * accessors do no checking.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

/**
 * 被迫下线bean
 */
public class C2OfflineBean implements Serializable {

    public String loginTime;
    public String deviceModel;

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
