/*
 * Holds a built request and an optional cache callback, and in execute chooses which callbacks to
 * hand to netApi.request together with the lifecycle observer. with only stores the observer, so
 * it must be called before execute to take effect.
 */
package com.c2.mobile.core.net.builder

import com.c2.mobile.core.lifecycle.C2LifeCycleObserver
import com.c2.mobile.core.net.C2NetApi
import com.c2.mobile.core.net.api.C2RequestApi
import com.c2.mobile.core.net.callback.C2NetCacheCallBack
import com.c2.mobile.core.net.callback.C2NoResultCallBack
import com.c2.mobile.core.net.callback.C2TypeCallBack
import com.c2.mobile.core.net.kit.request

class C2ExecuteResponse<T>(private val netApi: C2NetApi,
                           private val requestApi: C2RequestApi,
                           private val cacheCallBack: C2NetCacheCallBack<T>?) {

    private var lifeCycleObserver: C2LifeCycleObserver? = null

    /**
     * 执行网络请求的最后一步，不指定类型默认请求结果解析成空对象
     */
    @JvmOverloads
    fun execute(callback: C2TypeCallBack<T>? = null) {
        // Three cases. A given callback goes out alongside the cache callback. With neither, a
        // C2NoResultCallBack is used. With only a cache callback, that one is sent alone. So every
        // branch passes at least one non-null callback.
        if (callback != null) {
            netApi.request(requestApi, cacheCallBack, callback, lifeCycleObserver)
        } else {
            if(cacheCallBack == null) {
                netApi.request(requestApi, null, C2NoResultCallBack<T>(), lifeCycleObserver)
            } else {
                netApi.request(requestApi, cacheCallBack, null, lifeCycleObserver)
            }
        }
    }

    fun with(lifeCycleObserver: C2LifeCycleObserver): C2ExecuteResponse<T> {
        this.lifeCycleObserver = lifeCycleObserver
        return this
    }
}
