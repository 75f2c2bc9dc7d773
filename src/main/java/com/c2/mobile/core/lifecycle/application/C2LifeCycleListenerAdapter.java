/*
 * Gives empty bodies for the C2LifeCycleListener callbacks declared here: activity created,
 * destroyed and resumed, running state, and foreground switches. A listener can then extend it and
 * override only the callbacks it needs.
 */
package com.c2.mobile.core.lifecycle.application;

import android.app.Activity;

import androidx.annotation.NonNull;

public abstract class C2LifeCycleListenerAdapter implements C2LifeCycleListener {
    /**
     * Activity已经创建
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity) {

    }

    /**
     * Activity已经销毁
     */
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Activity已经恢复
     */
    @Override
    public void onResumeActivity(@NonNull Activity activity) {

    }

    /**
     * 运行状态
     */
    @Override
    public void onRunning(boolean isRunning) {

    }

    /**
     * 前后台的切换
     */
    @Override
    public void onForeground(boolean foreground) {

    }
}
