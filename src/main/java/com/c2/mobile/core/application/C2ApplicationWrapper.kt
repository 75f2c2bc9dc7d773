/*
 * Gives framework components a static entry point to the application. initApplication stores one
 * IApplication, and the context, configuration, cache, launcher and crash calls forward to it.
 * initApplicationLifeCycle sets up a lifecycle tracker that the activity and foreground properties
 * read. initApplication must run first, because context and application dereference the stored
 * instance and throw otherwise, and initApplicationLifeCycle itself reads context. The remaining
 * forwarding calls fall back to a default or do nothing while no instance is stored.
 */
package com.c2.mobile.core.application

import android.app.Application
import android.content.Context
import com.c2.mobile.core.cache.C2Cache
import com.c2.mobile.core.exception.C2DeviceInfoBean
import com.c2.mobile.core.kit.formatMemorySize
import com.c2.mobile.core.lifecycle.application.C2LifeCycle
import com.c2.mobile.core.lifecycle.application.C2LifeCycleListenerAdapter
import java.util.NoSuchElementException

/**
 * 框架支持组件使用的context
 */
object C2ApplicationWrapper {

    private var app: IApplication? = null

    private var lifeCycle: C2LifeCycle? = null

    /**
     * build in context
     */
    @JvmStatic
    val context: Context
        get() = app!!.getApplicationContext()

    /**
     * build in application instance
     */
    @JvmStatic
    val application: Application
        get() = app!!.getApplication()

    @JvmStatic
    fun initApplication(c: Context, application: Application) {
        if (app == null) {
            synchronized(C2ApplicationWrapper::class) {
                if (app == null) {
                    app = IApplicationImpl(c, application)
                }
            }
        }
    }

    /**
     * 初始化基础配置参数
     * @param configs 详细的配置信息[C2ApplicationConfigs]
     * @see com.c2.mobile.core.application.C2ApplicationConfigs
     */
    @JvmStatic
    fun initConfigs(configs: C2ApplicationConfigs) {
        // Dropped when initApplication has not run yet.
        app?.setApplicationConfigs(configs)
    }

    @JvmStatic
    fun initCache(): C2Cache.Builder = C2Cache.Builder(context)

    @JvmStatic
    fun getGateWayUrl(): String {
        // Falls back to a fixed default gateway when no application is stored or when it reports
        // no URL.
        return app?.getGateWayUrl() ?: "http://apis.mobile.example"
    }

    val netRequestRetryTimes: Int
        get() = app?.getNetRequestRetryTimes() ?: DEFAULT_NET_REQUEST_RETRY_TIMES

    @JvmStatic
    fun getDownloadThreadCount(): Int {
        return app?.downloadThreadCount ?: DEFAULT_NET_DOWNLOAD_THREAD_COUNT
    }

    /**
     * 初始化应用的的生命周期监听
     */
    @JvmStatic
    @Synchronized
    fun initApplicationLifeCycle(
        application: Application,
        c2LifeCycleListenerAdapter: C2LifeCycleListenerAdapter?
    ) {
        // The first call registers the tracker with the application; later calls only add their
        // listener to it, so activity callbacks are never registered twice.
        if (lifeCycle == null) {
            lifeCycle =
                C2LifeCycle(c2LifeCycleListenerAdapter, context)
            application.registerActivityLifecycleCallbacks(lifeCycle)
        } else {
            lifeCycle!!.addLifeCycleListener(c2LifeCycleListenerAdapter)
        }
    }

    @JvmStatic
    val curActivity: String
        get() {
            if (lifeCycle == null) {
                throw NoSuchElementException("Have you forget call {C2ApplicationWrapper.initApplicationLifeCycle()} yet")
            }
            // Empty string when the tracker has no current activity.
            return lifeCycle!!.curActivity ?: ""
        }

    @JvmStatic
    val isForeground: Boolean
        get() {
            if (lifeCycle == null) {
                throw NoSuchElementException("Have you forget call {C2ApplicationWrapper.initApplicationLifeCycle()} yet")
            }
            return lifeCycle!!.isForeground
        }

    @JvmStatic
    val isRunning: Boolean
        get() {
            if (lifeCycle == null) {
                throw NoSuchElementException("Have you forget call {C2ApplicationWrapper.initApplicationLifeCycle()} yet")
            }
            return lifeCycle!!.isRunning
        }

    @JvmStatic
    fun clearAllCache(): Boolean {
        return app?.clearAllCache() ?: false
    }

    @JvmStatic
    fun calculationTotalCacheSize(): Long {
        return app?.calculationTotalCacheSize() ?: 0L
    }

    @JvmStatic
    fun calculationTotalCacheString(): String {
        return calculationTotalCacheSize().formatMemorySize()
    }


    @JvmStatic
    fun addLauncherEndCallBack(callback: (() -> Unit)) {
        // Without a stored application the callback is dropped and never invoked; getLastCrash
        // behaves the same way.
        app?.addLauncherEndCallBack(callback)
    }

    @JvmStatic
    fun getLastCrash(callback: (List<C2DeviceInfoBean>) -> Unit) {
        app?.getLastCrash(callback)
    }

    @JvmStatic
    fun deleteCrash(data: MutableList<C2DeviceInfoBean>) {
        app?.deleteCrash(data)
    }
}
