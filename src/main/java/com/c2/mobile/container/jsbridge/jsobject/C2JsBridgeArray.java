/*
 * Read-only, index-based view of an array passed over the JS bridge. It has typed getters for
 * primitives, strings, nested arrays, maps and callbacks, plus size, emptiness, null and type
 * checks per index.
 */
package com.c2.mobile.container.jsbridge.jsobject;

import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;

public interface C2JsBridgeArray extends C2JsObject {

    int size();

    boolean isNull(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    int getInt(int index);

    long getLong(int index);

    String getString(int index);

    C2JsBridgeArray getArray(int index);

    C2JsBridgeCallback getCallback(int index);

    Object get(int index);

    C2JsBridgeMap getMap(int index);

    boolean isEmpty();

    int getType(int index);

}
