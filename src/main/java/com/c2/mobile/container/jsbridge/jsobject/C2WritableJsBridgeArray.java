/*
 * Array interface that adds an append method for each value kind, including nested writable arrays
 * and maps, callbacks and null. The nested Create class extends WritableArrayFactory, so that
 * factory's members are reachable as C2WritableJsBridgeArray.Create.
 */
package com.c2.mobile.container.jsbridge.jsobject;

import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;

import factory.WritableArrayFactory;

public interface C2WritableJsBridgeArray extends C2JsBridgeArray {

    void pushBoolean(boolean value);

    void pushInt(int value);

    void pushLong(long value);

    void pushDouble(double value);

    void pushString(String value);

    void pushArray(C2WritableJsBridgeArray array);

    void pushMap(C2WritableJsBridgeMap map);

    void pushCallback(C2JsBridgeCallback callback);

    void pushNull();

    class Create extends WritableArrayFactory {
    }
}
