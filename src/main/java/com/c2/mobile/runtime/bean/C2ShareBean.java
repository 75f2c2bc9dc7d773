/*
 * Serializable holder for one share request: its content type, title, description, icon and cover,
 * app link and URL, an optional file Uri, text content, a target component's package and class
 * names, and a request code. The constructor fills all twelve fields in one call. Every field is
 * also public with a matching getter and setter, so values can be read or replaced either way
 * after construction. Nothing here validates or copies them.
 */
package com.c2.mobile.runtime.bean;

import android.net.Uri;

import com.c2.mobile.runtime.share.C2ShareContentType;

import java.io.Serializable;

public class C2ShareBean implements Serializable {

    /**
     * Only the field carries the C2ShareContentType annotation; the constructor parameter and
     * setContentType take a plain String.
     */
    @C2ShareContentType
    public String contentType;
    public String title;
    public String desc;
    public String icon;
    public String cover;
    public String appLink;
    public String url;
    public Uri shareFileUri;
    public String contentText;
    public String componentPackageName;
    public String componentClassName;
    /**
     * Kept as a plain int with no range check; it holds whatever the constructor or setRequestCode
     * is given.
     */
    public int requestCode;


    /**
     * Arguments are assigned to the fields of the same name, in declaration order. Ten of them are
     * Strings, so passing two of those swapped, such as icon and cover, still compiles and stores
     * each value under the wrong field.
     */
    public C2ShareBean(String contentType, String title, String desc, String icon, String cover, String appLink, String url, Uri shareFileUri, String contentText, String componentPackageName, String componentClassName, int requestCode) {
        this.contentType = contentType;
        this.title = title;
        this.desc = desc;
        this.icon = icon;
        this.cover = cover;
        this.appLink = appLink;
        this.url = url;
        this.shareFileUri = shareFileUri;
        this.contentText = contentText;
        this.componentPackageName = componentPackageName;
        this.componentClassName = componentClassName;
        this.requestCode = requestCode;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getComponentClassName() {
        return componentClassName;
    }

    public String getComponentPackageName() {
        return componentPackageName;
    }

    public String getContentText() {
        return contentText;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Uri getShareFileUri() {
        return shareFileUri;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setComponentClassName(String componentClassName) {
        this.componentClassName = componentClassName;
    }

    public void setComponentPackageName(String componentPackageName) {
        this.componentPackageName = componentPackageName;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setShareFileUri(Uri shareFileUri) {
        this.shareFileUri = shareFileUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
