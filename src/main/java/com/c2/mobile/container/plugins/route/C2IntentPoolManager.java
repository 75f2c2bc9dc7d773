/*
 * Process-wide registry that keeps JS bridge callbacks under string tags, so code holding only a
 * tag can later reach the callback. The single instance lives in the nested holder class and is
 * created when getInstance first touches it. The map is a plain HashMap with no locking.
 */
package com.c2.mobile.container.plugins.route;

import android.text.TextUtils;

import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 微页面回调信息管理
 */
public class C2IntentPoolManager {
    //缓存JSBack
    public Map<String, C2JsBridgeCallback> callbacks = new HashMap<>();
    public static class InstanceHolder {
        public static C2IntentPoolManager instance = new C2IntentPoolManager();
    }

    public static C2IntentPoolManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 设置新的JS Callback
     */
    public void setJsCallback(String tag, C2JsBridgeCallback  jsCallback) {
        // An existing tag is never overwritten: the first callback stored under a tag stays until
        // removeJsCallback or clearJsCallback.
        if (!callbacks.containsKey(tag)) {
            callbacks.put(tag, jsCallback);
        }
    }

    /**
     * 获取JS Callback
     */
    public C2JsBridgeCallback  getJsCallback(String tag) {
        C2JsBridgeCallback c2JsBridgeCallback = null;
        // An empty or unknown tag yields null.
        if (!TextUtils.isEmpty(tag) && callbacks.containsKey(tag)) {
            c2JsBridgeCallback = callbacks.get(tag);
        }
        return c2JsBridgeCallback;
    }

    public void removeJsCallback(String tag) {
        if (!TextUtils.isEmpty(tag) && callbacks.containsKey(tag)) {
            callbacks.remove(tag);
        }
    }

    public void clearJsCallback() {
        callbacks.clear();
    }
}
