/*
 * Wraps a prepared C2RequestApi for the last stage of a call. Construction runs checkQueryMap on
 * it. cache records a cache callback, with records a lifecycle observer, and execute passes both
 * to netApi.request along with the chosen result callback. execute reads those fields when it is
 * called, so cache and with have to come first.
 */
package com.c2.mobile.core.net.builder

import androidx.annotation.Nullable
import com.c2.mobile.core.lifecycle.C2LifeCycleObserver
import com.c2.mobile.core.net.C2NetApi
import com.c2.mobile.core.net.api.C2RequestApi
import com.c2.mobile.core.net.callback.C2NetCacheCallBack
import com.c2.mobile.core.net.callback.C2NoResultCallBack
import com.c2.mobile.core.net.callback.C2TypeCallBack
import com.c2.mobile.core.net.kit.request

/**
 * 对于底层框架层面仅仅是做一个封装过程，并没有任何实质性操作，该层主要是约束调用过程中的步骤。<br></>
 *
 * 请求流程上C2NetApi做为顶级父类，初始化了整套框架使用的配置以及接口，再由子类必备的配置对象C2RequestApi去完成具体的实执行功能<br>
 * 再由C2Request去约束请求执行时流程上的操作，这里分为了三个约束，首先由cache()来约束缓存类,接下来由execute()核心执行类，
 * 最后由C2TypeCallback或者C2NetCacheCallback回调类去维护整个请求流程上的生命周期。<br>
 */
class C2Request<T>(private val netApi: C2NetApi,
                   private val requestApi: C2RequestApi) {

    private var cacheCallBack: C2NetCacheCallBack<T>? = null

    private var lifeCycleObserver: C2LifeCycleObserver? = null

    /**
     * Runs once for each C2Request. Since C2HybridRequest makes a new C2Request on every terminal
     * call, the check repeats each time.
     */
    init {
        requestApi.checkQueryMap()
    }

    /**
     * 支持缓存的网络请求，优先回调缓存数据，再继续进行请求操作。<br>
     *
     * 当指定缓存的前提下，需要注意执行execute请求时回调的数据都在onResponse函数中进行回调。<br>
     * 同时在onCacheData函数中如果返回true将会在回调完缓存数据以后网络请求仍旧会执行，
     * 当请求成功了以后会再次回调onSuccess，如果返回false的话，回调了缓存数据后将不会继续请求网络。
     *
     */
    @JvmOverloads
    fun cache(@Nullable callback: C2NetCacheCallBack<T>? = object : C2NetCacheCallBack<T>() {
        // The default used when cache() is called with no argument. Returning false means, by the
        // contract above, that the network request does not go on after the cached data is
        // delivered.
        override fun onCacheData(data: T?): Boolean {
            return false
        }
    }): C2Request<T> {
        // An explicit null clears any cache callback set before, so execute then behaves as an
        // uncached request.
        this.cacheCallBack = callback
        return this
    }

    /**
     * 执行网络请求的最后一步，不指定类型默认请求结果解析成空对象
     */
    @JvmOverloads
    fun execute(callback: C2TypeCallBack<T>? = null) {
        // Same choice as in C2ExecuteResponse. With no callback and no cache callback, a
        // C2NoResultCallBack still receives the result.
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

    fun with(lifeCycleObserver: C2LifeCycleObserver): C2Request<T> {
        this.lifeCycleObserver = lifeCycleObserver
        return this
    }
}
