/*
 * Detaches the lifecycle callback held in callbackRef from lifeCycleObserver, and does nothing if
 * either is null.
 */
package app.net.rx

import androidx.lifecycle.Lifecycle
import com.c2.mobile.core.lifecycle.C2LifeCycleObserver

import io.reactivex.rxjava3.functions.Action

import kotlin.jvm.internal.Ref

internal class RemoveCallbackAction(
    private val callbackRef: Ref.ObjectRef<((Lifecycle.Event) -> Unit)?>,
    private val lifeCycleObserver: C2LifeCycleObserver?
) : Action {

    override fun run() {
        // callbackRef is read when run rather than at construction, so a callback stored later is
        // the one removed.
        callbackRef.element?.let { callback ->
            lifeCycleObserver?.let {
                lifeCycleObserver.removeEventCallBack(callback)
            }
        }
    }
}
