/*
 * Handles responses like C2ContainerNetConfig: 200 and 204 pass the raw body on, and other
 * statuses report the status code with the parsed message or an empty one. It also replaces the
 * base header setup.
 */
package com.c2.mobile.container.net;

import com.c2.mobile.runtime.bean.C2ResponseBean;
import com.c2.mobile.runtime.net.C2RuntimeNetConfig;
import com.c2.mobile.runtime.net.base.C2RuntimeStringCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class C2ThirdContainerNetConfig extends C2RuntimeNetConfig {
    /**
     * A null map becomes an empty insertion-ordered map, and a given map is returned unchanged;
     * the base implementation is never called.
     */
    @Override
    public Map<String, Object> initModelHeader(Map<String, Object> header) {
        if (header == null) {
            header = new LinkedHashMap<>();
        }
        return header;
    }


    @Override
    public <V> boolean onRuntimeSuccess(int responseCode, String response, Map<String, List<String>> headerMap, C2RuntimeStringCallBack<V> callBack) {
        C2ResponseBean<V> responseBean = fromJson(response, new TypeToken<C2ResponseBean<V>>() {}.getType());
        if (responseCode == 200 || responseCode == 204) {
            return callBack.callback(String.valueOf(responseCode), response, headerMap);
        } else {
            callBack.onError(String.valueOf(responseCode), responseBean != null ? responseBean.getMessage() : "");
            return false;
        }
    }
}
