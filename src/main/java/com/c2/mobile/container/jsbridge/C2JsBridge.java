/*
 * Connects one web view's page to the registered module methods. injectJs keeps the web view and
 * loads script(), which fills SCRIPT with a protocol-to-module-to-method list from
 * C2JsBridgeConfig. The page then calls in through prompt(): callJsPrompt parses the JSON, looks
 * the method up with find, converts its arguments and posts a JsBridgeCall on the main thread, and
 * sendResult answers by running JS in the web view. injectJs should come before setModuleParam,
 * because the latter copies webView into the additional object as it is at that moment.
 */
package com.c2.mobile.container.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMapImpl;
import com.c2.mobile.container.plugins.config.C2JsBridgeConfig;
import com.c2.mobile.container.plugins.module.C2AbsJsModule;
import com.c2.mobile.log.C2Log;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.jsbridge.JsBridgeCall;

/**
 * The bridge of one web view. The page calls a module through prompt() with
 * {"protocol","module","method","args":[...],"callbackId"}, a function argument written as {"__callbackId": id};
 * the method runs on the main thread and its result goes back to callbackId (README: "Web container").
 */
public class C2JsBridge extends C2AbsJsBridge {
    /**
     * The page's side: CreatorJsBridge (call, sendDataWarpToWeb), one function per module method under
     * window[protocol], then the ready hook. __API__ is {protocol: {module: [method, ...]}}.
     */
    public static final String SCRIPT = "(function(){var B=window.CreatorJsBridge;"
            + "if(!B){B=window.CreatorJsBridge={seq:0,"
            + "sendDataWarpToWeb:function(f){if(typeof f==='function'){return f.apply(window,Array.prototype.slice.call(arguments,2));}},"
            + "call:function(p,m,n,a){var s=this,t=window[p].callbacks,w=function(v){var o,k;"
            + "if(typeof v==='function'){k='f'+(++s.seq);t[k]=v;return {__callbackId:k};}"
            + "if(Array.isArray(v)){return v.map(w);}"
            + "if(v&&typeof v==='object'){o={};for(k in v){o[k]=w(v[k]);}return o;}return v;};"
            + "return new Promise(function(ok,no){var id='r'+(++s.seq),args=[],i;"
            + "t[id]=function(d,r){delete t[id];(d?ok:no)(r);};"
            + "for(i=0;i<a.length;i++){args.push(w(a[i]));}"
            + "prompt(JSON.stringify({protocol:p,module:m,method:n,args:args,callbackId:id}));});}};}"
            + "var api=__API__;"
            + "Object.keys(api).forEach(function(p){var ns=window[p]=window[p]||{};ns.callbacks=ns.callbacks||{};"
            + "Object.keys(api[p]).forEach(function(m){var o=ns;m.split('.').forEach(function(k){o=o[k]=o[k]||{};});"
            + "api[p][m].forEach(function(n){o[n]=function(){return B.call(p,m,n,arguments);};});});});"
            + "if(typeof window['__READY__']==='function'){window['__READY__']();}})();";

    /**
     * Set by injectJs and read by arguments, additional and sendResult; while it is null,
     * sendResult drops every answer.
     */
    public WebView webView;
    /**
     * Made by setModuleParam, or lazily by additional() with a null app id, and shared by every
     * call this bridge runs.
     */
    public C2JsBridgeAdditional additional;
    /**
     * Invocations and results are posted here so they run on the main thread whichever thread
     * delivers the prompt.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public C2JsBridge() {
    }

    @Override
    public void injectJs(WebView webView) {
        this.webView = webView;
        // The script is only loaded when the view already has a URL; loading a javascript: URL
        // runs it in the current page.
        if (!TextUtils.isEmpty(webView.getUrl())) {
            webView.loadUrl("javascript:" + script());
        }
    }

    /** SCRIPT with the registered modules and the ready hook filled in. */
    public static String script() {
        JSONObject api = new JSONObject();
        try {
            for (Map.Entry<C2AbsJsModule, HashMap<String, C2JsMethod>> module
                    : C2JsBridgeConfig.getInstance().getmExposedMethods().entrySet()) {
                for (C2JsMethod method : module.getValue().values()) {
                    // Builds {protocol: {module: [method, ...]}}, creating each level on first
                    // use; e.g. method request of module system under protocol c2 gives
                    // {"c2":{"system":["request"]}}.
                    JSONObject modules = api.optJSONObject(method.protocol);
                    if (modules == null) {
                        api.put(method.protocol, modules = new JSONObject());
                    }
                    JSONArray methods = modules.optJSONArray(module.getKey().getModuleName());
                    if (methods == null) {
                        modules.put(module.getKey().getModuleName(), methods = new JSONArray());
                    }
                    methods.put(method.method.getName());
                }
            }
        } catch (JSONException e) {
            // A JSONException ends the loop, but the entries put before it still reach the page.
            C2Log.e("C2JsBridge script: " + e);
        }
        // Plain text replacement: __API__ becomes the JSON list and __READY__ the configured ready
        // function name, which the script calls only if the page defines it as a function.
        return SCRIPT.replace("__API__", api.toString())
                .replace("__READY__", C2JsBridgeConfig.getInstance().getReadyFuncName());
    }

