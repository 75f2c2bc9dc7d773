/*
 * Lifecycle observer whose ON_ANY handler forwards each event to the shared callback map. Its
 * create, resume, pause and destroy handlers call hooks that do nothing unless overridden.
 */
package com.c2.mobile.core.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

interface C2LifeCycleObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(source: LifecycleOwner?, event: Lifecycle.Event?) {
        // A null event reaches callBack but invokes no callbacks.
        callBack(this, event)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        dispatchOnCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dispatchOnDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        dispatchOnPause()
    }

    fun addEventCallBack(e: ((Lifecycle.Event) -> Unit)) {
        // The call is fully qualified so it reaches the top-level registry function instead of
        // recursing into this same-named member.
        com.c2.mobile.core.lifecycle.addEventCallBack(this, e)
    }

    fun removeEventCallBack(e: ((Lifecycle.Event) -> Unit)) {
        com.c2.mobile.core.lifecycle.removeEventCallBack(this, e)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        dispatchOnResume()
    }

    fun dispatchOnResume() {}

    fun dispatchOnPause() {}

    fun dispatchOnCreate() {}

    fun dispatchOnDestroy() {}
}
