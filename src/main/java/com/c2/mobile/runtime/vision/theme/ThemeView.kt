/*
 * Pairs one inflated view with its recorded attributes and applies each of them to it, doing
 * nothing until both are set.
 */
package com.c2.mobile.runtime.vision.theme

import android.view.View

internal class ThemeView {

    var viewAttrs: List<BaseAttr>? = null
    var view: View? = null

    fun apply() {
        if (view != null && viewAttrs != null) {
            viewAttrs!!.forEach {
                it.apply(view!!)
            }
        }
    }

}
