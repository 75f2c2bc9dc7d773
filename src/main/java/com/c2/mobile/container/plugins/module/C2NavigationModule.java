/*
 * Lets a page drive its host screen: title text, right-hand button, menu, going back, closing
 * pages, quitting, and opening another micro app. Every call except openPage goes to the UI
 * callback of the invoking C2WebView. setRight and setMenu report failure with code "0" when no
 * such UI callback exists, while setTitle, goBack, close and quit then do nothing and report
 * nothing. openPage goes through C2MicroContainerRoute and reports only routing errors.
 * C2NavigationModuleCallBack declares the host-side operations, in the same order as the bridge
 * calls.
 */
package com.c2.mobile.container.plugins.module;

import com.c2.mobile.container.bean.C2MenuItemBean;
import com.c2.mobile.container.jsbridge.C2ErrorUtil;
import com.c2.mobile.container.jsbridge.C2JsBridgeMethod;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeArray;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.container.plugins.route.C2MicroContainerRoute;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.runtime.router.C2RouterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航栏相关配置
 */
public class C2NavigationModule extends C2AbsJsModule {
    @Override
    public String getModuleName() {
        return "navigation";
    }


    @C2JsBridgeMethod
    public void setTitle(C2JsBridgeMap jsonObject, C2JsBridgeAdditional bridgeInvoke) {
        String title = jsonObject.getString("title");
        // The title goes through unchecked, and a page hosted outside a C2WebView gets no failure
        // report here.
        if (bridgeInvoke.getmWebView() instanceof C2WebView) {
            if (((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack() != null) {
                ((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack().setTitleName(title);
            }
        }
    }

    @C2JsBridgeMethod
    public void setRight(C2JsBridgeMap jsonObject, C2JsBridgeAdditional bridgeInvoke) {
        // The three strings go to the host unchecked, and the success callback is handed over to
        // serve as the button's click handler, not called here.
        String text = jsonObject.getString("text");
        String textColor = jsonObject.getString("textColor");
        String iconUrl = jsonObject.getString("iconUrl");
        final C2JsBridgeCallback successCallback = jsonObject.getCallback("onSuccess");
        final C2JsBridgeCallback failCallback = jsonObject.getCallback("onFail");
        if (bridgeInvoke.getmWebView() instanceof C2WebView
                && ((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack() != null) {
            ((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack().setRightText(text, textColor, iconUrl, successCallback);
        } else {
            if (failCallback != null) {
                failCallback.apply(C2ErrorUtil.getErrorInfo("0", "设置最右侧按钮文案失败"));
            }
        }
    }

    @C2JsBridgeMethod
    public void setMenu(C2JsBridgeMap jsonObject, C2JsBridgeAdditional bridgeInvoke) {
        C2JsBridgeArray items = jsonObject.getJsBridgeArray("items");
        List<C2MenuItemBean> list = null;
        // list stays null when items is missing or empty, so the host receives null rather than an
        // empty list; for example, two item maps give two beans in the same order.
        if (items != null && items.size() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                // Each element must be a map, and id, text and iconUrl are copied into the bean
                // without checks.
                C2JsBridgeMap item = items.getMap(i);
                String id = item.getString("id");
                String text = item.getString("text");
                String iconUrl = item.getString("iconUrl");
                C2MenuItemBean bean = new C2MenuItemBean();
                bean.setId(id);
                bean.setText(text);
                bean.setIconUrl(iconUrl);
                list.add(bean);
            }
        }
        final C2JsBridgeCallback successCallback = jsonObject.getCallback("onSuccess");
        final C2JsBridgeCallback failCallback = jsonObject.getCallback("onFail");
        if (bridgeInvoke.getmWebView() instanceof C2WebView
                && ((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack() != null) {
            ((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack().setMenu(list, successCallback);
        } else {
            if (failCallback != null) {
                failCallback.apply(C2ErrorUtil.getErrorInfo("0", "设置menu失败"));
            }
        }
    }

    @C2JsBridgeMethod
    public void goBack(C2JsBridgeMap jsonObject, C2JsBridgeAdditional bridgeInvoke) {
        // result is "" only when no parameter map arrives; a map without a result key passes
        // whatever getString returns.
        String result = "";
        if (null != jsonObject) {
            result = jsonObject.getString("result");
        }
        if (bridgeInvoke.getmWebView() instanceof C2WebView) {
            if (((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack() != null) {
                ((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack().goBack(result);
            }
        }
    }

    @C2JsBridgeMethod
    public void close(C2JsBridgeMap jsonObject, C2JsBridgeAdditional bridgeInvoke) {
        String result = "";
        // Defaults give close("", 1); for example, {result: "ok"} gives close("ok", 1) and
        // {result: "ok", count: 3} gives close("ok", 3).
        int count = 1;
        if (null != jsonObject) {
            result = jsonObject.getString("result");
            // without a count one page is closed
            if (jsonObject.hasKey("count")) {
                count = jsonObject.getInt("count");
            }
        }
        if (bridgeInvoke.getmWebView() instanceof C2WebView) {
            if (((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack() != null) {
                ((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack().close(result, count);
            }
        }
    }

    /**
     * quit takes no parameter map, so nothing from the page reaches the host.
     */
    @C2JsBridgeMethod
    public void quit(C2JsBridgeAdditional bridgeInvoke) {
        if (bridgeInvoke.getmWebView() instanceof C2WebView) {
            if (((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack() != null) {
                ((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack().quit();
            }
        }
    }


    @C2JsBridgeMethod
    public void openPage(C2JsBridgeMap jsonObject) {
        //失败的回调函数
        final C2JsBridgeCallback failCallback = jsonObject.getCallback("onFail");
        C2MicroContainerRoute.openPage(jsonObject, new C2RouterManager.MicroRouteCallBack() {
            @Override
            public void routeError() {
                if (failCallback != null) {
                    failCallback.apply(C2ErrorUtil.getErrorInfo("0", "跳转微应用失败"));
                }
            }

            // A successful route is not reported, so any onSuccess the page passes is ignored.
            @Override
            public void routeSucess() {
                //不做返回结果回调
            }
        });
    }

    /**
     * The host behind a C2WebView's UI callback provides these operations; only setRightText and
     * setMenu receive a callback to keep.
     */
    public interface C2NavigationModuleCallBack {
        /**
         * 设置Title文案
         */
        void setTitleName(String title);

        /**
         * 设置右侧文案
         *
         * @param text      文案
         * @param textColor 文案颜色
         * @param iconUrl   icon url
         * @param callback  点击事件
         */
        void setRightText(String text, String textColor, String iconUrl, C2JsBridgeCallback callback);

        /**
         * 设置左下拉菜单
         *
         * @param list     数组
         * @param callback 点击事件
         */
        void setMenu(List<C2MenuItemBean> list, C2JsBridgeCallback callback);

        /**
         * 返回事件
         *
         * @param result 参数返回
         */
        void goBack(String result);

        /**
         * 关闭事件，退出当前webview对应的activity
         *
         * @param result 参数返回
         * @param count  页面数量
         */
        void close(String result, int count);

        /**
         * quit事件，退出所有activity
         */
        void quit();
    }
}
