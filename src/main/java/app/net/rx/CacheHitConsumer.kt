package app.net.rx

import com.c2.mobile.core.lifecycle.C2LifeCycleObserver
import com.c2.mobile.core.net.C2NetApi
import com.c2.mobile.core.net.api.C2RequestApi
import com.c2.mobile.core.net.callback.C2CallBack
import com.c2.mobile.core.net.kit.doRetry

import io.reactivex.rxjava3.functions.Consumer

import kotlin.jvm.internal.Ref

/** 启动网络请求前，检查了是否有缓存，如果有数据直接返回 */
internal class CacheHitConsumer(
    private val callbackRef: Ref.ObjectRef<Any?>,
    private val api: C2RequestApi,
    private val callback: C2CallBack,
    private val netApi: C2NetApi,
    private val fallbackCallback: C2CallBack?,
    private val lifeCycleObserver: C2LifeCycleObserver?
) : Consumer<Any> {

    @Throws(Throwable::class)
    override fun accept(o: Any) {
        // The emitted value must be the cached body string, or the cast throws.
        val s = o as String
        // Unregister before the cached data is delivered.
        callbackRef.element?.let { c ->
            lifeCycleObserver?.let {
                lifeCycleObserver.removeEventCallBack(callback = c as ((Any?) -> Unit))
            }
        }
        // When the callback rejects the cached data, a fresh network request starts at retry count
        // zero.
        val useCache = callback.onCache(body = s)
        if (!useCache) {
            netApi.doRetry(
                retryCount = 0,
                api = api,
                callback = callback,
                fallbackCallback = fallbackCallback,
                lifeCycleObserver = lifeCycleObserver
            )
        }
    }
}
