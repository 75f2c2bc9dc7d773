/*
 * Because onResponse returns whatever onServerCallBack yields, the parsed value, or null after a
 * parse failure, reaches the caller; subclasses implement only onCacheData.
 */
package com.c2.mobile.core.net.callback

/**
 * onServerCallBack直接返回解析后的数据，onSuccess和onError不做处理
 */
abstract class C2NetCacheCallBack<T> : C2TypeForResultCallBack<T>() {
    final override fun onSuccess(code: Int, data: T?, headers: Map<String, List<String>>) {

    }

    final override fun onServerCallBack(
        isCache: Boolean,
        isSuccess: Boolean,
        code: Int,
        data: T?,
        error: String?
    ):T?{
        return data
    }

    final override fun onError(code: Int, error: String?) {

    }
}
