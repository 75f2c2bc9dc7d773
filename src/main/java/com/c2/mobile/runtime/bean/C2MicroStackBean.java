/*
 * Describes one page on the micro app stack: the hosting Activity, the page kind and the app it
 * shows. The constructor looks up the app's stored C2MicroAppBean by appId and copies its local
 * path, server path, start file, start parameters and version code. setTag then forms the page id
 * from appId and tag.
 */
package com.c2.mobile.runtime.bean;

import android.app.Activity;

import com.c2.mobile.runtime.database.C2AppDbHelper;

public class C2MicroStackBean {

    /**
     * Page kinds; a new bean starts as WEBVIEW until setPageType changes it.
     */
    public enum ActivityType { MAIN, LOGIN, WEBVIEW, CONTACT }

    /**
     * 默认值-标准的WebView
     */
    public ActivityType pageType = ActivityType.WEBVIEW;

    public String       tag;

    public Activity     activity;

    /**
     * 应用主键
     */
    public String       appId;

    /**
     * 应用id+Activity-WebView的全局id
     */
    public String       id;

    /**
     * 应用在本地的路径
     */
    public String       appLocalPath;

    /**
     * 应用在服务端的路径
     */
    public String       appServerPath;

    /**
     * 应用启动参数
     */
    public String       startParam;

    /**
     * 应用启动文件路径
     */
    public String       startFile;

    /**
     * 版本号
     */
    public int versionCode;

    public C2MicroStackBean(Activity activity, String appId) {
        this.activity = activity;
        // Runs the database query synchronously on the calling thread during construction. If no
        // row matches, microApp is null, and the path, start and version fields keep their
        // defaults of null and 0.
        C2MicroAppBean microApp = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(appId);
        if (microApp != null) {
            appLocalPath = microApp.getLocalPath();
            // Type 5 records use url as the server path, and every other type uses onlineAddress.
            // For example, a type 5 app with url set and onlineAddress null gets appServerPath
            // equal to url.
            if (microApp.getType() == 5) {
                appServerPath = microApp.getUrl();
            } else {
                appServerPath = microApp.getOnlineAddress();
            }
            startFile = microApp.getStartFile();
            startParam = microApp.getStartParam();
            versionCode = microApp.getVersionCode();
        }
        // appId is assigned even when no record was found, so getAppId always returns the argument
        // that was passed in.
        this.appId = appId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppLocalPath() {
        return appLocalPath;
    }

    public String getAppServerPath() {
        return appServerPath;
    }

    public String getId() {
        return id;
    }

    public ActivityType getPageType() {
        return pageType;
    }

    public String getStartFile() {
        return startFile;
    }

    public String getStartParam() {
        return startParam;
    }

    public String getTag() {
        return tag;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppLocalPath(String appLocalPath) {
        this.appLocalPath = appLocalPath;
    }

    public void setAppServerPath(String appServerPath) {
        this.appServerPath = appServerPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageType(ActivityType pageType) {
        this.pageType = pageType;
    }

    public void setStartFile(String startFile) {
        this.startFile = startFile;
    }

    public void setStartParam(String startParam) {
        this.startParam = startParam;
    }

    /**
     * Sets id to appId plus tag by plain string concatenation; appId "a1" with tag "x" gives
     * "a1x", and a null part appears as the text "null". setAppId does not refresh id, so call
     * this after appId is settled. Returns this for chaining.
     */
    public C2MicroStackBean setTag(String tag) {
        this.tag = tag;
        this.id = appId + tag;
        return this;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
