/*
 * Treats HTTP 200 and 204 as success and hands the raw, unparsed body to the callback. Any other
 * status becomes the error code. Its message is taken from the body parsed as C2ResponseBean, or
 * is empty when parsing gives null.
 */
package com.c2.mobile.container.net;

import com.c2.mobile.runtime.bean.C2ResponseBean;
import com.c2.mobile.runtime.net.C2RuntimeNetConfig;
import com.c2.mobile.runtime.net.base.C2RuntimeStringCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class C2ContainerNetConfig extends C2RuntimeNetConfig {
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
