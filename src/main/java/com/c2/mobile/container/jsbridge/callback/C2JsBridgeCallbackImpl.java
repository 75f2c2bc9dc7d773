/*
 * Callback that sends results back to a web page by building a JavaScript call and loading it into
 * the given WebView. apply turns its arguments into JS values and wraps them in a
 * CreatorJsBridge.sendDataWarpToWeb call, addressed by the method's callback name and the bridge
 * id. It then posts the load to the main looper.
 */
package com.c2.mobile.container.jsbridge.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.c2.mobile.container.jsbridge.C2JsBridgeUtils;
import com.c2.mobile.container.jsbridge.C2JsMethod;
import com.tencent.smtt.sdk.WebView;

/**
 * 实现类
 */
public final class C2JsBridgeCallbackImpl implements C2JsBridgeCallback {
    public C2JsMethod method;
    public Handler mainHandler;
    public String bridgeId;
    public WebView webView;

    public C2JsBridgeCallbackImpl(@NonNull C2JsMethod method,
                                  @NonNull String bridgeId,
                                  WebView webView) {
        this.method = method;
        this.bridgeId = bridgeId;
        // Bound to the main looper at construction, so apply can be called from any thread and
        // still loads into the WebView on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        this.webView = webView;
    }

    @Override
    public void apply(Object... parmas) {
        // Does nothing, and raises no error, when the method, its module or the WebView is null or
        // the bridge id is empty.
        if (method != null
                && method.getModule() != null
                && webView != null
                && !TextUtils.isEmpty(bridgeId)) {
            String callback = method.getCallback();
            StringBuilder jsSb = new StringBuilder("javascript:");
            StringBuilder paramsSb = null;

            // With no arguments paramsSb stays null, and appending that null object writes the
            // text null as the last call argument.
            if (parmas != null && parmas.length > 0) {
                paramsSb = new StringBuilder();
                for (int i = 0; i < parmas.length; i++) {
                    paramsSb.append(C2JsBridgeUtils.toJsObject(parmas[i]));
                    if (i != parmas.length - 1) {
                        paramsSb.append(",");
                    }
                }
            }

            StringBuilder call = new StringBuilder();
            // For callback cb and bridge id 7 the text becomes
            // sendDataWarpToWeb(cb['7'],'cb',<args>). The callback name appears once as an
            // expression and once as a string.
            call.append("CreatorJsBridge.sendDataWarpToWeb(")
                    .append(callback)
                    .append("['")
                    .append(bridgeId)
                    .append("'],'")
                    .append(callback)
                    .append("',")
                    .append((Object) paramsSb)
                    .append(")");
            jsSb.append(call.toString());

            final StringBuilder finalJsSb = jsSb;
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    // Newline characters are removed from the script before it is loaded as a
                    // javascript: URL.
                    webView.loadUrl(finalJsSb.toString().replaceAll("\\n", ""));
                }
            };
            mainHandler.post(run);
        }
    }
}
