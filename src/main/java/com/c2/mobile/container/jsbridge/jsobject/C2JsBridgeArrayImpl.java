/*
 * Wraps an array the page passed, converting each element with toJava at construction so nested
 * objects, arrays and callback marks are already bridge types. The primitive getters use
 * JSONArray's lenient opt reads, so an index out of range or a wrong type gives false, 0 or ""
 * instead of throwing. The array, map and callback getters return null when the element is of
 * another kind, and convertJS gives the array's JSON text.
 */
package com.c2.mobile.container.jsbridge.jsobject;

import com.c2.mobile.container.jsbridge.C2JsBridgeUtils;
import com.c2.mobile.container.jsbridge.C2JsMethod;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An array the page passed, its objects, arrays and functions already bridge maps, arrays and callbacks.
 */
public class C2JsBridgeArrayImpl extends JSONArray implements C2JsBridgeArray {
    /** getType's answers. */
    public static final int NULL = 0, BOOLEAN = 1, NUMBER = 2, STRING = 3, MAP = 4, ARRAY = 5, CALLBACK = 6;

    /**
     * A null source gives an empty array; elements keep their order and index.
     */
    public C2JsBridgeArrayImpl(JSONArray source, C2JsMethod method, WebView webView) {
        for (int i = 0; source != null && i < source.length(); i++) {
            put(C2JsBridgeUtils.toJava(source.opt(i), method, webView));
        }
    }

    @Override
    public int size() {
        return length();
    }

    @Override
    public boolean getBoolean(int index) {
        return optBoolean(index);
    }

    @Override
    public double getDouble(int index) {
        // Defaults to 0 rather than NaN for a missing or non-numeric element.
        return optDouble(index, 0);
    }

    @Override
    public int getInt(int index) {
        return optInt(index);
    }

    @Override
    public long getLong(int index) {
        return optLong(index);
    }

    @Override
    public String getString(int index) {
        return optString(index);
    }

    @Override
    public C2JsBridgeArray getArray(int index) {
        Object value = opt(index);
        return value instanceof C2JsBridgeArray ? (C2JsBridgeArray) value : null;
    }

    @Override
    public C2JsBridgeCallback getCallback(int index) {
        Object value = opt(index);
        return value instanceof C2JsBridgeCallback ? (C2JsBridgeCallback) value : null;
    }

    @Override
    public Object get(int index) {
        // A JSONObject.NULL element and an index past the end both read as Java null.
        return isNull(index) ? null : opt(index);
    }

    @Override
    public C2JsBridgeMap getMap(int index) {
        Object value = opt(index);
        return value instanceof C2JsBridgeMap ? (C2JsBridgeMap) value : null;
    }

    @Override
    public boolean isEmpty() {
        return length() == 0;
    }

    @Override
    public int getType(int index) {
        // Map and array are tested before callback, so a bridge map reads as MAP and a bridge
        // array as ARRAY; a null, JSONObject.NULL or any unmatched value gives NULL.
        Object value = get(index);
        if (value instanceof Boolean) {
            return BOOLEAN;
        } else if (value instanceof Number) {
            return NUMBER;
        } else if (value instanceof String) {
            return STRING;
        } else if (value instanceof JSONObject) {
            return MAP;
        } else if (value instanceof JSONArray) {
            return ARRAY;
        } else if (value instanceof C2JsBridgeCallback) {
            return CALLBACK;
        }
        return NULL;
    }

    @Override
    public String convertJS() {
        return toString();
    }
}
