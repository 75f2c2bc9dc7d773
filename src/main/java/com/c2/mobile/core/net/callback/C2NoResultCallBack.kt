/*
 * Ignores everything: onResponse always returns null, onCache reports false and errors are
 * dropped.
 */
package com.c2.mobile.core.net.callback

import retrofit2.Response

/**
 * 最基本的CallBack类 务必谨慎使用
 *
 * 不支持缓存
 */
class C2NoResultCallBack<T> : C2CallBack<String,T?> {

    override fun onCache(it: String): Boolean {
        return false
    }

    override fun onError(code: Int, error: String?) {}

    override fun onResponse(t: Response<String>?, e: Throwable?):T?{
        return null
    }
}
