/*
 * Collects app and device details as seven public string fields, each with a setter, for sending
 * to the page. There are no getters, so readers use the fields directly. Every field stays null
 * until its setter is called, so a caller must set each one it wants reported.
 */
package com.c2.mobile.container.bean;

/**
 * The running app and device, sent to the page by system.getAppInfo.
 */
public class C2CustomAppInfo {
    public String appVersion;
    public String deviceModel;
    public String systemVersion;
    public String platform;
    public String appName;
    public String deviceId;
    public String deviceBrand;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }
}
