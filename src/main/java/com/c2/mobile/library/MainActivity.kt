/*
 * Entry screen that waits for the runtime to choose between the splash screen and the main screen.
 * It subscribes to splash-launch events before inflating its layout, then registers
 * `MainObserverRuntime` as a runtime lifecycle observer. Whichever callback fires, the matching
 * start method runs on the UI thread, opens the chosen screen and finishes this activity.
 */
package com.c2.mobile.library

import android.content.Intent
import android.os.Bundle
import com.c2.mobile.core.application.C2ApplicationWrapper
import com.c2.mobile.core.kit.C2SplashActivity
import com.c2.mobile.core.kit.main.C2MainActivity
import com.c2.mobile.library.databinding.ActivityMainBinding
import com.c2.mobile.log.C2Log
import com.c2.mobile.runtime.base.C2BaseActivity
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager
import com.c2.mobile.runtime.instance.C2SplashLaunchListener
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins

/**
 * 主页
 *
 */
class MainActivity : C2BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The subscription is made first so the runtime's decision is not missed; `runOnUiThread`
        // lets either callback arrive from any thread.
        C2AbsRuntimeManager.getInstance().subscribeSplashLaunch(object : C2SplashLaunchListener {
            override fun onMainLaunch() {
                runOnUiThread {
                    startMainScreen(this@MainActivity)
                }
            }

            override fun onSplashLaunch() {
                runOnUiThread {
                    startSplashScreen(this@MainActivity)
                }
            }
        })

        val mainActivityBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mainActivityBinding.root)

        C2ApplicationWrapper.addLauncherEndCallBack {
            C2Log.e("GlobalScope", "启动完成")
        }

        C2Log.i("C2Runtime start")

        C2AbsRuntimePlugins.getInstance().addRuntimeLifecycleObserver(MainObserverRuntime::class.java)
    }

    private fun startMainScreen(activity: MainActivity) {
        // When the plugins set no `customMainClass`, the main screen falls back to
        // `C2MainActivity`.
        activity.startActivity(
            Intent(
                activity,
                C2AbsRuntimePlugins.getInstance().customMainClass ?: C2MainActivity::class.java
            )
        )
        // Finishing here removes this screen from the back stack, so pressing back from the new
        // screen does not return to it.
        activity.finish()
    }

    private fun startSplashScreen(activity: MainActivity) {
        activity.startActivity(Intent(activity, C2SplashActivity::class.java))
        activity.finish()
    }
}
