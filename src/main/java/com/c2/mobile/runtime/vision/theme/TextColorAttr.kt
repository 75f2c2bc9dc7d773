/*
 * Reapplies text color when the theme changes. A view that implements OnThemeChangeListener
 * refreshes itself; otherwise a TextView gets its color from C2ThemeManager's resource listener.
 */
package com.c2.mobile.runtime.vision.theme

import android.view.View
import android.widget.TextView

internal class TextColorAttr : BaseAttr() {
    override fun apply(view: View?) {
        view?.let {
            when (view) {
                is OnThemeChangeListener -> {
                    view.onChanged()
                }
                is TextView -> {
                    // 获取主题变更获取资源的监听
                    val listener = C2ThemeManager.INSTANCE.getListener()
                    // 存放了两种情况：ColorList 、 Color
                    if (listener != null && entryType == "color") {
                        // A color state list is preferred, so per-state colors are kept. The
                        // single color is used only when the list lookup returns null.
                        val colorList = listener.getColorList(attrValue)
                        colorList?.let {
                            view.setTextColor(colorList)
                        } ?: run {
                            view.setTextColor(listener.getColor(attrValue))
                        }
                    }
                }
            }
        }
    }
}
