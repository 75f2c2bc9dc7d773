/*
 * Base X5 WebView that records whether the user has touched the page since the last real
 * navigation. A touch-down sets the flag, and every load, post or reload clears it through
 * resetUnlessJavascript unless the URL is a javascript: URL, so running script on the current page
 * keeps the flag. Subclasses supply lifecycle handling, JS prompts and bridge setup.
 */
package com.c2.mobile.container.webview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * 描述 : 基础webview，提供基础查询数据
 */
public abstract class C2BaseWebView extends WebView {
    /**
     * Read through isTouchByUser; it stays true until the next load that is not a javascript: URL.
     */
    public boolean touchedByUser;

    /**
     * resetUnlessJavascript calls this, so a subclass override runs on every reset.
     */
    public void resetAllState() {
        this.touchedByUser = false;
    }

    public final void resetUnlessJavascript(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("javascript:")) {
            resetAllState();
        }
    }

    public abstract void addLifeCycleObserver(Lifecycle lifecycle);

    public abstract void callJsPrompt(String str, JsPromptResult jsPromptResult);

    public abstract void initJsBridge(@NonNull Context context, String jsonStr);

    public boolean isTouchByUser() {
        return this.touchedByUser;
    }

    public C2BaseWebView(Context context, boolean incognito) {
        super(context, incognito);
    }

    public C2BaseWebView(Context context) {
        super(context);
    }

    public C2BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        // These calls take no URL, so the view's own getUrl() decides whether to reset, and an
        // empty one does.
        resetUnlessJavascript(getUrl());
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        resetUnlessJavascript(getUrl());
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        resetUnlessJavascript(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        resetUnlessJavascript(url);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 0 is MotionEvent.ACTION_DOWN, so only the start of a gesture sets the flag; every event
        // still goes on to super.
        if (ev.getAction() == 0) {
            this.touchedByUser = true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        super.postUrl(url, postData);
        resetUnlessJavascript(url);
    }

    @Override
    public void reload() {
        super.reload();
        resetUnlessJavascript(getUrl());
    }
}
