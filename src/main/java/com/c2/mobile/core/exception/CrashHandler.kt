/*
 * Process-wide handler for uncaught exceptions: init installs the singleton as the default handler
 * and keeps the previous one. On a crash it first saves a log under a fresh dash-free UUID,
 * blocking the dying thread until that finishes. It then lets the optional listener choose between
 * swallowing the crash and ending the process, or else hands off to the previous handler.
 * collectDeviceInfo turns app version, Build fields and network state into JSON.
 */
package com.c2.mobile.core.exception

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import com.c2.mobile.core.application.C2ApplicationCacheDataManager
import com.c2.mobile.core.util.C2GsonUtil
import java.text.SimpleDateFormat
import java.util.UUID
import kotlin.system.exitProcess
import kotlinx.coroutines.runBlocking

enum class CrashHandler : Thread.UncaughtExceptionHandler {
    INSTANCE;

    var exceptionListener: ((context: Context, e: Throwable) -> Boolean)? =
        null // 返回值是true时拦截异常，返回false时直接杀进程

    private var defaultExceptionHandler: Thread.UncaughtExceptionHandler? = null
    internal val date = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")// 异常生成时间
    internal var context: Context? = null

    /**
     * Must run before any crash, since uncaughtException and collectDeviceInfo both dereference
     * context with !!.
     */
    fun init(context: Context) {
        this.context = context
        // Read before setDefaultUncaughtExceptionHandler; afterwards it would return this handler,
        // so the earlier handler could no longer be reached.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        //保存日志文件
        UUID.randomUUID().toString().replace("-","").let{
            // runBlocking holds the crashing thread until saving returns, so the kill below cannot
            // cut the log short.
            runBlocking { saveCrashLog(it,this@CrashHandler,ex) }
        }
        if (exceptionListener != null) {
            // A false result ends the process; true returns without killing or delegating.
            if (!exceptionListener!!.invoke(context!!, ex)) {
                //退出程序
                Process.killProcess(Process.myPid())
                exitProcess(1)
            }
        } else {
            // With no listener and no earlier handler there is nothing to delegate to, so the
            // process is ended here.
            if (defaultExceptionHandler == null) {
                //退出程序
                Process.killProcess(Process.myPid())
                exitProcess(1)
            }
            defaultExceptionHandler!!.uncaughtException(thread, ex)
        }
    }

    internal fun collectDeviceInfo(ctx: Context,deviceId: String): String {
        var versionName: String? = null // 版本名
        var versionCode: String? = null // 版本号
        val pm = ctx.packageManager
        var pi: PackageInfo? = null
        // If the package lookup fails, both version fields stay null.
        try {
            pi = pm.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            // 取不到包信息时版本信息留空
        }
        if (pi != null) {
            versionName = pi.versionName
            versionCode = pi.versionCode.toString()
        }
        // The first value gives the network type's state string; the second becomes the level
        // text.
        val internetParams = C2NetWork.getInternetParams(context!!)
        return C2GsonUtil.toJson(
            C2DeviceInfoBean(
                id = deviceId,
                userId = C2ApplicationCacheDataManager.INSTANCE.getUserId(),
                versionName = versionName,
                versionCode = versionCode,
                buildModel = Build.MODEL,
                buildBoard = Build.BOARD,
                buildBrand = Build.BRAND,
                buildDevice = Build.DEVICE,
                buildDisplay = Build.DISPLAY,
                buildFingerprint = Build.FINGERPRINT,
                buildHardware = Build.HARDWARE,
                buildManufacturer = Build.MANUFACTURER,
                buildProduct = Build.PRODUCT,
                buildRadio = Build.getRadioVersion(),
                buildSerial = Build.SERIAL,
                netWorkState =  internetParams.first.state,
                netWorkLevel =  internetParams.second.toString()

            )
        )
    }
}
