package com.c2.mobile.container.jsbridge;

import android.text.TextUtils;

import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallbackImpl;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeArrayImpl;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMapImpl;
import com.c2.mobile.container.jsbridge.jsobject.C2JsObject;
import com.c2.mobile.container.plugins.config.C2JsBridgeConfig;
import com.c2.mobile.container.plugins.module.C2AbsJsModule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Reflection and value conversion between the page's JSON and the modules.
 */
public class C2JsBridgeUtils {
    /** The key of the object the page's bridge script puts where the page passed a function. */
    public static final String CALLBACK_KEY = "__callbackId";

    /** org.json values keep their own JSON; beans go through their fields. */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(JSONObject.class, (JsonSerializer<Object>) (src, type, context) -> parse(src))
            .registerTypeHierarchyAdapter(JSONArray.class, (JsonSerializer<Object>) (src, type, context) -> parse(src))
            .create();

    /**
     * Re-parses the org.json text so Gson emits real JSON. Without these adapters Gson would
     * reflect JSONObject's internal fields.
     */
    private static JsonElement parse(Object json) {
        return JsonParser.parseString(json.toString());
    }

    /**
     * The module's @C2JsBridgeMethod methods by name, under protocol (or the default protocol when it is empty).
     */
    public static HashMap<String, C2JsMethod> getAllMethod(C2AbsJsModule module, Class<?> moduleClass, String protocol) {
        // A null or empty protocol is registered under DEFAULT_PROTOCOL.
        String name = TextUtils.isEmpty(protocol) ? C2JsBridgeConfig.DEFAULT_PROTOCOL : protocol;
        HashMap<String, C2JsMethod> methods = new HashMap<>();
        // getMethods lists public methods only, inherited ones included, so an annotated method
        // that is not public is never exposed.
        for (Method method : moduleClass.getMethods()) {
            if (method.isAnnotationPresent(C2JsBridgeMethod.class)) {
                // Keyed by name, so overloads collide and only the one put last is kept.
                methods.put(method.getName(), new C2JsMethod(module, method, name));
            }
        }
        return methods;
    }

    /**
     * value as a JS expression: bridge maps and arrays as their JSON, strings quoted, beans as their fields.
     */
    public static String toJsObject(Object value) {
        if (value instanceof C2JsObject) {
            return ((C2JsObject) value).convertJS();
        }
        // A String comes out quoted and escaped, and null comes out as "null".
        return GSON.toJson(value);
    }

    /**
     * A value of the page's JSON for a module: objects become bridge maps, arrays bridge arrays, the marks of
     * functions callbacks that answer through webView.
     */
    public static Object toJava(Object json, C2JsMethod method, WebView webView) {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            // Only an object whose single key is __callbackId, with a string value, marks a
            // function. {__callbackId: id, x: 1} stays a plain map.
            if (object.length() == 1 && object.opt(CALLBACK_KEY) instanceof String) {
                return new C2JsBridgeCallbackImpl(method, object.optString(CALLBACK_KEY), webView);
            }
            return new C2JsBridgeMapImpl(object, method, webView);
        } else if (json instanceof JSONArray) {
            return new C2JsBridgeArrayImpl((JSONArray) json, method, webView);
        }
        // Strings, numbers, booleans and JSONObject.NULL pass through unchanged.
        return json;
    }
}
