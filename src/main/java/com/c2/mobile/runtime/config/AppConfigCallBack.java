/*
 * Handles the app config response: on success it stores the config through C2ConfigManager before
 * it notifies the optional listener, and on error it runs the base callback's handling and then
 * passes code and message to the listener.
 */
package com.c2.mobile.runtime.config;

import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;

import java.util.List;
import java.util.Map;

/**
 * app配置回调类
 */
public class AppConfigCallBack extends C2RuntimeCallBack<C2AppConfigBean> {

    public final C2ConfigManager.C2ConfigUpdateListener listener;

    public AppConfigCallBack(C2ConfigManager.C2ConfigUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Saves the config (C2ConfigManager.getAppConfig reads it from then on) and tells the listener.
     */
    @Override
    public void onSuccess(String code, C2AppConfigBean config, Map<String, List<String>> header) {
        C2ConfigManager.getInstance().saveAppConfig(config);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onError(String code, String msg) {
        // The base class handles the error first, so the listener runs after it.
        super.onError(code, msg);
        if (listener != null) {
            listener.onError(code, msg);
        }
    }
}
