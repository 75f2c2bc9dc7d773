/*
 * Applies one fixed set of view and WebSettings options to a WebView and returns that same view;
 * C2WebView.configure calls it with the view's own context. Along with the JavaScript, storage,
 * cache and zoom settings, it appends container data to the user agent where pages can read it.
 */
package com.c2.mobile.container.webview.view;

import android.content.Context;
import android.view.View;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.core.util.C2DeviceUtils;
import com.c2.mobile.core.util.C2SystemUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class C2WebViewHelper {
    public C2WebViewHelper() {
    }

    public static WebView configWebViewSetting(Context context, WebView webView) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setDrawingCacheBackgroundColor(0);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setAnimationCacheEnabled(false);
        webView.setDrawingCacheEnabled(true);
        webView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        webView.setWillNotCacheDrawing(false);
        webView.setAlwaysDrawnWithCacheEnabled(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setSaveEnabled(true);
        webView.requestFocus(View.FOCUS_DOWN);
        // This is a static call, so its effect is not tied to this one view.
        WebView.setWebContentsDebuggingEnabled(false);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // file: pages may read other file: URLs, while universal access from file: URLs stays off.
        ws.setAllowFileAccessFromFileURLs(true);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setMediaPlaybackRequiresUserGesture(true);
        // A stored font size of 0 or less falls back to 16, while a stored 18 stays 18.
        int systemFontSize = C2PersistentLoader.getInstance().getInt("fontSize");
        int fontSizeOrDefault = systemFontSize <= 0 ? 16 : systemFontSize;
        // Appends "; C2Mobile/2.0.0;statusBarHeight:<value>;systemFontSize:<n>", where the status
        // bar height is converted with C2DeviceUtils.px2dip first.
        StringBuilder sb = new StringBuilder().append(ws.getUserAgentString());
        sb.append("; C2Mobile/2.0.0");
        sb.append(";statusBarHeight:").append(C2DeviceUtils.px2dip(context, C2SystemUtils.getStatusBarHeight(context)));
        sb.append(";systemFontSize:").append(fontSizeOrDefault);
        ws.setUserAgentString(sb.toString());
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        // The database and app cache directories come from the application context as private app
        // dirs, so their paths do not depend on the context's activity.
        ws.setDatabasePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        ws.setAppCacheEnabled(true);
        // The app cache is capped at 8388608 bytes, which is 8 MiB.
        ws.setAppCacheMaxSize(8388608L);
        ws.setAppCachePath(context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        ws.setCacheMode(-1);
        ws.setGeolocationDatabasePath(context.getCacheDir().getAbsolutePath());
        ws.setAllowFileAccess(true);
        // Zoom is turned off in every form, while wide viewport and overview mode lay the page out
        // against its viewport width.
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setAllowContentAccess(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setSaveFormData(true);
        ws.setJavaScriptEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setMixedContentMode(1);
        return webView;
    }

}
