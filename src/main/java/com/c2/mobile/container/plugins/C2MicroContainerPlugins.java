/*
 * Resolves container extension points. It supplies the web activity class to launch, taken from
 * the runtime plugins with C2WebViewActivity as fallback, and the shared JS bridge config.
 */
package com.c2.mobile.container.plugins;

import com.c2.mobile.container.plugins.config.C2AbsJsBridgeConfig;
import com.c2.mobile.container.plugins.config.C2JsBridgeConfig;
import com.c2.mobile.container.webview.ui.C2WebViewActivity;
import com.c2.mobile.runtime.base.C2BaseActivity;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;

/**
 * @describe 扩展类
 */
public class C2MicroContainerPlugins {

    public static C2MicroContainerPlugins instance;

    /**
     * Creates the instance on the first call, checking again under the class lock before creating
     * it.
     */
    public static C2MicroContainerPlugins getInstance() {
        if (instance == null) {
            synchronized (C2MicroContainerPlugins.class) {
                if (instance == null) {
                    instance = new C2MicroContainerPlugins();
                }
            }
        }
        return instance;
    }

    /**
     * 获取自定义Activity
     */
    public Class<? extends C2BaseActivity> getCustomWebAcClass() {
        // Null from the runtime plugins means no custom activity is set, so the default web
        // activity is used.
        if (C2AbsRuntimePlugins.getInstance().getCustomWebAcClass() == null) {
            return C2WebViewActivity.class;
        }
        return C2AbsRuntimePlugins.getInstance().getCustomWebAcClass();
    }


    public C2AbsJsBridgeConfig getJsBridgeConfig(){
        return C2JsBridgeConfig.getInstance();
    }
}
