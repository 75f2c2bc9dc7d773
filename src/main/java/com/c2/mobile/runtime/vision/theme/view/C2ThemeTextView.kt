/*
 * A TextView whose colour follows the theme. The constructor reads a textColor resource id from
 * the C2ThemeTextView styleable. onChanged, which is also the theme-change callback, resolves that
 * id through C2Resource.getColor and applies it.
 */
package com.c2.mobile.runtime.vision.theme.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.c2.mobile.runtime.R
import com.c2.mobile.runtime.vision.theme.C2Resource
import com.c2.mobile.runtime.vision.theme.OnThemeChangeListener

open class C2ThemeTextView : AppCompatTextView, OnThemeChangeListener {
    constructor(context: Context) : this(context, null)


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.C2ThemeTextView) // 获取属性
        textColor = typedArray.getResourceId(R.styleable.C2ThemeTextView_textColor, 0)
        typedArray.recycle() // 回收
        onChanged() // 调用改变,换肤
    }

    private var textColor = 0
    override fun onChanged() {
        // An id of 0 means no attribute was set, so the existing text colour is kept.
        if (textColor != 0) {
            setTextColor(C2Resource.getColor(textColor))
        }
    }
}
