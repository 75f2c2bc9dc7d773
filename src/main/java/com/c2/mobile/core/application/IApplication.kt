/*
 * Contract that C2ApplicationWrapper forwards to, fulfilled by the IApplicationImpl that
 * initApplication builds. It covers configuration values, cache clearing and sizing, launcher
 * steps and end callbacks, the application and its context, and stored crash records.
 */
package com.c2.mobile.core.application

import android.app.Application
import android.content.Context
import com.c2.mobile.core.application.launch.C2LauncherStep
import com.c2.mobile.core.exception.C2DeviceInfoBean
import com.c2.mobile.core.exception.CoreInitException
import java.lang.reflect.Method

interface IApplication {
    val downloadThreadCount:Int
    fun setApplicationConfigs(configsC2: C2ApplicationConfigs)
    fun getGateWayUrl():String?

    @Throws(CoreInitException::class)
    fun getShareUrl():String?
    fun clearAllCache():Boolean
    fun calculationTotalCacheSize():Long
    fun addLauncherEndCallBack(callback: (() -> Unit))
    fun getApplication():Application
    fun getApplicationContext():Context
    fun getNetRequestRetryTimes():Int
    /**
     * Steps arrive grouped under an Int key, each entry pairing a step instance with its methods.
     */
    fun appLaunchSteps(steps: Map<Int, List<Map<C2LauncherStep, List<Method>>>>)
    fun getLastCrash(callback: (List<C2DeviceInfoBean>) -> Unit)
    fun deleteCrash(crash:List<C2DeviceInfoBean>)
}
