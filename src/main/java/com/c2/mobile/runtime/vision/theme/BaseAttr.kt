/*
 * Base for one themed view attribute; subclasses apply attrValue to a view.
 */
package com.c2.mobile.runtime.vision.theme

import android.view.View

internal abstract class BaseAttr {
    var entryName: String? = null
    var entryType: String? = null
    var attrName: String? = null
    var attrValue = 0

    abstract fun apply(view: View?)
}
