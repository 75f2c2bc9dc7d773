/*
 * Lets a page register JS callbacks for the back, resume, pause and refresh events of the screen
 * hosting it. Each of the four bridge methods works the same way: if the invoking web view is a
 * C2WebView with a UI callback set, the page's callback is handed to the matching method of that
 * UI callback. Otherwise the call is dropped and the page gets no error. C2ListenerModuleCallBack
 * declares four hooks whose names match the calls made here.
 */
package com.c2.mobile.container.plugins.module;

import com.c2.mobile.container.jsbridge.C2JsBridgeMethod;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.container.webview.view.C2WebView;

public class C2ListenerModule extends C2AbsJsModule {

    @Override
    public String getModuleName() {
        return "listener";
    }

    @C2JsBridgeMethod
    public void fallBack(C2JsBridgeCallback fallbackCallback, C2JsBridgeAdditional bridgeInvoke) {
        // Both checks are needed: a web view of another type or a C2WebView without a UI callback
        // would otherwise fail on the cast or the call.
        if (bridgeInvoke.getmWebView() instanceof C2WebView) {
            if (((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack() != null) {
                ((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack().fallBack(fallbackCallback);
            }
        }
    }

    @C2JsBridgeMethod
    public void resume(C2JsBridgeCallback onResumeCallback, C2JsBridgeAdditional bridgeInvoke) {
        if (bridgeInvoke.getmWebView() instanceof C2WebView) {
            if (((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack() != null) {
                ((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack().onResume(onResumeCallback);
            }
        }
    }

    @C2JsBridgeMethod
    public void pause(C2JsBridgeCallback onPauseCallback, C2JsBridgeAdditional bridgeInvoke) {
        if (bridgeInvoke.getmWebView() instanceof C2WebView) {
            if (((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack() != null) {
                ((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack().onPause(onPauseCallback);
            }
        }
    }

    /**
     * Unlike the other three, this hands the callback to setRefreshCallBack rather than to a
     * method named after the event.
     */
    @C2JsBridgeMethod
    public void refresh(C2JsBridgeCallback refreshCallback, C2JsBridgeAdditional bridgeInvoke) {
        if (bridgeInvoke.getmWebView() instanceof C2WebView) {
            if (((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack() != null) {
                ((C2WebView) bridgeInvoke.getmWebView()).getC2WebViewUiCallBack().setRefreshCallBack(refreshCallback);
            }
        }
    }

    /**
     * Each hook receives the page's callback for one event; this module stores nothing and never
     * calls those callbacks itself.
     */
    public interface C2ListenerModuleCallBack {
        /**
         * 返回事件
         */
        void fallBack(C2JsBridgeCallback fallbackCallback);

        /**
         * 重新进入前台执行方法
         */
        void onResume(C2JsBridgeCallback onResumeCallback);

        /**
         * 进入后台
         */
        void onPause(C2JsBridgeCallback onPauseCallback);

        /**
         * 设置页面刷新方法
         */
        void setRefreshCallBack(C2JsBridgeCallback refreshCallback);

    }

}
