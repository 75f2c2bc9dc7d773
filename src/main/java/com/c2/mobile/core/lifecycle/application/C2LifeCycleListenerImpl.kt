/*
 * No-op listener that ignores every event. C2LifeCycle installs it by default when no listener is
 * passed.
 */
package com.c2.mobile.core.lifecycle.application

import android.app.Activity

class C2LifeCycleListenerImpl : C2LifeCycleListener {
    override fun onForeground(isForeground: Boolean) {
    }

    override fun onResumeActivity(activity: Activity) {
    }

    override fun onRunning(isRunning: Boolean) {
    }

    override fun onActivityCreated(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
