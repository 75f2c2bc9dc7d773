/*
 * Describes one micro app as a Room entity stored in table MicroRoomApp and keyed by appId. It
 * records version data, timestamps, a hash string, where the app lives (local path, online
 * address, url), how to start it (start file and start parameters) and flags for updates, login
 * and dark mode. C2MicroStackBean reads a row through the DAO to fill a page's paths and start
 * data. For type 5 it takes url as the server path; for any other type it takes onlineAddress.
 */
package com.c2.mobile.runtime.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.io.Serializable;

/**
 * primaryKeys names the key column through the APP_ID constant, so that constant must stay equal
 * to the appId field name for Room to resolve the key. With appId as the key, a second row with
 * the same appId is a key conflict; its outcome depends on the DAO's insert strategy.
 */
@Entity(tableName = "MicroRoomApp", primaryKeys = { C2MicroAppBean.APP_ID })
public class C2MicroAppBean implements Serializable {

    public static final String APP_ID = "appId";
    // Column-name constant that equals the code field's name.
    public static final String CODE = "code";

    // id is an ordinary column, not the key, so it may repeat across rows or be null.
    public String             id;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getCode() {
        return code;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    // Returns the stored hashCode string; this is unrelated to Object.hashCode(), which this class
    // does not override.
    public String getHashCode() {
        return hashCode;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getLocalPath() {
        return localPath;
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

    public int getType() {
        return type;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isDark() {
        return dark;
    }

    public boolean isHasUpdated() {
        return hasUpdated;
    }

    public boolean isRequireLogin() {
        return requireLogin;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

    public void setHasUpdated(boolean hasUpdated) {
        this.hasUpdated = hasUpdated;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setOnlineAddress(String onlineAddress) {
        this.onlineAddress = onlineAddress;
    }

    public void setRequireLogin(boolean requireLogin) {
        this.requireLogin = requireLogin;
    }

    public void setStartFile(String startFile) {
        this.startFile = startFile;
    }

    public void setStartParam(String startParam) {
        this.startParam = startParam;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    // @NonNull makes Room declare the appId key column NOT NULL, so a row with a null appId fails
    // on insert.
    @NonNull
    public String  appId;

    public int     versionCode;

    public String  versionName;

    public String  appName;

    public String  code;

    public int     level;

    public long    createdAt;

    public long    updatedAt;

    public String  hashCode;

    public String  userId;

    // C2MicroStackBean treats type 5 as the case where url is the server path; every other value
    // selects onlineAddress.
    public int     type;

    public String  onlineAddress;

    public String  url;

    public String  updateInfo;

    /**
     * 是否存在新版本
     */
    public boolean hasUpdated;

    public String  localPath;

    public String  iconPath;

    /**
     * 是否登录，默认不登录
     */
    public boolean requireLogin = false;

    /**
     * 启动参数
     */
    public String  startParam;

    /**
     * 启动文件
     */
    public String  startFile;

    // dark starts as true and requireLogin as false whenever a row is built without setting them.
    public boolean dark         = true;
}
