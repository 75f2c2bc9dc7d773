/*
 * Describes a micro app by id, code, version code, name and file name, with flags for tab use,
 * login and dark mode, and an optional start file and start parameters. Two constructors fill it:
 * the eight-argument one leaves startFile and startParams null, and the ten-argument one sets them
 * too. Unlike C2MicroAppBean, it is neither Serializable nor a Room entity.
 */
package com.c2.mobile.runtime.bean;

public class C2PreMicroAppBean {

    public String id;

    public String code;

    /**
     * Both constructors assign versionCode, requireLogin and dark from their arguments, so these
     * initial values never survive construction.
     */
    public int versionCode = 1;

    public String appName;

    public String fileName;

    public boolean tabApp;

    /**
     * 是否登录，默认不登录
     */
    public boolean requireLogin = false;

    public boolean dark = true;

    public String startFile;

    /**
     * Spelled startParams, unlike startParam in C2MicroAppBean and C2MicroStackBean, so copying
     * between these beans needs an explicit field mapping.
     */
    public String startParams;

    public C2PreMicroAppBean(String id, String code, int versionCode, String appName, String fileName, boolean tabApp, boolean requireLogin, boolean dark) {
        this.id = id;
        this.code = code;
        this.appName = appName;
        this.fileName = fileName;
        this.tabApp = tabApp;
        this.dark = dark;
        this.requireLogin = requireLogin;
        this.versionCode = versionCode;
    }

    /**
     * Same as the eight-argument constructor, plus startFile and startParams; null is accepted for
     * both.
     */
    public C2PreMicroAppBean(String id, String code, int versionCode, String appName, String fileName, boolean tabApp, boolean requireLogin, boolean dark, String startFile, String startParams) {
        this.id = id;
        this.code = code;
        this.appName = appName;
        this.fileName = fileName;
        this.tabApp = tabApp;
        this.dark = dark;
        this.requireLogin = requireLogin;
        this.versionCode = versionCode;
        this.startFile = startFile;
        this.startParams = startParams;
    }


    public String getAppName() {
        return appName;
    }

    public String getCode() {
        return code;
    }

    public String getFileName() {
        return fileName;
    }

    public String getId() {
        return id;
    }

    public String getStartFile() {
        return startFile;
    }

    public String getStartParams() {
        return startParams;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isDark() {
        return dark;
    }

    public boolean isRequireLogin() {
        return requireLogin;
    }

    public boolean isTabApp() {
        return tabApp;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRequireLogin(boolean requireLogin) {
        this.requireLogin = requireLogin;
    }

    public void setStartFile(String startFile) {
        this.startFile = startFile;
    }

    public void setStartParams(String startParams) {
        this.startParams = startParams;
    }

    public void setTabApp(boolean tabApp) {
        this.tabApp = tabApp;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
