/*
 * Looks up theme colors and drawables by attribute value and applies a theme. C2ThemeManager holds
 * one instance, and the attribute classes query it.
 */
package com.c2.mobile.runtime.vision.theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import com.c2.mobile.runtime.vision.theme.bean.C2ThemeBean

internal interface GetResourceListener {

    /**
     * Get colors
     */
    fun getColor(attrValue: Int): Int

    fun getColorList(attrValue: Int): ColorStateList?

    /**
     * Get pictures
     */
    fun getDrawable(attrValue: Int): Drawable

    fun setCurrentTheme(context: Context, themeKt: C2ThemeBean?)
}
