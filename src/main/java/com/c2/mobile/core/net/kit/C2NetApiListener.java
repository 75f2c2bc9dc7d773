package com.c2.mobile.core.net.kit;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络框架监听类
 *
 */

public interface C2NetApiListener {
    /**
     * 请求前回调，返回构建的请求
     * @param request
     */
    Request onRequest(Request request);

    /**
     * 请求结果回调
     * @param t
     */
    void onResponse(Response t);
}
