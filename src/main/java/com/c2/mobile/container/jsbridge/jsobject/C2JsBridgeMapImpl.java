/*
 * Copies each key of the page's object at construction, running every value through toJava, so
 * later reads never see raw callback marks. The typed getters lean on JSONObject's opt methods and
 * never throw for a missing key. The bridge-array, bridge-map and callback getters return null
 * when the value is of another kind. keySet and convertJS expose the keys and the JSON text for
 * code that walks or returns the object.
 */
package com.c2.mobile.container.jsbridge.jsobject;

import com.c2.mobile.container.jsbridge.C2JsBridgeUtils;
import com.c2.mobile.container.jsbridge.C2JsMethod;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An object the page passed: a JSONObject whose nested objects, arrays and functions are already bridge maps,
 * arrays and callbacks. A missing key reads as "", 0, false or null (as JSONObject's opt methods read it).
 */
public class C2JsBridgeMapImpl extends JSONObject implements C2JsBridgeMap {

    public C2JsBridgeMapImpl(JSONObject source, C2JsMethod method, WebView webView) {
        // A null source gives an empty map, as arguments() uses for a missing object argument.
        if (source != null) {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    put(key, C2JsBridgeUtils.toJava(source.opt(key), method, webView));
                } catch (JSONException e) {
                    // a NaN or infinite number: JSON has none
                }
            }
        }
    }

    @Override
    public boolean hasKey(String key) {
        return has(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return optBoolean(key);
    }

    @Override
    public double getDouble(String key) {
        // Defaults to 0 instead of JSONObject's NaN when the key is missing or not a number.
        return optDouble(key, 0);
    }

    @Override
    public int getInt(String key) {
        return optInt(key);
    }

    @Override
    public long getLong(String key) {
        return optLong(key);
    }

    @Override
    public String getString(String key) {
        return optString(key);
    }

    @Override
    public C2JsBridgeArray getJsBridgeArray(String key) {
        Object value = opt(key);
        return value instanceof C2JsBridgeArray ? (C2JsBridgeArray) value : null;
    }

    @Override
    public C2JsBridgeMap getJsBridgeMap(String key) {
        Object value = opt(key);
        return value instanceof C2JsBridgeMap ? (C2JsBridgeMap) value : null;
    }

    @Override
    public Object get(String key) {
        // A missing key and an explicit JSON null both read as Java null.
        return isNull(key) ? null : opt(key);
    }

    @Override
    public C2JsBridgeCallback getCallback(String key) {
        Object value = opt(key);
        return value instanceof C2JsBridgeCallback ? (C2JsBridgeCallback) value : null;
    }

    @Override
    public boolean isEmpty() {
        return length() == 0;
    }

    @Override
    public Set<String> keySet() {
        // A fresh LinkedHashSet filled from keys(), so changing the set does not change the map;
        // its order is the order keys() yields.
        Set<String> keys = new LinkedHashSet<>();
        Iterator<String> names = keys();
        while (names.hasNext()) {
            keys.add(names.next());
        }
        return keys;
    }

    @Override
    public String convertJS() {
        return toString();
    }
}
