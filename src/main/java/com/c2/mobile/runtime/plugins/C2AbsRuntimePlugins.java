/*
 * Holds the app-wide runtime plugin: replaceable activity classes for screens such as web, main,
 * scan, sign, login, splash, PDF annotation and image or video preview, plus abstract hooks for
 * dispatching lifecycle events and registering observers. getInstance lazily creates one shared
 * object as a C2BlinkRuntimePlugins, so every caller reads and writes the same activity-class
 * fields. Hosts register classes through the public fields or their setters, and no check runs
 * when a field changes. C2AppLinkManager reads customWebAcClass and falls back to a router route
 * when it is null.
 */
package com.c2.mobile.runtime.plugins;

import com.c2.mobile.runtime.base.C2BaseActivity;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleEvent;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleObserver;

import runtimeplugins.C2BlinkRuntimePlugins;

/**
 * 微应用插件
 * 1. 生命周期
 * 2. 其他wiki
 */
public abstract class C2AbsRuntimePlugins {

    /**
     * A null value means no custom web activity; C2AppLinkManager then opens web pages through the
     * router's "/micro/Container" route instead.
     */
    public Class<? extends C2BaseActivity> customWebAcClass;

    public Class<? extends C2BaseActivity> customMainClass;

    public Class<? extends C2BaseActivity> scanAcClass;

    public Class<? extends C2BaseActivity> signAcClass;

    public Class<? extends C2BaseActivity> loginAcClass;

    public Class<? extends C2BaseActivity> customSplashClass;

    public Class<? extends C2BaseActivity> pdfAnnotationAcClass;

    public Class<? extends C2BaseActivity> previewImageAcClass;

    public Class<? extends C2BaseActivity> previewVideoAcClass;

    public Class<? extends C2BaseActivity> getPreviewVideoAcClass() {
        return previewVideoAcClass;
    }

    public void setPreviewVideoAcClass(Class<? extends C2BaseActivity> previewVideoAcClass) {
        this.previewVideoAcClass = previewVideoAcClass;
    }

    public Class<? extends C2BaseActivity> getPreviewImageAcClass() {
        return previewImageAcClass;
    }

    public void setPreviewImageAcClass(Class<? extends C2BaseActivity> previewImageAcClass) {
        this.previewImageAcClass = previewImageAcClass;
    }

    public Class<? extends C2BaseActivity> getPdfAnnotationAcClass() {
        return pdfAnnotationAcClass;
    }


    public void setPdfAnnotationAcClass(Class<? extends C2BaseActivity> pdfAnnotationAcClass) {
        this.pdfAnnotationAcClass = pdfAnnotationAcClass;
    }

    public Class<? extends C2BaseActivity> getCustomSplashClass() {
        return customSplashClass;
    }

    public void setCustomSplashClass(Class<? extends C2BaseActivity> customSplashClass) {
        this.customSplashClass = customSplashClass;
    }

    public Class<? extends C2BaseActivity> getLoginAcClass() {
        return loginAcClass;
    }


    public void setLoginAcClass(Class<? extends C2BaseActivity> loginAcClass) {
        this.loginAcClass = loginAcClass;
    }

    public Class<? extends C2BaseActivity> getSignAcClass() {
        return signAcClass;
    }

    public void setSignAcClass(Class<? extends C2BaseActivity> signAcClass) {
        this.signAcClass = signAcClass;
    }

    public Class<? extends C2BaseActivity> getScanAcClass() {
        return scanAcClass;
    }

    public void setScanAcClass(Class<? extends C2BaseActivity> scanAcClass) {
        this.scanAcClass = scanAcClass;
    }

    public Class<? extends C2BaseActivity> getCustomWebAcClass() {
        return customWebAcClass;
    }

    public Class<? extends C2BaseActivity> getCustomMainClass() {
        return customMainClass;
    }

    public void setCustomMainClass(Class<? extends C2BaseActivity> customMainClass) {
        this.customMainClass = customMainClass;
    }

    public void setCustomWebAcClass(Class<? extends C2BaseActivity> customWebAcClass) {
        this.customWebAcClass = customWebAcClass;
    }

    /**
     * Double-checked lazy creation: the unlocked check avoids taking the lock once the instance
     * exists, and the second check inside the lock stops a thread that waited on it from
     * constructing another object.
     */
    public static C2AbsRuntimePlugins getInstance() {
        if (C2BlinkRuntimePlugins.instance == null) {
            synchronized (C2BlinkRuntimePlugins.class) {
                if (C2BlinkRuntimePlugins.instance == null) {
                    // The stored object is a C2BlinkRuntimePlugins, so the abstract dispatch and
                    // observer methods resolve to that class's implementations.
                    C2BlinkRuntimePlugins.instance = new C2BlinkRuntimePlugins();
                }
            }
        }
        return C2BlinkRuntimePlugins.instance;
    }

    /**
     * 分发事件
     *
     * @param event 事件
     * @return 是否拦截
     */
    public abstract boolean dispatchEvent(@C2RuntimeLifeCycleEvent String event);

    /**
     * 添加监听者
     *
     * @param runtimeLifeCycleObserver 监听者
     */
    public abstract void addRuntimeLifecycleObserver(C2RuntimeLifeCycleObserver... runtimeLifeCycleObserver);

    /**
     * 添加监听者
     *
     * @param runtimeLifeCycleObserver 监听者
     */
    public abstract void addRuntimeLifecycleObserver(Class<? extends C2RuntimeLifeCycleObserver>... runtimeLifeCycleObserver);
}
