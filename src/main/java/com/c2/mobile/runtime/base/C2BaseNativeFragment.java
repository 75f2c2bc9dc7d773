/*
 * Base for native fragments opened from a WebView page: the caller hands over a C2WebViewParams
 * through setParams, and subclasses read it from the public params field.
 */
package com.c2.mobile.runtime.base;

import androidx.viewbinding.ViewBinding;

import com.c2.mobile.runtime.bean.C2WebViewParams;

/**
 * 原生业务模块：基类
 */
public abstract class C2BaseNativeFragment<T extends ViewBinding> extends C2BaseFragment<T> {

    /**
     *WebView跳转到原生界面传递参数(用户登录信息、App相关信息)
     * 可以用于 原生界面Fragment 内部调用 WebView的 C2JavaScript
     */
    public C2WebViewParams params;

    public void setParams(C2WebViewParams params) {
        this.params = params;
    }

}
