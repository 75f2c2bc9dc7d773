package com.c2.mobile.container.bean;

/**
 * An HTTP answer for the page (system.request, file.uploadFile); the body is Base64.
 */
public class C2JsResponseBean {
    public int code;
    /**
     * When headers is null, Gson leaves the key out, so the page sees no headers key at all.
     */
    public C2JsHeadersBean headers;
    public String body;

    public void setCode(int code) {
        this.code = code;
    }

    public void setHeaders(C2JsHeadersBean headers) {
        this.headers = headers;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
