/*
 * Application base that decides when the runtime is initialized. It initializes at once when
 * `privacy()` is true or the process is not the main one; otherwise it waits for the privacy
 * listener to report agreement. In the main process, `initApplication` sets up the runtime client
 * with `launcherSteps()` and configures crash handling that restarts into a splash class. It also
 * counts started activities, to detect a process recreated after being killed. Completion is
 * published through the static `initOk` flag and a single `InitComplete` listener. Subclasses
 * customize it through `launcherSteps`, `privacy`, `reStartApp` and `getSplashActivity`.
 */
package com.c2.mobile.runtime.base

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import com.c2.mobile.core.application.launch.C2LauncherStep
import com.c2.mobile.core.exception.crash.CustomErrorActivity
import com.c2.mobile.core.exception.crash.config.CrashConfig
import com.c2.mobile.log.C2Log
import com.c2.mobile.runtime.C2RuntimeClient
import com.c2.mobile.runtime.R
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins
import com.c2.mobile.runtime.privacy.C2Privacy

open class C2Application : Application() {
    /**
     * app是否被异常回收
     */
    private var isAccidentKilled = true

    interface InitComplete {
        fun applicationInitComplete()
    }

    companion object {
        /**
         * Only one listener is kept; a later `addApplicationInitComplete` call replaces the
         * earlier one.
         */
        private var myInitComplete: InitComplete? = null
        private var initOk: Boolean = false
        /**
         * If init has already finished, the listener is called immediately. Otherwise it is called
         * at the end of `initApplication`.
         */
        fun addApplicationInitComplete(initComplete: InitComplete) {
            myInitComplete = initComplete
            if (initOk) {
                initComplete.applicationInitComplete()
            }
        }
    }

    /**
     * 启动适配器
     */
    open fun launcherSteps(): Array<Class<out C2LauncherStep>>? {
        // Passed unchanged to `C2RuntimeClient.init` in the main process.
        return null
    }

    /**
     * 返回 false 时主进程等待隐私协议同意后再初始化
     */
    open fun privacy(): Boolean {
        // Returning true initializes everything directly in `onCreate`.
        return true
    }

    /**
     * app异常kill重启的处理
     */
    open fun reStartApp(activity: Activity) {
        C2Log.d("app异常kill，reStartApp")
    }

    /**
     * 闪屏页面
     */
    open fun getSplashActivity():  Class<out C2BaseActivity>? {
        return null
    }

    /**
     * 初始化运行时、崩溃配置与生命周期监听
     */
    fun initApplication() {
        C2Log.d("进程 getPackageName = $packageName")
        C2Log.d("进程 getCurrentProcessName = $currentProcessName")
        val runtimeConfig = C2AbsRuntimeManager.getInstance().c2RuntimeConfig
        // A process whose name differs from the package gets only `initSingleProcess` and returns
        // early. It skips crash config, lifecycle callbacks, `initOk` and the listener. An empty
        // name from `currentProcessName` also lands here.
        if (packageName != currentProcessName) {
            C2RuntimeClient.getInstance().initSingleProcess(this, runtimeConfig.baseUrl)
            C2Log.d("进程 非主进程不让多次初始化 $currentProcessName")
            return
        }
        C2RuntimeClient.getInstance().init(this, runtimeConfig.baseUrl, launcherSteps())
        runtimeConfig.isInitMsg()
        // A crash within 2000 ms of the previous one is limited by `minTimeBetweenCrashesMs`. The
        // restart target is the plugin's `customSplashClass` when set, else `getSplashActivity()`,
        // which may be null.
        CrashConfig.Builder.create()
            .backgroundMode(0)
            .enabled(true)
            .showErrorDetails(true)
            .showRestartButton(true)
            .trackActivities(true)
            .minTimeBetweenCrashesMs(2000)
            .errorDrawable(R.mipmap.ic_launcher)
            .restartActivity(
                if (C2AbsRuntimePlugins.getInstance().customSplashClass != null) C2AbsRuntimePlugins.getInstance().customSplashClass else getSplashActivity()
            ) // 恢复拉起页面
            .errorActivity(CustomErrorActivity::class.java)
            .apply()
        // Registered only in the main process, so `mFinalCount` and the kill detection exist only
        // there.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                try {
                    // Both sides are compared as `ComponentName` strings; a missing launch intent
                    // yields the string "null", which never matches.
                    val info =
                        applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)
                    val s = info?.component.toString() //获取启动activity
                    val s1 = activity.componentName.toString() //获取当前（处于栈顶）activity
                    /**
                     * s1 == s说明当前处于栈顶的activity与启动activity一致
                     * mFinalCount == 0说明当前app没有任何页面处于任务栈中
                     * isTaskRoot() 这个方法是判断当前activity是否是任务栈中的第一个activity
                     * 所以启动activity并且是当前任务栈中的第一个activity就说明app不是异常kill的
                     */
                    if (s1 == s && (mFinalCount == 0 || activity.isTaskRoot)) {
                        C2Log.i("isAccidentKilled = false")
                        isAccidentKilled = false
                    }
                    // Example: after a kill, the system recreates a non-launcher activity first,
                    // so `s1 != s`, the flag stays true and the saved state is restored before
                    // `reStartApp`. On a cold start, the launcher activity arrives with
                    // `mFinalCount == 0` and clears the flag.
                    if (isAccidentKilled) {
                        C2Log.i("isAccidentKilled = true reStartApp")
                        C2AbsRuntimeManager.getInstance().restoreState()
                        reStartApp(activity)
                    }
                } catch (e: Exception) {
                    // Errors are printed and swallowed so they cannot break activity creation.
                    e.printStackTrace()
                }
            }

            override fun onActivityStarted(activity: Activity) {
                mFinalCount++
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                mFinalCount--
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // Set only after all setup, so a listener added during init is notified exactly once, on
        // the next line.
        initOk = true
        myInitComplete?.applicationInitComplete()
    }

    override fun onCreate() {
        super.onCreate()
        // With `privacy()` false, other processes initialize at once. The main process waits for
        // `privacyAgree`; `privacyRefuse` does nothing, which leaves the runtime uninitialized.
        if (privacy()) {
            initApplication()
        } else {
            C2Log.d("进程 getPackageName = $packageName")
            C2Log.d("进程 getCurrentProcessName = $currentProcessName")
            if (packageName != currentProcessName) {
                initApplication()
                return
            }
            C2Privacy.getInstance().setPrivacyListener(object : C2Privacy.C2PrivacyListener {
                override fun privacyAgree() {
                    initApplication()
                }

                override fun privacyRefuse() {

                }
            })
        }
    }

    /**
     * 获取当前进程名
     */
    open val currentProcessName: String?
        get() {
            // Scans the running processes for this pid; if none matches the result stays "", and
            // if several match the last one wins.
            val pid = android.os.Process.myPid()
            var processName = ""
            val manager =
                applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            for (process in manager.runningAppProcesses) {
                if (process.pid == pid) {
                    processName = process.processName
                }
            }
            return processName
        }

    open val baseUrl: String
        get() {
            val c2RuntimeConfig = C2AbsRuntimeManager.getInstance().c2RuntimeConfig
            // Falls back to a fixed URL when the runtime config is null.
            return c2RuntimeConfig?.baseUrl ?: "http://apis.mobile.example"
        }

    /**
     * 处于 started 状态的 Activity 数量：onActivityStarted 加一次，onActivityStopped 减一次
     */
    private var mFinalCount = 0
}
