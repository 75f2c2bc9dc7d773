/*
 * Page callback registered through C2ThemeManager.onResume. It receives the applied theme,
 * possibly null, on the main thread.
 */
package com.c2.mobile.runtime.vision.theme

import com.c2.mobile.runtime.vision.theme.bean.C2ThemeBean

interface IThemeUpdate {

    fun updateTheme(themeKt: C2ThemeBean?)
}
