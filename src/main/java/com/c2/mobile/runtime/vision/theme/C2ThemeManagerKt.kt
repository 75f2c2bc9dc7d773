/*
 * Cache keys for the applied theme and the saved day and night themes.
 */
@file:JvmName("C2ThemeManagerKt")

package com.c2.mobile.runtime.vision.theme

const val C2_CURRENT_THEME = "c2CurrentTheme"

const val C2_CURRENT_DAY = "c2CurrentThemeDay"

const val C2_CURRENT_NIGHT = "c2CurrentThemeNight"