    @Override
    public void setModuleParam(Context context, String appId) {
        // A new object on each call, so a later call replaces the context and app id for every
        // following call.
        additional = new C2JsBridgeAdditional();
        additional.setmContext(context);
        additional.setmWebView(webView);
        additional.setAppId(appId);
    }

    @Override
    public void callJsPrompt(String message, JsPromptResult result) {
        JSONObject call;
        try {
            // A null or malformed message is treated as an ordinary prompt, not a bridge call.
            call = new JSONObject(message);
        } catch (JSONException | NullPointerException e) {
            call = null;
        }
        // Only an object with both module and method counts as a bridge call; anything else is
        // cancelled.
        if (call == null || !call.has("module") || !call.has("method")) {
            result.cancel();
            return;
        }
        // The prompt is confirmed at once with an empty string; the real answer arrives later
        // through the page's callback table, so the page never reads prompt's return value.
        result.confirm("");
        // A missing or JSON-null callbackId becomes null, and sendResult then drops the answer.
        String callbackId = call.isNull("callbackId") ? null : call.optString("callbackId");
        C2JsMethod method = find(call.optString("protocol"), call.optString("module"), call.optString("method"));
        // An unknown method still settles the page's promise, rejecting it with code "0" and the
        // module.method name.
        if (method == null) {
            sendResult(callbackId, false, C2ErrorUtil.getErrorInfo("0",
                    "no bridge method " + call.optString("module") + "." + call.optString("method")));
            return;
        }
        // Arguments are converted here on the prompt's thread; only the invocation itself is
        // posted to the main thread.
        mainHandler.post(new JsBridgeCall(this, method, arguments(method, call.optJSONArray("args")), callbackId));
    }

    /**
     * Scans every registered module for a method of this name, then checks protocol and module
     * name; the first match in the map's iteration order wins, and null means none.
     */
    public static C2JsMethod find(String protocol, String module, String name) {
        for (Map.Entry<C2AbsJsModule, HashMap<String, C2JsMethod>> entry
                : C2JsBridgeConfig.getInstance().getmExposedMethods().entrySet()) {
            C2JsMethod method = entry.getValue().get(name);
            if (method != null && method.protocol.equals(protocol) && entry.getKey().getModuleName().equals(module)) {
                return method;
            }
        }
        return null;
    }

    /**
     * The method's parameters from the page's arguments in order; C2JsBridgeAdditional takes none of them, and a
     * missing object is an empty map.
     */
    public Object[] arguments(C2JsMethod method, JSONArray args) {
        // Each C2JsBridgeAdditional parameter is filled without using up a page argument; e.g. for
        // parameters (C2JsBridgeMap, C2JsBridgeAdditional, C2JsBridgeCallback) and args [{...},
        // {__callbackId:'f1'}], the map gets index 0, the additional object is filled in, and the
        // callback gets index 1.
        Class<?>[] types = method.method.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == C2JsBridgeAdditional.class) {
                values[i] = additional();
                continue;
            }
            // With no args array, or fewer args than parameters, opt gives null, and toJava passes
            // null through.
            Object value = C2JsBridgeUtils.toJava(args == null ? null : args.opt(next++), method, webView);
            // A map parameter is never null: a wrong type such as a string is also replaced by an
            // empty map.
            if (types[i] == C2JsBridgeMap.class && !(value instanceof C2JsBridgeMap)) {
                value = new C2JsBridgeMapImpl(null, method, webView);
            }
            // Any other value of the wrong type, e.g. a string where a callback is declared,
            // becomes null rather than being passed on.
            values[i] = types[i].isInstance(value) ? value : null;
        }
        return values;
    }

    public C2JsBridgeAdditional additional() {
        // Built on first need from the view's context, with no app id, when setModuleParam was
        // never called.
        if (additional == null) {
            setModuleParam(webView.getContext(), null);
        }
        return additional;
    }

    /**
     * Settles the page's call callbackId: ok and the method's result go to the function the page keeps under it.
     */
    public void sendResult(Object callbackId, boolean ok, Object result) {
        if (callbackId == null || webView == null) {
            return;
        }
        // The table is the configured protocol's callbacks, e.g. "c2.callbacks"; sendDataWarpToWeb
        // calls the function stored under callbackId with ok and the result, and a promise entry
        // then settles its promise and deletes itself.
        String table = C2JsBridgeConfig.getInstance().getProtocol() + ".callbacks";
        String js = "javascript:CreatorJsBridge.sendDataWarpToWeb(" + table + "['" + callbackId + "'],'" + table + "',"
                + ok + "," + C2JsBridgeUtils.toJsObject(result) + ")";
        // Posted so loadUrl runs on the main thread even when sendResult is called from another.
        mainHandler.post(() -> webView.loadUrl(js));
    }
}
