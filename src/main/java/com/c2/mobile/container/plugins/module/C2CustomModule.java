/*
 * Abstract "custom" bridge module that turns a page's free-form call into a C2H5Event for host
 * code. call reads the action, params and both callbacks, builds the event, and passes it to the
 * four-argument handleEvent. By default that overload drops the appId and UI callback and
 * delegates to the abstract two-argument handleEvent, which each subclass must implement. Two
 * nested interfaces declare host hooks for organization change and capture.
 */
package com.c2.mobile.container.plugins.module;

import android.content.Context;

import com.c2.mobile.container.jsbridge.C2JsBridgeMethod;
import com.c2.mobile.container.jsbridge.callback.C2H5Event;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.container.webview.view.C2WebViewUiCallBack;

import org.json.JSONObject;

public abstract class C2CustomModule extends C2AbsJsModule {
    @Override
    public String getModuleName() {
        return "custom";
    }

    public interface C2OrganizationModuleCallBack {
        void onChangeOrg(C2JsBridgeCallback jsSuccessCallback);
    }

    public interface C2CaptureModuleCallBack {
        void onCapture(C2JsBridgeCallback jsSuccessCallback);
    }

    @C2JsBridgeMethod
    public void call(C2JsBridgeMap options, C2JsBridgeAdditional additional) {
        final C2JsBridgeCallback onSuccess = options.getCallback("onSuccess");
        final C2JsBridgeCallback onFail = options.getCallback("onFail");
        // The action string is forwarded unchanged; the subclass decides what each action means.
        String action = options.getString("action");
        C2H5Event h5Event = new C2H5Event.Builder()
                .action(action)
                .param((JSONObject) options.getJsBridgeMap("params"))
                .successCallback(onSuccess)
                .errorCallback(onFail)
                .build();
        // There is no instanceof check here, so the web view in additional must be a C2WebView.
        handleEvent(h5Event, additional.getmContext(), additional.getAppId(),
                ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack());
    }

    /**
     * Override this overload when the handler needs the appId or the web view's UI callback; by
     * default both are ignored.
     */
    public void handleEvent(C2H5Event h5Event, Context context, String appId,
                            C2WebViewUiCallBack c2WebViewUiCallBack) {
        handleEvent(h5Event, context);
    }

    /**
     * call itself never answers the page, so any reply must come from the implementation through
     * the callbacks stored in the event.
     */
    public abstract void handleEvent(C2H5Event h5Event, Context context);


}
