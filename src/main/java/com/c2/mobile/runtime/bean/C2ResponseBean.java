/*
 * Wraps a server reply as a string code, a message and a typed data payload, and defines the code
 * constants used to test it.
 */
package com.c2.mobile.runtime.bean;

public class C2ResponseBean<T> {

    public static final String DEVICE_OFFLINE = "A1013";
    /**
     * code is a String, so compare it with equals against these constants; a reply matches OK only
     * when the strings are exactly equal.
     */
    public static final String OK             = "00000";
    public static final String LOGIN_INVALID  = "A0230";
    public static final String LOGOUT_INVALID = "A0250";

    /**
     * PARAM_ERROR is an int, unlike the string codes above, so it cannot be compared with code
     * directly.
     */
    public static final int PARAM_ERROR = 5011;

    public String message;
    public T      data;
    public String code;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
