/*
 * Interface that builds a C2RequestApi from a single untyped argument.
 */
package com.c2.mobile.runtime.net.base;

public interface C2BuilderRequestApiCallBack {
    C2RequestApi invoke(Object obj);
}
