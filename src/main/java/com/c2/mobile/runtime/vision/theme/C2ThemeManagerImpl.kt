/*
 * Default GetResourceListener that C2ThemeManager starts with. Each color, color list and drawable
 * lookup, and each theme change, is passed straight to the matching C2Resource call.
 */
package com.c2.mobile.runtime.vision.theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import com.c2.mobile.runtime.vision.theme.bean.C2ThemeBean

/**
 *  主题资源获取
 */
internal class C2ThemeManagerImpl : GetResourceListener {

    override fun getColor(attrValue: Int): Int {
        return C2Resource.getColor(attrValue)
    }

    override fun getColorList(attrValue: Int): ColorStateList? {
        return C2Resource.getColorList(attrValue)
    }

    override fun getDrawable(attrValue: Int): Drawable {
        return C2Resource.getDrawable(attrValue)
    }

    override fun setCurrentTheme(context: Context, themeKt: C2ThemeBean?) {
        C2Resource.setCurrentTheme(context, themeKt)
    }
}
