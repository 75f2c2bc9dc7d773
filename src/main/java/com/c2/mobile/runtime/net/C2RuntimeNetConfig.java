/*
 * Sets up gateway requests, where the base URL comes from the application wrapper. Each request
 * gets a clientId header and a bearer token header. Success bodies are read as C2ResponseBean
 * envelopes, in which code "00000" means success, and the envelope's data is re-serialised to JSON
 * for the callback. saveToken writes the token to persistent storage, and the header step reads it
 * back on every request.
 */
package com.c2.mobile.runtime.net;

import android.text.TextUtils;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.runtime.bean.C2ResponseBean;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;
import com.c2.mobile.runtime.net.base.C2RuntimeStringCallBack;
import com.c2.mobile.runtime.net.base.INetConfig;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class C2RuntimeNetConfig extends INetConfig {


    @Override
    public Map<String, Object> initModelHeader(Map<String, Object> headers) {
        // A null map is replaced by an insertion-ordered one; a map passed in is filled in place
        // and returned.
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        if (C2AbsRuntimeManager.getInstance().getC2RuntimeConfig() != null) {
            headers.put("clientId", C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getClientId());
        }
        // The token is read on every request, so a later saveToken applies to the next request
        // without rebuilding anything.
        String token = C2PersistentLoader.getInstance().getString("c2_authorization_token");
        // No Authorization header is added while the stored token is null or empty.
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    @Override
    public String modelBasePath() {
        return C2ApplicationWrapper.getGateWayUrl();
    }

    /*自己的网络请求请使用C2ResponseBean*/
    @Override
    public <V> boolean onRuntimeSuccess(int code, String response, Map<String, List<String>> headers, C2RuntimeStringCallBack<V> callBack) {
        C2ResponseBean<V> c2ResponseBean = (C2ResponseBean<V>) fromJson(response, new TypeToken<C2ResponseBean<V>>() {
        }.getType());
        // A 204 with no body succeeds with "" as data.
        if (c2ResponseBean == null && code == 204) {
            return callBack.callback("" + code, "", headers);
        }
        if (c2ResponseBean == null) {
            callBack.onError("", "response == null or Json类型转换失败; response->" + response);
            return false;
        }
        // For a body of {"code":"00000","data":{"x":1}}, the callback gets "00000" and the string
        // {"x":1}.
        if ("00000".equals(c2ResponseBean.getCode())) {
            return callBack.callback(c2ResponseBean.getCode(), toJson(c2ResponseBean.getData()), headers);
        } else {
            // An envelope that is not "00000" still counts as success on HTTP 200 or 204: status
            // "200" and the whole raw body go to the callback. Any other status reports the
            // envelope's own code and message.
            if (code == 200 || code == 204) {
                return callBack.callback("" + code, response, headers);
            } else {
                callBack.onError(c2ResponseBean.getCode(), c2ResponseBean.getMessage());
                return false;
            }
        }
    }

    @Override
    public <V> boolean onRuntimeCache(String cacheData, C2RuntimeStringCallBack<V> callBack) {
        // A null callback returns false before any parsing.
        if (callBack == null) {
            return false;
        }
        // The raw type is used here, so the data is parsed without the callback's type parameter.
        C2ResponseBean<V> c2ResponseBean = (C2ResponseBean<V>) fromJson(cacheData, new TypeToken<C2ResponseBean<V>>() {
        }.getRawType());
        if (c2ResponseBean != null && "00000".equals(c2ResponseBean.getCode())) {
            return callBack.callback(toJson(c2ResponseBean.getData()));
        } else {
            // A cache entry that cannot be parsed, or that holds no success envelope, gives null
            // to the callback.
            return callBack.callback(null);
        }
    }

    /**
     * 保存Token
     *
     * @param token 用户token
     */
    public static void saveToken(String token) {
        // This key must stay the same as the one read in initModelHeader.
        C2PersistentLoader.getInstance().put("c2_authorization_token", token);
    }
}
