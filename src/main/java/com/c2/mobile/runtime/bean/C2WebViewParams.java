/*
 * Serializable set of options for opening a page in a web view. It holds the URL or app id with
 * its micro-app parameter string, start file and start parameter, an entry route and the title. It
 * also holds navigation-bar colors and visibility, a close-page flag, a JS callback tag, a numeric
 * source-page tag and a screen orientation. All fields are public with getters and setters, and
 * toString prints all fourteen of them.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2WebViewParams implements Serializable {

    public String url;
    public String appId;
    public String title;
    /**
     * Colors are kept as Strings; nothing here checks or parses their format.
     */
    public String navBgColor;
    /**
     * navHidden and closePage default to false when never set.
     */
    public boolean navHidden;
    public boolean closePage;
    public String navTextColor;
    /**
     * The accessors for this field are named getC2_microApp_params and setC2_microApp_params.
     * Tools that derive property names from accessors therefore see c2_microApp_params, while
     * field-based tools and Java callers reading the field see c2MicroAppParams.
     */
    public String c2MicroAppParams;
    public String startFile;
    public String startParam;
    /**
     * 入口路由
     */
    public String path;
    /**
     * JS回调标识
     **/
    public String jsCallbackTag;
    /**
     * 来源页面标识
     */
    public int jumpFromTag;

    /**
     * 屏幕方向
     */
    public String orientation;

    public String getAppId() {
        return appId;
    }

    public String getC2_microApp_params() {
        return c2MicroAppParams;
    }

    public String getJsCallbackTag() {
        return jsCallbackTag;
    }

    /**
     * Returns 0 when the tag was never set, since it is a plain int.
     */
    public int getJumpFromTag() {
        return jumpFromTag;
    }

    public String getNavBgColor() {
        return navBgColor;
    }

    public String getNavTextColor() {
        return navTextColor;
    }

    /**
     * Orientation is a free String; nothing here limits it to known values.
     */
    public String getOrientation() {
        return orientation;
    }

    public String getPath() {
        return path;
    }

    public String getStartFile() {
        return startFile;
    }

    public String getStartParam() {
        return startParam;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isClosePage() {
        return closePage;
    }

    public boolean isNavHidden() {
        return navHidden;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setC2_microApp_params(String c2MicroAppParams) {
        this.c2MicroAppParams = c2MicroAppParams;
    }

    public void setClosePage(boolean closePage) {
        this.closePage = closePage;
    }

    public void setJsCallbackTag(String jsCallbackTag) {
        this.jsCallbackTag = jsCallbackTag;
    }

    public void setJumpFromTag(int jumpFromTag) {
        this.jumpFromTag = jumpFromTag;
    }

    public void setNavBgColor(String navBgColor) {
        this.navBgColor = navBgColor;
    }

    public void setNavHidden(boolean navHidden) {
        this.navHidden = navHidden;
    }

    public void setNavTextColor(String navTextColor) {
        this.navTextColor = navTextColor;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStartFile(String startFile) {
        this.startFile = startFile;
    }

    public void setStartParam(String startParam) {
        this.startParam = startParam;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints each of the fourteen fields, labelling c2MicroAppParams as c2_microApp_params to
     * match its accessors.
     */
    @Override
    public String toString() {
        return "C2WebViewParams{" +
                "url='" + url + '\'' +
                ", appId='" + appId + '\'' +
                ", title='" + title + '\'' +
                ", navBgColor='" + navBgColor + '\'' +
                ", navHidden=" + navHidden +
                ", closePage=" + closePage +
                ", navTextColor='" + navTextColor + '\'' +
                ", c2_microApp_params='" + c2MicroAppParams + '\'' +
                ", startFile='" + startFile + '\'' +
                ", startParam='" + startParam + '\'' +
                ", path='" + path + '\'' +
                ", jsCallbackTag='" + jsCallbackTag + '\'' +
                ", jumpFromTag=" + jumpFromTag +
                ", orientation='" + orientation + '\'' +
                '}';
    }
}
