/*
 * Gathers the parts of one request through chained calls into a single C2RequestApi and keeps path
 * parameters in a separate map. The terminal calls cache, execute and with each build
 * requestApi.url from path and pathParams with formatPathParams, then hand the same requestApi to
 * a new C2Request. Because requestApi is shared, everything set earlier stays in place if a
 * terminal call is made more than once.
 */
package com.c2.mobile.core.net.builder

import com.c2.mobile.core.lifecycle.C2LifeCycleObserver
import com.c2.mobile.core.net.C2NetApi
import com.c2.mobile.core.net.api.C2RequestApi
import com.c2.mobile.core.net.api.METHOD
import com.c2.mobile.core.net.callback.C2NetCacheCallBack
import com.c2.mobile.core.net.callback.C2TypeCallBack
import com.c2.mobile.core.net.kit.formatPathParams
import java.io.InputStream

/**
 * 框架底层接口，使用者不能直使用
 */
class C2HybridRequest(
    private val netApi: C2NetApi,
    private val path: String,
    method: METHOD
) {

    /**
     * Kept outside requestApi because path parameters reach the request only when a terminal call
     * rebuilds the url. Changes made after that call do not alter a url already built.
     */
    private val pathParams = mutableMapOf<String, Any>()
    /**
     * Starts with only path and method. Every other field is filled by the add and set methods
     * below.
     */
    private val requestApi = C2RequestApi(path, method)

    /**
     * The add methods put into or append to the existing collections. The set methods replace a
     * collection's whole content.
     */
    fun addBodyParam(key: String, value: Any): C2HybridRequest {
        requestApi.bodyMap.put(key, value)
        return this
    }

    fun addFile(file: Pair<String, InputStream>): C2HybridRequest {
        requestApi.fileList.add(file)
        return this
    }

    fun addHeader(key: String, value: Any): C2HybridRequest {
        requestApi.header.put(key, value)
        return this
    }

    fun addPathParam(key: String, value: Any): C2HybridRequest {
        this.pathParams[key] = value
        return this
    }

    fun addQueryParam(key: String, value: Any): C2HybridRequest {
        requestApi.queryMap[key] = value
        return this
    }

    /**
     * 执行带有缓存功能的网络请求
     */
    @JvmOverloads
    fun <T> cache(callback: C2NetCacheCallBack<T>? = null): C2Request<T> {
        // The url is recomputed from the unformatted path on every terminal call, so the latest
        // pathParams always apply.
        requestApi.url = formatPathParams(path, pathParams)
        return C2Request<T>(netApi, requestApi).cache(callback)
    }

    /**
     * 执行网络请求的最后一步
     */
    @JvmOverloads
    fun <T> execute(callback: C2TypeCallBack<T>? = null) {
        requestApi.url = formatPathParams(path, pathParams)
        C2Request<T>(netApi, requestApi).execute(callback)
    }

    /**
     * 强制要求返回结果回到主线程中处理
     */
    fun onMainThread(): C2HybridRequest {
        requestApi.mainThread = true
        return this
    }

    /**
     * A null map leaves the current body map untouched. A non-null map replaces it completely:
     * existing {a=1} set with {b=2} gives {b=2}, not {a=1, b=2}.
     */
    fun setBodyParams(map: MutableMap<String, Any>?): C2HybridRequest {
        if (map != null) {
            requestApi.bodyMap.clear()
            requestApi.bodyMap.putAll(map)
        }
        return this
    }

    /**
     * Only assigns bodyObject. bodyMap and bodyList keep whatever was set before.
     */
    fun setBodyParams(`object`: Any): C2HybridRequest {
        requestApi.bodyObject = `object`
        return this
    }

    fun setBodyParams(list: MutableList<Any>?): C2HybridRequest {
        if (list != null) {
            requestApi.bodyList.clear()
            requestApi.bodyList.addAll(list)
        }
        return this
    }

    /**
     * Clears before adding, so files from earlier addFile calls are dropped when a non-null list
     * is given.
     */
    fun setFiles(files: MutableList<Pair<String, InputStream>>?): C2HybridRequest {
        if (files != null) {
            requestApi.fileList.clear()
            requestApi.fileList.addAll(files)
        }
        return this
    }

    fun setHeader(map: MutableMap<String, Any>?): C2HybridRequest {
        if (map != null) {
            requestApi.header.clear()
            requestApi.header.putAll(map)
        }
        return this
    }

    fun setMediaType(mediaType: String): C2HybridRequest {
        requestApi.mediaType = mediaType
        return this
    }

    /**
     * Uses the same null-keeps, non-null-replaces rule, but on the local pathParams, which
     * formatPathParams reads at the terminal call.
     */
    fun setPathParams(map: MutableMap<String, Any>?): C2HybridRequest {
        if (map != null) {
            pathParams.clear()
            pathParams.putAll(map)
        }
        return this
    }

    fun setQueryParams(map: MutableMap<String, Any>?): C2HybridRequest {
        if (map != null) {
            requestApi.queryMap.clear()
            requestApi.queryMap.putAll(map)
        }
        return this
    }

    fun setRetryTimes(retryTimes: Int): C2HybridRequest {
        requestApi.retryTimes = retryTimes
        return this
    }

    /**
     * Returns a C2Request rather than this, so after with only cache and execute can follow. The
     * builder methods here can no longer be chained.
     */
    fun <T> with(lifeCycleObserver: C2LifeCycleObserver): C2Request<T> {
        requestApi.url = formatPathParams(path, pathParams)
        return C2Request<T>(netApi, requestApi).with(lifeCycleObserver)
    }
}
