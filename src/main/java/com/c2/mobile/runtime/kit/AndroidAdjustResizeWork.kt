/*
 * Registers a global-layout listener on a content view and keeps that view and its starting layout
 * params in fields. assistActivity constructs the instance and passes it into ResizeListener; a
 * null view gets no listener.
 */
package com.c2.mobile.runtime.kit

import android.view.View
import android.view.ViewGroup
import listeners.ResizeListener

class AndroidAdjustResizeWork private constructor(contentView: View?) {

    companion object {
        fun assistActivity(content: View?) {
            AndroidAdjustResizeWork(content)
        }
    }

    internal var contentView: View? = null

    /**
     * Starts at 0 and is not changed anywhere in this class.
     */
    internal var usableHeight = 0

    internal var originalLayoutParams: ViewGroup.LayoutParams? = null

    init {
        if (contentView != null) {
            this.contentView = contentView
            contentView.viewTreeObserver?.addOnGlobalLayoutListener(
                ResizeListener(
                    this
                )
            )
            originalLayoutParams = this.contentView?.layoutParams
        }
    }
}
