/*
 * Receives the cached string looked up before a request and first detaches the pending lifecycle
 * callback held in the shared callbackRef. It then either lets callback take the cached data or
 * starts a network request through doRetry. On that request, callback is passed as the cache
 * callback and fallbackCallback as the observer.
 */
package app.net.rx

import androidx.lifecycle.Lifecycle
import com.c2.mobile.core.lifecycle.C2LifeCycleObserver
import com.c2.mobile.core.net.C2NetApi
import com.c2.mobile.core.net.api.C2RequestApi
import com.c2.mobile.core.net.callback.C2CallBack
import com.c2.mobile.core.net.kit.doRetry

import io.reactivex.rxjava3.functions.Consumer

import kotlin.jvm.internal.Ref

/** 启动网络请求前，检查了是否有缓存，如果有数据直接返回 */
internal class CacheHitConsumer(
    private val callbackRef: Ref.ObjectRef<((Lifecycle.Event) -> Unit)?>,
    private val api: C2RequestApi,
    private val callback: C2CallBack<String, *>,
    private val netApi: C2NetApi,
    private val fallbackCallback: C2CallBack<String, *>?,
    private val lifeCycleObserver: C2LifeCycleObserver?
) : Consumer<Any> {

    @Throws(Throwable::class)
    override fun accept(o: Any) {
        // Any emitted value that is not a String throws ClassCastException here.
        val s = o as String
        // Removal happens before either branch, so the lifecycle callback is detached whether or
        // not the cache is used; a null ref or observer skips it.
        callbackRef.element?.let { c ->
            lifeCycleObserver?.let {
                lifeCycleObserver.removeEventCallBack(c)
            }
        }
        // When nothing is cached ("") or the callback rejects the cached data, a fresh network
        // request starts at retry count zero.
        val useCache = s.isNotEmpty() && callback.onCache(s)
        // onCache is consulted only for a non-empty string; an empty one goes straight to the
        // request.
        if (!useCache) {
            netApi.doRetry(
                index = 0,
                api = api,
                cacheCallBack = callback as C2CallBack<String, Any?>,
                observer = fallbackCallback as C2CallBack<String, Any?>?,
                lifeCycleObserver = lifeCycleObserver
            )
        }
    }
}
