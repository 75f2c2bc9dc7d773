/*
 * Callbacks that C2LifeCycle sends for foreground and running transitions, for each resumed
 * activity, and for activity creation and destruction.
 */
package com.c2.mobile.core.lifecycle.application

import android.app.Activity

interface C2LifeCycleListener {

    fun onForeground(isForeground: Boolean)

    fun onResumeActivity(activity: Activity)

    fun onRunning(isRunning: Boolean)

    fun onActivityCreated(activity: Activity)

    fun onActivityDestroyed(activity: Activity)
}
