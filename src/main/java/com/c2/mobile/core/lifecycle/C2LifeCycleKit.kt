/*
 * Keeps a list of lifecycle callbacks for each observer in one shared map and skips duplicate
 * registrations. ON_CREATE clears the observer's list before dispatch, and ON_DESTROY drops it
 * after dispatch.
 */
package com.c2.mobile.core.lifecycle

import androidx.lifecycle.Lifecycle

private val callbacksByObserver: HashMap<C2LifeCycleObserver, ArrayList<(Lifecycle.Event) -> Unit>> = hashMapOf()
fun addEventCallBack(observer: C2LifeCycleObserver, e: ((Lifecycle.Event) -> Unit)) {
    val temp = callbacksByObserver[observer] ?: arrayListOf()
    if (!temp.contains(e)) {
        temp.add(e)
    }
    callbacksByObserver[observer] = temp
}

fun removeEventCallBack(observer: C2LifeCycleObserver, e: ((Lifecycle.Event) -> Unit)) {
    val temp = callbacksByObserver[observer] ?: arrayListOf()
    if (temp.contains(e)) {
        temp.remove(e)
    }
}

fun callBack(observer: C2LifeCycleObserver, event: Lifecycle.Event?) {
    if (event == Lifecycle.Event.ON_CREATE) {
        callbacksByObserver[observer] = arrayListOf()
    }
    event?.apply {
        // Iterates a snapshot, so a callback can add or remove callbacks without disturbing the
        // loop.
        callbacksByObserver[observer]?.toList()?.forEach {
            it(this@apply)
        }
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
        callbacksByObserver.remove(observer)
    }
}
