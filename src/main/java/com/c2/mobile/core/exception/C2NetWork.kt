/*
 * Reads the device's current network through ConnectivityManager and turns it into a C2NetState
 * plus a signal level from 0 to 4, and can log changes of the default network. getInternetParams
 * picks the state from the active network's transports. It hands Wi‑Fi to wifiLevel and cellular
 * to mobileParams, which asks TelephonyManager for the radio generation. isWifiConnected and the
 * listener's log line both go through getInternetParams. The listening flag is the one piece of
 * shared state, and it stops startListenNetWork from registering a second callback once a
 * registration has succeeded.
 */
package com.c2.mobile.core.exception

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import com.c2.mobile.log.C2Log

/**
 * Network state for the crash report and the download rules: the kind of network in use and its
 * signal level (0–4).
 */
object C2NetWork {

    @Volatile
    private var listening = false

    /**
     * Logs each change of the default network.
     */
    @JvmStatic
    fun startListenNetWork(context: Context) {
        // The flag is set only after registration succeeds, so a call whose registration threw
        // leaves it false and a later call tries again.
        if (listening) return
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        // The callback outlives this call, so it keeps the application context when there is one
        // rather than the context that was passed in.
        val appContext = context.applicationContext ?: context
        try {
            cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // Each callback re-reads the whole state instead of using the given network,
                    // so the log shows whatever getInternetParams sees as active at that moment.
                    C2Log.i("network available: ${getInternetParams(appContext).first.state}")
                }

                override fun onLost(network: Network) {
                    C2Log.i("network lost")
                }
            })
            listening = true
        } catch (e: RuntimeException) {
            C2Log.e("network listen failed: $e")
        }
    }

    /**
     * The network in use and its signal level. No network gives NO_NET and 0.
     */
    @JvmStatic
    fun getInternetParams(context: Context): Pair<C2NetState, Int> {
        // Without a ConnectivityManager the answer is OTHER, not NO_NET; only a missing active
        // network or missing capabilities count as no network.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return Pair(C2NetState.OTHER, 0)
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } ?: return Pair(C2NetState.NO_NET, 0)
        return when {
            // Order matters: VPN is tested first, so a VPN running over Wi‑Fi reports VPN with
            // level 0, and Wi‑Fi is chosen over cellular when both are present.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> Pair(C2NetState.VPN, 0)
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> Pair(C2NetState.WIFI, wifiLevel(context))
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> mobileParams(context)
            else -> Pair(C2NetState.OTHER, 0)
        }
    }

    @JvmStatic
    fun isWifiConnected(context: Context): Boolean = getInternetParams(context).first == C2NetState.WIFI

    @Suppress("DEPRECATION")
    private fun wifiLevel(context: Context): Int {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return 0
        // With 5 levels the RSSI maps onto 0–4, so a strong reading such as -50 dBm gives 4;
        // missing connection info gives 0.
        return WifiManager.calculateSignalLevel(wifi.connectionInfo?.rssi ?: return 0, 5)
    }

    private fun mobileParams(context: Context): Pair<C2NetState, Int> {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return Pair(C2NetState.MOBILE, 0)
        // Both need READ_PHONE_STATE on some releases: without it the kind stays MOBILE.
        val state = try {
            // Any type not listed below, such as an unknown one, falls to plain MOBILE.
            when (tm.dataNetworkType) {
                TelephonyManager.NETWORK_TYPE_NR -> C2NetState.G5
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> C2NetState.G4
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> C2NetState.G3
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> C2NetState.G2
                else -> C2NetState.MOBILE
            }
        } catch (e: SecurityException) {
            C2NetState.MOBILE
        }
        val level = try {
            // The signal strength is read only from API 28 (P) on; older releases and a null
            // strength both report level 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) tm.signalStrength?.level ?: 0 else 0
        } catch (e: SecurityException) {
            0
        }
        return Pair(state, level)
    }
}
