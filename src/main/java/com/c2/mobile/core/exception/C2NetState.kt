/*
 * Network type labels; each constant carries the string written into device info.
 */
package com.c2.mobile.core.exception

enum class C2NetState(val state: String) {
    WIFI("wifi"), VPN("vpn"), MOBILE("mobile"),
    G5("5G"), G4("4G"), G3("3G"), G2("2G"),
    NO_NET("noInternet"), OTHER("unKnow")
}
