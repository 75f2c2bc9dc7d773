/*
 * Handles a finished response in four steps: it writes the body to the cache, detaches the
 * lifecycle callback, passes the response to fallbackCallback and reports the outcome to listener.
 * Because Retrofit's body() is null for a non-2xx response, only successful responses reach the
 * cache.
 */
package app.net.rx

import com.c2.mobile.core.cache.C2Cache
import androidx.lifecycle.Lifecycle
import com.c2.mobile.core.lifecycle.C2LifeCycleObserver
import com.c2.mobile.core.net.api.C2RequestApi
import com.c2.mobile.core.net.callback.C2CallBack

import io.reactivex.rxjava3.functions.Consumer

import kotlin.jvm.internal.Ref

import retrofit2.Response

/** 请求成功后的数据（缓存） */
internal class CacheSuccessConsumer(
    private val callback: C2CallBack<String, *>?,
    private val api: C2RequestApi,
    private val callbackRef: Ref.ObjectRef<((Lifecycle.Event) -> Unit)?>,
    private val fallbackCallback: C2CallBack<String, *>?,
    private val listener: ((isSuccess: Boolean, data: Any?, isRunning: Boolean) -> Unit)?,
    private val isRunning: Ref.BooleanRef,
    private val lifeCycleObserver: C2LifeCycleObserver?
) : Consumer<Any> {

    @Throws(Throwable::class)
    override fun accept(o: Any) {
        // Any value other than a Response throws ClassCastException here.
        val response = o as Response<String>

        // Caching needs both a callback and an initialised cache; the stored text is
        // body().toString(), and an absent body is not stored.
        callback?.let {
            val body = response.body()
            if (C2Cache.isInit() && body != null) {
                C2Cache.getInstance().writeToCacheAsync(api.key, body.toString())
            }
        }

        // isSuccessful is true for HTTP codes 200 to 299, so a 304 or 404 gives false.
        val isSuccess = response.isSuccessful

        callbackRef.element?.let { c ->
            lifeCycleObserver?.let {
                lifeCycleObserver.removeEventCallBack(c)
            }
        }

        // When fallbackCallback is absent, resultData stays null and listener receives null data.
        val resultData = fallbackCallback?.onResponse(response)

        // isRunning is read from the shared BooleanRef at this moment, so any change made
        // elsewhere before now is what gets reported.
        listener?.invoke(
            isSuccess,
            resultData,
            isRunning.element
        )
    }
}
