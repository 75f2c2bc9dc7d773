/*
 * Implements the IApplication contract around one Context and Application. Construction starts the
 * crash handler and the network listener. setApplicationConfigs stores the configs and starts the
 * configured launcher steps in the background. The getters read those configs and either throw
 * CoreInitException or fall back to defaults while configs are absent. Launch steps run level by
 * level, and the queued end callbacks fire once all levels finish. Cache and crash helpers work on
 * directories from C2StorageManager, and crash records are read off the main thread and handed
 * back on it.
 */
package com.c2.mobile.core.application

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.c2.mobile.core.application.launch.C2LauncherStep
import com.c2.mobile.core.application.launch.addLauncherStep
import com.c2.mobile.core.cache.C2Cache
import com.c2.mobile.core.cache.C2CacheType
import com.c2.mobile.core.exception.C2DeviceInfoBean
import com.c2.mobile.core.exception.C2NetWork
import com.c2.mobile.core.exception.CRASH_SAVE_BASE_PATH
import com.c2.mobile.core.exception.CoreInitException
import com.c2.mobile.core.exception.CrashHandler
import com.c2.mobile.core.kit.deleteDirectory
import com.c2.mobile.core.kit.getFolderSize
import com.c2.mobile.core.storage.C2StorageManager
import com.c2.mobile.core.storage.StorageType
import com.c2.mobile.core.util.C2GsonUtil
import com.c2.mobile.core.util.FileUtils

