/*
 * Plain data holder for a theme entry: id, url, md5, local path and two boolean flags.
 */
package com.c2.mobile.runtime.vision.theme.bean

class C2ThemeBean {
    var id: String? = null
    var url: String? = null
    var md5: String? = null
    var localPath: String? = null
    var isWebSetting = false
    var isDayTheme = true
}
