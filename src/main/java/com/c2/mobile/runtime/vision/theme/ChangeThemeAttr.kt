/*
 * Tells views that implement OnThemeChangeListener to refresh themselves and leaves any other view
 * as is.
 */
package com.c2.mobile.runtime.vision.theme

import android.view.View

internal class ChangeThemeAttr : BaseAttr() {

    override fun apply(view: View?) {
        if (view is OnThemeChangeListener) {
            view.onChanged()
        }
    }
}
