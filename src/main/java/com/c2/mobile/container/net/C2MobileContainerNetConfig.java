/*
 * Unwraps the C2ResponseBean envelope. On 200 or 204 only its data field, serialised back to JSON,
 * reaches the callback; other statuses report the envelope's own code and message.
 */
package com.c2.mobile.container.net;

import com.c2.mobile.runtime.bean.C2ResponseBean;
import com.c2.mobile.runtime.net.C2RuntimeNetConfig;
import com.c2.mobile.runtime.net.base.C2RuntimeStringCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class C2MobileContainerNetConfig extends C2RuntimeNetConfig {

    @Override
    public <V> boolean onRuntimeSuccess(int responseCode, String response, Map<String, List<String>> headerMap, C2RuntimeStringCallBack<V> callBack) {
        // Parsed first because every branch below depends on whether this is null.
        C2ResponseBean<V> responseBean = fromJson(response, new TypeToken<C2ResponseBean<V>>() {}.getType());
        // A 204 with no body succeeds with "" as data; otherwise an unparseable or empty body fails,
        // with an empty code and the raw response in the message.
        if (responseBean == null && responseCode == 204) {
            return callBack.callback(String.valueOf(responseCode), "", headerMap);
        }
        if (responseBean == null) {
            callBack.onError("", "response == null or Json类型转换失败; response->" + response);
            return false;
        }
        if (responseCode == 200 || responseCode == 204) {
            // A null data field yields an empty string, e.g. status 200 with data null calls
            // callback("200", "", headers).
            return callBack.callback(String.valueOf(responseCode), responseBean.getData() != null ? toJson(responseBean.getData()) : "", headerMap);
        } else {
            // The HTTP status is not passed on; the error code comes from the response body.
            callBack.onError(responseBean.getCode(), responseBean.getMessage());
            return false;
        }
    }

}
