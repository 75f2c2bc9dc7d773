/*
 * Holds one app's record as a mutable Serializable bean. The record covers identity (id, appId,
 * code), version numbers and name, display and login flags, the start file and parameter, owner,
 * icon, link and local paths, and update flags. Every field is public, so callers may read and
 * write fields directly or through the getter and setter pairs, which only return or assign their
 * field. No method checks, copies or derives a value, and no field is kept in step with another,
 * so callers must hold any link between them.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

/**
 * App bean.
 *
 */
public class C2AppBean implements Serializable {
    /**
     * Text equal to the name of the field code; nothing inside this class reads it.
     */
    public static final String CODE = "code";
    /**
     * Text equal to the name of the field appId; nothing inside this class reads it.
     */
    public static final String APP_ID = "appId";
    public String id;
    public long createdAt;
    public long updatedAt;
    public String appId;
    public String appName;
    public String code;
    public int versionCode;
    public String versionName;
    public String iconPath;
    /**
     * A stored string that only shares its name with Object.hashCode(), which is not overridden
     * here, so getHashCode returns this field and not an identity hash.
     */
    public String hashCode;
    public String url;
    /**
     * New instances start with requireLogin false and dark true; the other primitives start at 0
     * or false and the references at null until set.
     */
    public boolean requireLogin = false;
    public boolean dark = true;
    public String startFile;
    public String startParam;
    public int type;
    public int level;
    public String userId;
    public String localPath;
    public String onlineAddress;
    /**
     * hasUpdated and updateInfo are independent fields; setting one leaves the other as it was.
     */
    public boolean hasUpdated;
    public String updateInfo;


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

    public boolean isDark() {
        return dark;
    }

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

    public boolean isRequireLogin() {
        return requireLogin;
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

    public long getUpdatedAt() {
        return updatedAt;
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

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOnlineAddress() {
        return onlineAddress;
    }

    public void setOnlineAddress(String onlineAddress) {
        this.onlineAddress = onlineAddress;
    }

    /**
     * The getter name is the field hasUpdated with the boolean "is" prefix added, giving
     * isHasUpdated.
     */
    public boolean isHasUpdated() {
        return hasUpdated;
    }

    public void setHasUpdated(boolean hasUpdated) {
        this.hasUpdated = hasUpdated;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }
}
