/*
 * Sets up requests to third-party services. No default headers are added, and the gateway base
 * path is inherited. Success depends only on HTTP status 200 or 204, with the raw body passed
 * through unchanged.
 */
package com.c2.mobile.runtime.net;

import com.c2.mobile.runtime.bean.C2ResponseBean;
import com.c2.mobile.runtime.net.base.C2RuntimeStringCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请使用该类加载第三方网络请求
 */
public class C2ThirdNetConfig extends C2RuntimeNetConfig {

    @Override
    public Map<String, Object> initModelHeader(Map<String, Object> headers) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        return headers;
    }

    @Override
    public <V> boolean onRuntimeSuccess(int code, String response, Map<String, List<String>> headers, C2RuntimeStringCallBack<V> callBack) {
        // The parse is used only to get an error message; a body that does not parse leaves the
        // message empty.
        C2ResponseBean<V> c2ResponseBean = (C2ResponseBean<V>) fromJson(response, new TypeToken<C2ResponseBean<V>>() {}.getType());
        if (code == 200 || code == 204) {
            return callBack.callback(code + "", response, headers);
        } else {
            callBack.onError(code + "", c2ResponseBean != null ? c2ResponseBean.getMessage() : "");
            return false;
        }
    }

}
