/*
 * Provides the "device" bridge module, whose single method forwards a page's rotation request to
 * the host. The direction string and both callbacks are passed to the hosting web view's UI
 * callback, which performs the change.
 */
package com.c2.mobile.container.plugins.module;

import com.c2.mobile.container.jsbridge.C2JsBridgeMethod;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.container.webview.view.C2WebView;

public class C2DeviceModule extends C2AbsJsModule {
    @Override
    public String getModuleName() {
        return "device";
    }

    /**
     * Host-side hook that receives the direction exactly as the page sent it, together with both
     * page callbacks.
     */
    public interface C2DeviceModuleCallBack {
        /**
         * 自动横竖屏切换
         */
        void orientation(String horizontal, C2JsBridgeCallback jsSuccessCallback, C2JsBridgeCallback jsFailCallback);
    }

    @C2JsBridgeMethod
    public void rotateView(C2JsBridgeMap options, C2JsBridgeAdditional additional) {
        // The "direction" value is not validated here; the host interprets it.
        String horizontal = options.getString("direction");
        final C2JsBridgeCallback onSuccess = options.getCallback("onSuccess");
        final C2JsBridgeCallback onFail = options.getCallback("onFail");
        // Without a C2WebView that has a UI callback, neither onSuccess nor onFail is ever called.
        if (additional.getmWebView() instanceof C2WebView && ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack() != null) {
            ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack().orientation(horizontal, onSuccess, onFail);
        }
    }
}