import java.io.File
import java.lang.reflect.Method

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class IApplicationImpl(context: Context, myApplication: Application) : IApplication {
    private val context: Context
    private val application: Application
    /**
     * Stays null until setApplicationConfigs runs, and every config getter below branches on that.
     */
    private var configs: C2ApplicationConfigs? = null
    private val launchEndCallbacks = ArrayList<() -> Unit>()
    /**
     * Read and written only while holding the launchEndCallbacks lock, together with the list
     * itself.
     */
    private var launchEnded = false

    init {
        this.context = context
        this.application = myApplication
        CrashHandler.INSTANCE.init(context)
        C2NetWork.startListenNetWork(context)
    }

    fun getContext(): Context {
        return this.context
    }

    override fun setApplicationConfigs(configsC2: C2ApplicationConfigs) {
        this.configs = configsC2.copy()
        // The configured exceptionListener, or null, replaces the crash handler's listener each
        // time configs are set.
        CrashHandler.INSTANCE.exceptionListener = this.configs?.exceptionListener
        configs?.step?.let {
            GlobalScope.launch {
                appLaunchSteps(addLauncherStep(*it))
            }
        }
    }

    /**
     * Throws rather than returning null when configs were never set.
     */
    override fun getGateWayUrl(): String? =
        if (configs != null) configs!!.gateWayUrl else throw CoreInitException(
            "have you forget call {setApplications}"
        )

    override val downloadThreadCount: Int
        get() = if (configs != null) configs!!.downloadThreadCount else 4

    @Throws(CoreInitException::class)
    override fun getShareUrl(): String? =
        if (configs != null) configs!!.shareUrl else throw CoreInitException("have you forget call {setApplications}")

    override fun getNetRequestRetryTimes(): Int =
        if (configs != null) configs!!.netRequestRetryTimes else 0

    override fun addLauncherEndCallBack(callback: () -> Unit) {
        synchronized(launchEndCallbacks) {
            // Checking the flag and adding under one lock means no callback is lost: it is either
            // in the snapshot taken after launch or sees launchEnded true and runs at once on the
            // caller's thread.
            if (launchEnded) {
                callback()
            } else {
                launchEndCallbacks.add(callback)
            }
        }
    }

    override fun appLaunchSteps(steps: Map<Int, List<Map<C2LauncherStep, List<Method>>>>) {
        // Levels run in order of absolute value, so keys -2, 1, 3 run as 1, -2, 3; -1 and 1 keep
        // their map iteration order because the sort is stable.
        val sortedKeys = steps.keys.sortedBy { Math.abs(it) }
        // Merges all maps of one level into one, where a later map overwrites an earlier entry for
        // the same step; a level with an empty list makes reduce throw.
        val stepMaps = sortedKeys.mapNotNull { level ->
            steps[level]?.reduce { acc, map ->
                (acc + map).toMutableMap()
            }?.toMutableMap()
        }
        val stepList = stepMaps.toMutableList()
        GlobalScope.launch {
            stepList.forEach { stepInit(it) }
            // The list is copied under the lock, and the callbacks run outside it.
            val callbacks = synchronized(launchEndCallbacks) {
                launchEnded = true
                launchEndCallbacks.toList()
            }
            callbacks.forEach { it() }
        }
    }

    // Runs every method of each step of one level and waits until all are done
    private fun stepInit(stepMap: Map<C2LauncherStep, List<Method>>) = runBlocking {
        // Each step gets its own child coroutine, and runBlocking returns only when all of them
        // finish, so the next level waits for this one; each method is invoked with the step as
        // receiver and the application as its one argument.
        stepMap.forEach { (step, methods) ->
            launch {
                methods.forEach { it.invoke(step, application) }
            }
        }
    }

    override fun getApplication(): Application {
        return application
    }

    fun getMyApplication(): Application {
        return application
    }

    private fun getStorageFile(childDir: String, storageType: StorageType): File? {
        return C2StorageManager.getStorageManager(childDir, storageType).getFilePath()?.let {
            File(it)
        }
    }

    /**
     * calculation the total cache of the app
     * @return the total cache size that is end of B
     */
    override fun calculationTotalCacheSize(): Long {
        // Adds the private cache directory, the "cache" folder under the data path and the memory
        // cache; a missing directory counts as 0.
        val externalFileCache =
            getStorageFile("", StorageType.PRIVATE_CACHE_PATH)?.getFolderSize() ?: 0L
        val userDataCache =
            getStorageFile("cache", StorageType.PRIVATE_DATA_PATH)?.getFolderSize() ?: 0L
        val memoryCache = C2Cache.getInstance().calculationCache(C2CacheType.MEMORY)
        return externalFileCache + userDataCache + memoryCache
    }

    /**
     * to clear the app cache
     * @return true means clear cache successfully
     */
    override fun clearAllCache(): Boolean {
        val externalFileClearResult =
            getStorageFile("", StorageType.PRIVATE_CACHE_PATH)?.deleteDirectory() == true
        // Short-circuits, so the data cache is not deleted if the first deletion failed; the
        // memory cache below is cleared either way.
        val userDataClearResult = externalFileClearResult &&
            getStorageFile("cache", StorageType.PRIVATE_DATA_PATH)?.deleteDirectory() == true
        C2Cache.getInstance().clearCache(C2CacheType.MEMORY)
        return externalFileClearResult && userDataClearResult
    }

    override fun getLastCrash(callback: (List<C2DeviceInfoBean>) -> Unit) {
        GlobalScope.launch {
            // Each subdirectory is one crash: its .env file is parsed as a C2DeviceInfoBean and
            // the .log content is attached as crash; directories without a parsable .env are
            // dropped.
            val crashList = C2StorageManager.getStorageManager("crash", CRASH_SAVE_BASE_PATH).fileList()
                .mapNotNull { crashDir ->
                    if (crashDir.isDirectory) {
                        val crashFiles = crashDir.listFiles()
                        val jsonData =
                            FileUtils.readFileData(crashFiles?.find { it.name.endsWith(".env") }?.absolutePath)
                        val infoBean = jsonData?.let {
                            C2GsonUtil.fromJson<C2DeviceInfoBean>(it, C2DeviceInfoBean::class.java) }
                        infoBean?.let {
                            val crashData =
                                FileUtils.readFileData(crashFiles?.find { file -> file.name.endsWith(".log") }?.absolutePath)
                            it.copy(crash = crashData)
                        }
                    } else {
                        null
                    }
                }.toMutableList()
            // The result is delivered on the main thread.
            Handler(Looper.getMainLooper()).post { callback(crashList) }
        }
    }

    override fun deleteCrash(crash: List<C2DeviceInfoBean>) {
        if (crash.isEmpty()) {
            return
        }
        // On the main thread the file deletion moves to a background coroutine; otherwise it runs
        // synchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            GlobalScope.launch {
                // Beans without an id are skipped.
                deleteCrashFiles(crash.mapNotNull { it.id }.toMutableList())
            }
        } else {
            deleteCrashFiles(crash.mapNotNull { it.id }.toMutableList())
        }
    }

    private fun deleteCrashFiles(crashIds: List<String>) {
        // Directory names are matched against the ids; the files inside are deleted before the
        // directory, since File.delete removes only empty directories.
        C2StorageManager.getStorageManager("crash", CRASH_SAVE_BASE_PATH).fileList()
            .filter { crashIds.contains(it.name) }
            .forEach { crashDir ->
                crashDir.listFiles()?.forEach { it.delete() }
                crashDir.delete()
            }
    }

    override fun getApplicationContext(): Context {
        return context
    }
}
