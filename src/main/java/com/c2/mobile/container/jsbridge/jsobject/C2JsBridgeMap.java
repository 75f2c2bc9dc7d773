/*
 * Read-only, key-based view of an object passed over the JS bridge. It has typed getters for
 * primitives, strings, nested arrays, maps and callbacks, plus key presence and null checks and
 * keySet for walking all keys.
 */
package com.c2.mobile.container.jsbridge.jsobject;

import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;

import java.util.Set;

public interface C2JsBridgeMap extends C2JsObject {

    boolean isNull(String key);

    boolean hasKey(String key);

    boolean getBoolean(String key);

    double getDouble(String key);

    int getInt(String key);

    long getLong(String key);

    String getString(String key);

    C2JsBridgeArray getJsBridgeArray(String key);

    C2JsBridgeMap getJsBridgeMap(String key);

    Object get(String key);

    C2JsBridgeCallback getCallback(String key);

    boolean isEmpty();

    Set<String> keySet();

}
