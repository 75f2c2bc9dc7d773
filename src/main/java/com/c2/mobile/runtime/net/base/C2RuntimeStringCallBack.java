package com.c2.mobile.runtime.net.base;

import java.util.List;
import java.util.Map;

/**
 * Codes arrive as strings; adapters turn the core's int codes into strings by concatenation.
 */
public interface C2RuntimeStringCallBack<T> {
    boolean callback(String result);
    boolean callback(String code, String result, Map<String, List<String>> header);
    void onError(String errorCode, String errorMsg);
}
