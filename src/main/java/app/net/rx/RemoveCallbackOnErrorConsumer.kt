/*
 * Error consumer that detaches the lifecycle callback held in callbackRef from lifeCycleObserver
 * when a request fails. With a null ref or observer it does nothing.
 */
package app.net.rx

import androidx.lifecycle.Lifecycle
import com.c2.mobile.core.lifecycle.C2LifeCycleObserver

import io.reactivex.rxjava3.functions.Consumer

import kotlin.jvm.internal.Ref

/** 请求失败后 */
internal class RemoveCallbackOnErrorConsumer(
    private val callbackRef: Ref.ObjectRef<((Lifecycle.Event) -> Unit)?>,
    private val lifeCycleObserver: C2LifeCycleObserver?
) : Consumer<Any> {

    @Throws(Throwable::class)
    override fun accept(o: Any) {
        val e = o as Throwable

        // The ref is read at failure time, so the callback stored last is the one removed.
        callbackRef.element?.let { c ->
            lifeCycleObserver?.let {
                lifeCycleObserver.removeEventCallBack(c)
            }
        }
    }
}
