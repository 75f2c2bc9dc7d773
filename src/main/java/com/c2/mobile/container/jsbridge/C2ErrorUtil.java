package com.c2.mobile.container.jsbridge;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The error object a page's onFail gets: {code, message}.
 */
public class C2ErrorUtil {

    /**
     * The LinkedHashMap keeps "code" ahead of "message" in the JSON. The code is always a string,
     * even when it holds a number.
     */
    public static Object getErrorInfo(String code, String msg) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", msg);
        return error;
    }

    /** A failed transfer (no answer from the server): code "0". */
    public static Object getErrorInfo(IOException exception) {
        // getMessage() can be null, and then the page gets no message text.
        return getErrorInfo("0", exception.getMessage());
    }

    /** A foreign server's error answer: its HTTP status as the code. */
    public static Object getThirdServiceErrorInfo(String code, String msg) {
        return getErrorInfo(code, msg);
    }
}
