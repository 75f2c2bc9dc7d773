/*
 * Notifies an OnThemeChangeListener view, then sets its background from the theme manager's
 * listener, using attrValue as a color or drawable according to entryType.
 */
package com.c2.mobile.runtime.vision.theme

import android.view.View

internal class BackgroundAttr : BaseAttr() {

    override fun apply(view: View?) {
        if (view is OnThemeChangeListener) {
            view.onChanged()
        }
        val listener = C2ThemeManager.INSTANCE.getListener() ?: return

        if (entryType == "color") {
            view?.setBackgroundColor(listener.getColor(attrValue))

        } else if (entryType == "drawable") {
            view?.background = listener.getDrawable(attrValue)
        }
    }
}
