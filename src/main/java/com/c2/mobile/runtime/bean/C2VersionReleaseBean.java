/*
 * Describes one released version of an app: ids, version name and number, update notes, download
 * URL, a hash string, an online address, start file and parameters, download mode, force-update
 * flag and a nested C2AppItemBean. Two static converters copy the same subset of these into a
 * C2AppBean or a C2MicroAppBean. They take type, name, code and level from the nested app when it
 * is present. Every field is public with a getter and setter, and toString prints only part of the
 * state.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

/**
 * 一体化版本发布bean
 */


public class C2VersionReleaseBean implements Serializable {

    /**
     * May be null; both converters then leave the app-level fields of their result unset.
     */
    public C2AppItemBean app;
    public String appId;
    public String id;
    /**
     * Version name, not the app name: the converters copy it to setVersionName, while the app name
     * comes from app.getName().
     */
    public String name;
    public String updateInfo;
    public String url;
    public int versionCode;
    /**
     * A String field of its own; getHashCode returns it and does not override Object.hashCode().
     */
    public String hashCode;
    public String onlineAddress;

    public String startFile;
    public String startParam;
    /**
     * version, hashCode, downloadMode and forceUpdate are not copied by either converter, so they
     * exist only on this bean.
     */
    public String version;
    public int downloadMode; //下载方式
    public int forceUpdate;  //是否强制更新

    public C2AppItemBean getApp() {
        return app;
    }

    public String getAppId() {
        return appId;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getHashCode() {
        return hashCode;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOnlineAddress() {
        return onlineAddress;
    }

    public String getStartFile() {
        return startFile;
    }

    public String getStartParam() {
        return startParam;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setApp(C2AppItemBean app) {
        this.app = app;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineAddress(String onlineAddress) {
        this.onlineAddress = onlineAddress;
    }

    public void setStartFile(String startFile) {
        this.startFile = startFile;
    }

    public void setStartParam(String startParam) {
        this.startParam = startParam;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Builds a new C2AppBean from the given version. The argument must be non-null, since its
     * getters are called straight away. For example, name "1.2.0" and versionCode 12 become
     * versionName "1.2.0" and versionCode 12 on the result.
     */
    public static C2AppBean trans2AppBean(C2VersionReleaseBean versionBean) {
        C2AppBean appBean = new C2AppBean();
        appBean.setAppId(versionBean.getAppId());
        appBean.setId(versionBean.getId());
        appBean.setVersionName(versionBean.getName());
        appBean.setUpdateInfo(versionBean.getUpdateInfo());
        appBean.setUrl(versionBean.getUrl());
        appBean.setVersionCode(versionBean.getVersionCode());
        // Reads the nested app directly rather than through getApp(), and only when it exists;
        // otherwise type, appName, code and level keep whatever a new C2AppBean holds.
        if (versionBean.app != null) {
            appBean.setType(versionBean.app.getType());
            appBean.setAppName(versionBean.app.getName());
            appBean.setCode(versionBean.app.getCode());
            appBean.setLevel(versionBean.app.getLevel());
        }
        appBean.setOnlineAddress(versionBean.getOnlineAddress());
        appBean.setStartFile(versionBean.getStartFile());
        appBean.setStartParam(versionBean.getStartParam());
        return appBean;
    }

    /**
     * Same mapping as trans2AppBean, but into a C2MicroAppBean. A field added to one converter has
     * to be added to the other for both results to match.
     */
    public static C2MicroAppBean trans2AppRoomBean(C2VersionReleaseBean versionBean) {
        C2MicroAppBean appBean = new C2MicroAppBean();
        appBean.setAppId(versionBean.getAppId());
        appBean.setId(versionBean.getId());
        appBean.setVersionName(versionBean.getName());
        appBean.setUpdateInfo(versionBean.getUpdateInfo());
        appBean.setUrl(versionBean.getUrl());
        appBean.setVersionCode(versionBean.getVersionCode());
        if (versionBean.app != null) {
            appBean.setType(versionBean.app.getType());
            appBean.setAppName(versionBean.app.getName());
            appBean.setCode(versionBean.app.getCode());
            appBean.setLevel(versionBean.app.getLevel());
        }
        appBean.setOnlineAddress(versionBean.getOnlineAddress());
        appBean.setStartFile(versionBean.getStartFile());
        appBean.setStartParam(versionBean.getStartParam());
        return appBean;
    }

    /**
     * Prints app through its own toString plus eight more fields; startFile, startParam, version,
     * downloadMode and forceUpdate are not shown.
     */
    @Override
    public String toString() {
        return "C2VersionReleaseBean{" +
                "app=" + app +
                ", appId='" + appId + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", updateInfo='" + updateInfo + '\'' +
                ", url='" + url + '\'' +
                ", versionCode=" + versionCode +
                ", hashCode='" + hashCode + '\'' +
                ", onlineAddress='" + onlineAddress + '\'' +
                '}';
    }
}
