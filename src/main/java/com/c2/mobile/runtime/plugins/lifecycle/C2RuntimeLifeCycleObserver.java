package com.c2.mobile.runtime.plugins.lifecycle;

import androidx.annotation.NonNull;

/**
 * 微应用生命周期
 * 1.内部分发（登陆、登出、推送）
 * 2.外部分发（第三方插件或者第三方业务产生的事件）
 * 3.运行时状态（启动 、 退出）
 */
public interface C2RuntimeLifeCycleObserver {

    /**
     * 插件名称
     *
     * @return plugin name
     */
    @NonNull
    String getPluginName();
}
