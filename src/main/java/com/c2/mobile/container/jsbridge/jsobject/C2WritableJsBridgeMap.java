package com.c2.mobile.container.jsbridge.jsobject;

/**
 * A bridge map native code fills (C2WritableJsBridgeArray.pushMap); nothing implements one.
 */
public interface C2WritableJsBridgeMap extends C2JsBridgeMap {
}
