/*
 * Routes every result from C2TypeForResultCallBack, cached, successful or failed, into the one
 * overridable onServerBack hook. Since onServerCallBack returns null, onResponse of these
 * callbacks always yields null.
 */
package com.c2.mobile.core.net.callback

/**
 * 基于C2TypeForResultCallBack的CallBack类，服务器结果通过onServerBack回调
 */
abstract class C2TypeCallBack<V> : C2TypeForResultCallBack<V>() {

    final override fun onServerCallBack(
        isCache: Boolean,
        isSuccess: Boolean,
        code: Int,
        data: V?,
        error: String?
    ): Any? {
        onServerBack(isCache,isSuccess,code,data,error)
        return null
    }

    /**
     * 服务器请求结果回调，包括缓存、错误结果等
     *
     * @param isCache 是否是缓存
     * @param isSuccess 是否请求成功
     * @param code 请求结果状态码，缓存为0，解析失败为-5
     * @param data 请求结果数据
     */
    open fun onServerBack(
        isCache: Boolean,
        isSuccess: Boolean,
        code: Int,
        data: V?,
        error: String?
    ){

    }

    /**
     * Returning false here makes onCache report false for every cached entry.
     */
    override fun onCacheData(
        cache: V?
    ):Boolean{
        return false
    }

    override fun onError(code: Int, error: String?) {}
}
