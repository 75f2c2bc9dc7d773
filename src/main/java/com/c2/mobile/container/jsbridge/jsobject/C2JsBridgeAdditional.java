/*
 * Plain holder for extra bridge data: a Context, a web view and an app id. The web view is typed
 * Object, so any web view class fits. getmContext and getmWebView read the context and webView
 * fields.
 */
package com.c2.mobile.container.jsbridge.jsobject;

import android.content.Context;

/**
 * C2JsBridge额外的数据都放在这里面
 */
public class C2JsBridgeAdditional {
    public Context context;
    public Object webView;
    public String appId;

    public String getAppId() {
        return appId;
    }

    public Context getmContext() {
        return context;
    }

    public Object getmWebView() {
        return webView;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setmContext(Context context) {
        this.context = context;
    }

    public void setmWebView(Object webView) {
        this.webView = webView;
    }
}
