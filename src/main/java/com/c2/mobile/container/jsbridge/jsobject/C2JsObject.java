/*
 * Root of the bridge value types; convertJS renders an object as a string.
 */
package com.c2.mobile.container.jsbridge.jsobject;

public interface C2JsObject {

    /**
     * 把对象转换为字符串
     *
     * @return 返回对象的字符串
     */
    String convertJS();
}
