/*
 * Reapplies an image when the theme changes. A view that implements OnThemeChangeListener
 * refreshes itself; since that case is checked first, an ImageView gets a drawable from
 * C2ThemeManager's listener only if it does not implement it.
 */
package com.c2.mobile.runtime.vision.theme

import android.view.View
import android.widget.ImageView

internal class SrcAttr : BaseAttr() {
    override fun apply(view: View?) {
        view?.let {
            when (view) {
                is OnThemeChangeListener -> {
                    view.onChanged()
                }
                is ImageView -> {
                    // 获取主题变更获取资源的监听
                    val listener = C2ThemeManager.INSTANCE.getListener()
                    // Only drawable entries are handled, and with no listener the image is left
                    // unchanged.
                    if (entryType == "drawable" && listener != null) {
                        listener.getDrawable(attrValue)?.let {
                            view.setImageDrawable(it)
                        }
                    }
                }
            }
        }
    }
}
