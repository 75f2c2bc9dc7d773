package com.c2.mobile.container.bean;

/**
 * The response headers the page gets from system.request and file.uploadFile.
 */
public class C2JsHeadersBean {
    /**
     * Left unset, this is sent as 0, while an unset contentType is left out of the JSON.
     */
    public int contentLength;
    public String contentType;

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
