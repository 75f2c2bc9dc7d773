/*
 * Turns JS bridge requests into navigation. openApp and openPage build C2WebViewParams and hand
 * them to the router, and openLink opens either an in-app web activity or an external handler.
 * buildWebViewParams reads page options first from the query string of path, then from the params
 * map. When the request has an onPageResult callback, that callback is parked in
 * C2IntentPoolManager under a tag that travels with the params.
 */
package com.c2.mobile.container.plugins.route;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.c2.mobile.container.jsbridge.C2ErrorUtil;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.container.plugins.C2MicroContainerPlugins;
import com.c2.mobile.container.webview.ui.C2WebViewActivity;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.router.C2RouterManager;

import java.util.HashMap;

/**
 * 微容器模块路由服务
 */
public class C2MicroContainerRoute {
    /**
     * Splits the query part of a URL into a key/value map. An empty URL, one without '?', or one
     * starting with '?' gives null. For "page/a?title=Home&c2_nav_hidden=true" the result is
     * {title=Home, c2_nav_hidden=true}; a repeated key keeps its last value.
     */
    public static HashMap<String, String> parseUrlParams(String webUrl) {
        if (TextUtils.isEmpty(webUrl)) {
            return null;
        }

        if (!webUrl.contains("?")) {
            return null;
        }

        HashMap<String, String> map = null;
        try {
            if (webUrl.indexOf("?") > 0) {
                // Everything after the first '?' is taken and split on '&'. In each pair only the
                // text between the first and second '=' becomes the value.
                String temp = webUrl.substring(webUrl.indexOf("?") + 1);

                String[] pairs = temp.split("&");

                map = new HashMap<String, String>(pairs.length);
                for (int i = 0; i < pairs.length; i++) {
                    String arg = pairs[i];
                    // A pair such as "a=" or "a" leaves args with one element, so args[1] throws.
                    // The catch below prints it, and the pairs parsed before it are returned.
                    String[] args = arg.split("=");
                    map.put(args[0], args[1]);
                }
                C2Log.i("mapinfo=>>" + map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * 创建WebView所需参数实体类
     */
    public static C2WebViewParams buildWebViewParams(C2JsBridgeMap mJsBridgeMap) {
        String targetUrl = mJsBridgeMap.getString("url");
        String path = mJsBridgeMap.getString("path");
        String appId = mJsBridgeMap.getString("appId");
        String appCode = mJsBridgeMap.getString("appCode");
        boolean closePage = mJsBridgeMap.getBoolean("closePage");
        C2JsBridgeMap params = mJsBridgeMap.getJsBridgeMap("params");
        C2JsBridgeCallback fail = mJsBridgeMap.getCallback("onFail");
        C2WebViewParams webViewParams = new C2WebViewParams();
        webViewParams.setUrl(targetUrl);
        webViewParams.setAppId(appId);
        webViewParams.setClosePage(closePage);
        webViewParams.setPath(path);
        //解析url参数
        HashMap<String, String> fromUrlParams = parseUrlParams(path);
        // These options come from the query string of path, not url; with no query the block is
        // skipped.
        if (fromUrlParams != null) {
            if (fromUrlParams.containsKey("c2_nav_hidden")) {
                // parseBoolean is true only for "true", ignoring case, so any other text sets
                // navHidden to false.
                webViewParams.setNavHidden(Boolean.parseBoolean(fromUrlParams.get("c2_nav_hidden")));
            }

            if (fromUrlParams.containsKey("title")) {
                webViewParams.setTitle(fromUrlParams.get("title"));
            }

            if (fromUrlParams.containsKey("c2_nav_bgcolor")) {
                webViewParams.setNavBgColor(fromUrlParams.get("c2_nav_bgcolor"));

            }

            if (fromUrlParams.containsKey("c2_nav_textcolor")) {
                webViewParams.setNavTextColor(fromUrlParams.get("c2_nav_textcolor"));
            }
            //是否需要旋转
            if (fromUrlParams.containsKey("c2_orientation")) {
                webViewParams.setOrientation(fromUrlParams.get("c2_orientation"));
            }
        }

        // Applied after the URL options, so for a key present in both the params value wins.
        // c2_orientation is read only from the URL, and c2_microApp_params only from params.
        if (params != null) {
            //页面标题
            if (params.hasKey("title")) {
                webViewParams.setTitle(params.getString("title"));
            }
            //导航条背景色
            if(params.hasKey("c2_nav_bgcolor")){
                webViewParams.setNavBgColor(params.getString("c2_nav_bgcolor"));
            }

            if (params.hasKey("c2_nav_hidden")) {
                webViewParams.setNavHidden(params.getBoolean("c2_nav_hidden"));
            }

            if (params.hasKey("c2_nav_textcolor")) {
                webViewParams.setNavTextColor(params.getString("c2_nav_textcolor"));
            }

            //微应用参数
            if (params.hasKey("c2_microApp_params")) {
                webViewParams.setC2_microApp_params(params.getString("c2_microApp_params"));
            }
        }
        // 处理返回页面的回调信息
        if (mJsBridgeMap.hasKey("onPageResult")) {
            C2JsBridgeCallback c2JsBridgeCallback = mJsBridgeMap.getCallback("onPageResult");
            if (c2JsBridgeCallback != null) {
                // The current time in milliseconds, as a decimal string, is the tag. The same
                // string is stored in the pool and on the params.
                String jsCallbackTag = String.valueOf(System.currentTimeMillis());
                C2IntentPoolManager.getInstance().setJsCallback(jsCallbackTag, c2JsBridgeCallback);
                webViewParams.setJsCallbackTag(jsCallbackTag);
            }
        }
        return webViewParams;
    }

    /**
     * 局部加载微应用
     */
    public static void openApp(C2JsBridgeMap mJsBridgeMap, C2RouterManager.MicroRouteCallBack mMicroRouteCallBack) {
        C2WebViewParams c2WebViewParams = buildWebViewParams(mJsBridgeMap);
        // Jump tag 1 here, versus 2 in openPage, is the only difference between the params the two
        // methods build. The callback tag is null without onPageResult.
        c2WebViewParams.setJumpFromTag(1);
        C2RouterManager.openMicroApp(c2WebViewParams, c2WebViewParams.getJsCallbackTag(), mMicroRouteCallBack);
    }

    /**
     * 加载整个页面
     */
    public static void openPage(C2JsBridgeMap mJsBridgeMap, C2RouterManager.MicroRouteCallBack mMicroRouteCallBack) {
        C2WebViewParams c2WebViewParams = buildWebViewParams(mJsBridgeMap);
        c2WebViewParams.setJumpFromTag(2);
        C2RouterManager.openMicroPage(c2WebViewParams, c2WebViewParams.getJsCallbackTag(), mMicroRouteCallBack);
    }

    /**
     * 加载外部的url
     */
    public static void openLink(Context mContext, C2JsBridgeMap mJsBridgeMap) {
        String url = mJsBridgeMap.getString("url");
        C2JsBridgeCallback fail = mJsBridgeMap.getCallback("onFail");
        // A missing url is reported through onFail with code "0" when that callback exists, and
        // nothing is opened.
        if (TextUtils.isEmpty(url)) {
            if (fail != null) {
                fail.apply(C2ErrorUtil.getErrorInfo("0","url为空"));
            }
            return;
        }

        // A null or non-Activity context ends the call silently, with no onFail report.
        if (mContext == null || !(mContext instanceof Activity)) {
            return;
        }

        // Any url starting with "http", which includes https, opens in the in-app web activity;
        // anything else goes to whichever app handles the URI.
        if (url.startsWith("http")) {
            C2WebViewParams c2WebViewParams = new C2WebViewParams();
            // Here the options come from the link itself through C2RouterManager's parser, and the
            // nav text colour key is not read.
            HashMap<String, String> fromUrlParams = C2RouterManager.parseUrlParams(url);
            //解析url参数
            if (fromUrlParams != null) {
                if (fromUrlParams.containsKey("c2_nav_hidden")) {
                    c2WebViewParams.setNavHidden(Boolean.parseBoolean(fromUrlParams.get("c2_nav_hidden")));
                }

                if (fromUrlParams.containsKey("title")) {
                    c2WebViewParams.setTitle(fromUrlParams.get("title"));
                }

                if (fromUrlParams.containsKey("c2_nav_bgcolor")) {
                    c2WebViewParams.setNavBgColor(fromUrlParams.get("c2_nav_bgcolor"));
                }
                //是否需要旋转
                if (fromUrlParams.containsKey("c2_orientation")) {
                    c2WebViewParams.setOrientation(fromUrlParams.get("c2_orientation"));
                }
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putSerializable("webViewParams", c2WebViewParams);
            intent.putExtras(bundle);
            // A custom web activity registered with the plugin takes precedence over
            // C2WebViewActivity.
            Class<?> customWebAcClass = C2MicroContainerPlugins.getInstance().getCustomWebAcClass();
            if (customWebAcClass == null) {
                customWebAcClass = C2WebViewActivity.class;
            }
            intent.setClass(mContext, customWebAcClass);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With component and selector cleared, the intent stays implicit and is resolved from
            // its data URI and browsable category.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.putExtra("", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app handles the URI, the exception is only printed and the call returns
                // normally.
                e.printStackTrace();
            }
        }
    }
}
