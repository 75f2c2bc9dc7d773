/*
 * Screen contract for showing or hiding a loading state and for showing short or long toasts.
 */
package com.c2.mobile.runtime.base;

/**
 * 模块：基类
 * 界面基础能力：Loading 与 Toast
 */
public interface C2BaseUI {

    void showLoading();

    void dismissLoading();

    void showShortToast(String str);

    void showLongToast(String str);
}
