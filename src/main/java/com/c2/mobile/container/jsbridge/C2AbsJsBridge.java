package com.c2.mobile.container.jsbridge;

import android.content.Context;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

/**
 * A web view's bridge between its page and the registered JS modules.
 */
public abstract class C2AbsJsBridge {

    /**
     * Binds the bridge to webView and, once a page is loaded there, gives the page its side of the bridge.
     */
    public abstract void injectJs(WebView webView);

    /**
     * The context and micro app the modules are called for.
     */
    public abstract void setModuleParam(Context context, String appId);

    /**
     * A prompt() of the page: a bridge call is answered and run, anything else is cancelled.
     */
    public abstract void callJsPrompt(String message, JsPromptResult result);
}
