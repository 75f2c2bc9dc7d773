/*
 * Holds display data for one booth, namely a link, an image, width and height, duration, type,
 * name and status, as a Serializable bean whose getters and setters only return and assign fields.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2BoothAnalysisBean implements Serializable {

    public String url;
    public String image;
    public int width;
    public int height;
    public int duration;
    /**
     * rootUrl is an int, unlike the string url; setRootUrl stores it unchanged.
     */
    public int rootUrl;
    public int boothType;
    public String boothName;
    /**
     * Starts at -1 rather than 0, so a bean whose status was never set differs from one set to 0
     * or to any other non-negative value.
     */
    public int status=-1;

    public String getBoothName() {
        return boothName;
    }

    public int getBoothType() {
        return boothType;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getImage() {
        return image;
    }

    public int getRootUrl() {
        return rootUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setBoothName(String boothName) {
        this.boothName = boothName;
    }

    public void setBoothType(int boothType) {
        this.boothType = boothType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRootUrl(int rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
