/*
 * Counts created and started activities to derive running and foreground state, records the last
 * resumed activity, and fans each change out to listeners. ComponentActivity instances get
 * permission setup on create and teardown on destroy. Each dispatch iterates a copy of the
 * listener list.
 */
package com.c2.mobile.core.lifecycle.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.c2.mobile.core.permission.C2PermissionManager

open class C2LifeCycle @JvmOverloads constructor(
    val lifeCycleListener: C2LifeCycleListener? = C2LifeCycleListenerImpl(),
    val context: Context,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Activities created but not yet destroyed: a change from 0 to 1 reports running, and a change
     * from 1 to 0 reports not running.
     */
    private var createdCount = 0
    /**
     * Activities started but not yet stopped. When switching activities, the next one starts
     * before the previous one stops, so the count stays at 1 or more and no background event
     * fires.
     */
    private var startedCount = 0
    var curActivity = ""
        private set
    var isForeground = false
        private set
    var isRunning = false
        private set

    private val lifeCycleListeners = mutableListOf<C2LifeCycleListener>()

    init {
        lifeCycleListener?.apply {
            lifeCycleListeners.add(this)
        }
    }

    fun addLifeCycleListener(lifeCycleListener: C2LifeCycleListener?) {
        // Duplicates are not filtered, so a listener added twice receives each event twice.
        lifeCycleListener?.apply { lifeCycleListeners.add(this) }
    }

    fun copy(srcList: List<C2LifeCycleListener>): List<C2LifeCycleListener> {
        val copyList = mutableListOf<C2LifeCycleListener>()
        copyList.addAll(srcList)
        return copyList
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val copies = copy(lifeCycleListeners)
        // Running is reported before onActivityCreated, so listeners already see the app as
        // running for the first activity.
        if (++createdCount == 1) {
            isRunning = true
            copies.forEach {
                it.onRunning(true)
            }
        }
        copies.forEach {
            it.onActivityCreated(activity)
        }
        if (activity is ComponentActivity) {
            with(C2PermissionManager) { activity.initPermission() }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        val copies = copy(lifeCycleListeners)
        copies.forEach {
            it.onActivityDestroyed(activity)
        }
        if (--createdCount == 0) {
            isRunning = false
            copies.forEach {
                it.onRunning(false)
            }
        }
        if (activity is ComponentActivity) {
            with(C2PermissionManager) { activity.destroyPermission() }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        val copies = copy(lifeCycleListeners)
        curActivity = activity.localClassName
        copies.forEach {
            it.onResumeActivity(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (++startedCount == 1) {
            isForeground = true
            val copies = copy(lifeCycleListeners)
            copies.forEach {
                it.onForeground(true)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        val copies = copy(lifeCycleListeners)
        if (--startedCount == 0) {
            isForeground = false
            copies.forEach {
                it.onForeground(false)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
