/*
 * Collects device facts and converts display units for Android callers. Each is a static method on
 * a singleton object with no shared state. The pixel conversions read the display density or font
 * scale from the given Context and round to the nearest whole number. getDeviceId joins the
 * Android ID, the serial and a UUID built from build constants, then passes that text through sha1
 * and bytesToHex to get an uppercase hex ID. getLocalIpAddress reads the Wi-Fi address as an Int
 * and formats it with int2ip.
 */
package com.c2.mobile.core.util

import android.content.Context
import android.content.res.Configuration
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import com.c2.mobile.log.C2Log
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

/**
 * @Description: 获取设备相关数据
 */
object C2DeviceUtils {

    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds a positive result to the nearest whole pixel: 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 用于获取设备ID
     */
    @JvmStatic
    fun getDeviceId(context: Context): String? {
        val uniqueId = StringBuilder()
        var androidID: String? = ""
        try {
            // If the read fails, androidID keeps its empty value and is skipped below. Each of the
            // three sources is read in its own try, so one failure does not lose the others.
            androidID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var serial = ""
        try {
            serial = android.os.Build.SERIAL
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var uuidStr = ""
        try {
            // Appends the last decimal digit of each build field's length to a fixed prefix, so
            // the text depends only on build constants: a BOARD value of length 13 adds the digit
            // 3.
            var uuid = "3883756"
            uuid = uuid + Build.BOARD.length % 10
            uuid = uuid + Build.BRAND.length % 10
            uuid = uuid + Build.DEVICE.length % 10
            uuid = uuid + Build.HARDWARE.length % 10
            uuid = uuid + Build.ID.length % 10
            uuid = uuid + Build.MODEL.length % 10
            uuid = uuid + Build.PRODUCT.length % 10
            val serialno = Build.SERIAL
            uuid = uuid + serialno.length % 10

            // The prefix text's hash fills the high 64 bits and the serial's hash fills the low
            // 64. toLong sign-extends each Int, so a negative hash fills its upper 32 bits with
            // ones.
            val deviceUuid = UUID(uuid.hashCode().toLong(), serialno.hashCode().toLong())
            uuidStr = deviceUuid.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // With the dashes removed, the hashed part is 32 hex digits.
        uuidStr = uuidStr.replace("-", "")
        // The parts join as androidID|serial|uuid. An empty part is left out together with its
        // separator.
        if (androidID != null && androidID.isNotEmpty()) {
            uniqueId.append(androidID).append("|")
        }
        if (serial != null && serial.isNotEmpty()) {
            uniqueId.append(serial).append("|")
        }
        if (uuidStr != null && uuidStr.isNotEmpty()) {
            uniqueId.append(uuidStr)
        }

        if (uniqueId.isNotEmpty()) {
            try {
                C2Log.i("getDeviceId sbDeviceId = $uniqueId")
                val sbText = uniqueId.toString()
                // SHA-1 gives 20 bytes, so a normal result is 40 hex characters. If sha1 fails it
                // returns an empty array, the hex text is empty, and control falls through to the
                // random ID below.
                var deviceId = bytesToHex(sha1(sbText))
                if (deviceId.isNotEmpty()) {
                    C2Log.i("getDeviceId result = $deviceId")
                    return deviceId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // When nothing could be hashed, the result is a fresh random UUID without dashes, so this
        // branch gives a different ID on every call.
        C2Log.i("getDeviceId result = ${UUID.randomUUID().toString().replace("-", "")}")
        return UUID.randomUUID().toString().replace("-", "")
    }


    /**
     * 获取本地IP地址
     */
    @JvmStatic
    fun getLocalIpAddress(context: Context): String? {
        return try {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val ipAddress = wifiInfo.ipAddress
            //返回整型地址转换成“*.*.*.*”地址
            return int2ip(ipAddress)

        } catch (e: Exception) {
            // On any failure the caller gets a readable error message, with the exception text
            // appended, instead of an address.
            e.printStackTrace()
            " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!${e.message}"
        }
    }


    @JvmStatic
    fun getScreenHeith(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The size is in pixels of the default display.
        return wm.defaultDisplay.height
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return wm.defaultDisplay.width
    }

    /**
     * 获取自定义UserAgent
     */
     @JvmStatic
     fun getUserAgent(context: Context?): String? {
        // A null context yields an empty string, not null.
        if (context == null) {
            return ""
        }
        var userAgent = "app_jj"
        try {
            val packageName = context.packageName
            val versionName = context.packageManager.getPackageInfo(packageName, 0).versionName
            val versionCode = context.packageManager.getPackageInfo(packageName, 0).versionCode.toString() + ""
            val appLanguage = context.resources.configuration.locale.language
            userAgent = String.format(
                "app_jj",
                versionName, versionCode, Build.MODEL, Build.VERSION.RELEASE,
                appLanguage
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return userAgent

    }

    @JvmStatic
    fun isPad(context: Context): Boolean {
        // The masked screen size is compared with LARGE, so both large and xlarge layouts count as
        // a pad.
        return context.resources
            .configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @JvmStatic
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    @JvmStatic
    fun px2sp(context: Context, pxValue: Float): Int {
        // scaledDensity includes the user's font size setting, so sp results change with that
        // setting as well as with density.
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }

    @JvmStatic
    fun px2ts(context: Context, isDp: Int, px: Float): Int {
        // Only the value 1 selects dp; any other value converts to sp.
        return if (isDp == 1) {
            px2dip(context, px)
        } else {
            px2sp(context, px)
        }
    }

    @JvmStatic
    fun sp2px(context: Context, spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * 转换IP地址
     */
    fun int2ip(ipInt: Int): String? {
        val sb = StringBuilder()
        sb.append(ipInt and 0xFF).append(".")
        sb.append(ipInt shr 8 and 0xFF).append(".")
        sb.append(ipInt shr 16 and 0xFF).append(".")
        sb.append(ipInt shr 24 and 0xFF)
        return sb.toString()
    }

    fun bytesToHex(bytes: ByteArray): String {
        var sb = StringBuilder()
        for (b in bytes) {
            // Masking with 0xFF maps a negative byte into 0..255, so -1 prints as ff. A single
            // digit gets a leading zero so each byte takes two characters.
            var hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length == 1) {
                sb.append("0")
            }
            sb.append(hex)
        }

        return sb.toString().uppercase(Locale.CHINA)
    }

    fun sha1(data: String): ByteArray {
        try {
            // Any failure is swallowed and an empty array is returned, which getDeviceId treats as
            // having no hash.
            val digest = MessageDigest.getInstance("SHA1")
            digest.reset()
            digest.update(data.toByteArray(Charset.forName("UTF-8")))
            return digest.digest()
        } catch (e: Exception) {

        }
        return "".toByteArray()
    }
}
