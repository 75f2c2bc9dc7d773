/*
 * Handles a failed request attempt. The callback is told of the error and the lifecycle callback
 * is detached. Then either doRetry starts a new attempt with index retryCount + 1, or listener
 * receives a final failure. A retry needs attempts left and isRunning still true.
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

/**
 * 重试 - （网络）失败
 */
internal class RetryErrorConsumer(
    private val api: C2RequestApi,
    private val callback: C2CallBack<String, *>?,
    private val callbackRef: Ref.ObjectRef<((Lifecycle.Event) -> Unit)?>,
    private val retryCount: Int,
    private val isRunning: Ref.BooleanRef,
    private val netApi: C2NetApi,
    private val fallbackCallback: C2CallBack<String, *>?,
    private val lifeCycleObserver: C2LifeCycleObserver?,
    private val listener: ((isSuccess: Boolean, data: Any?, isRunning: Boolean) -> Unit)?
) : Consumer<Any> {

    @Throws(Throwable::class)
    override fun accept(o: Any) {
        val e = o as Throwable

        // The callback hears about every failed attempt, including those followed by a retry.
        callback?.onResponse(null, e)

        callbackRef.element?.let { c ->
            lifeCycleObserver?.let {
                lifeCycleObserver.removeEventCallBack(c)
            }
        }

        // retryCount is this attempt's index. For example, with retryTimes 2, attempts 0 and 1
        // retry and attempt 2 ends here, so at most three attempts run.
        if (api.retryTimes > retryCount && isRunning.element) {
            // 再次准备重试
            // Each keeps its role on the retry: callback is doRetry's observer, fallbackCallback
            // its cache callback.
            netApi.doRetry(
                index = retryCount + 1,
                api = api,
                cacheCallBack = fallbackCallback as C2CallBack<String, Any?>?,
                observer = callback as C2CallBack<String, Any?>?,
                lifeCycleObserver = lifeCycleObserver,
                onComplete = listener
            )
        } else {
            // This branch runs when retries are used up or isRunning is false. data is null, and
            // the isRunning value tells the listener which of the two cases it was.
            listener?.invoke(false, null, isRunning.element)
        }
    }
}
