/*
 * An ImageView that tints or dims itself according to the current theme. The constructor reads the
 * filterColor and filterColorTheme resource ids from the C2ThemeImageView styleable, then calls
 * onChanged, which is also the OnThemeChangeListener callback. Without filterColor, the image is
 * fully opaque when no theme is current and at 0.4 alpha otherwise. With filterColor, a SRC_IN
 * colour filter is applied, and the colour is chosen by isDayOrNight and by whether
 * filterColorTheme is set.
 */
package com.c2.mobile.runtime.vision.theme.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.c2.mobile.runtime.R
import com.c2.mobile.runtime.vision.theme.C2Resource
import com.c2.mobile.runtime.vision.theme.C2ThemeManager
import com.c2.mobile.runtime.vision.theme.OnThemeChangeListener

open class C2ThemeImageView : AppCompatImageView, OnThemeChangeListener {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = this.context.theme.obtainStyledAttributes(attrs, R.styleable.C2ThemeImageView, defStyleAttr, 0)
        filterColor = typedArray.getResourceId(R.styleable.C2ThemeImageView_filterColor, 0)
        filterColorTheme = typedArray.getResourceId(R.styleable.C2ThemeImageView_filterColorTheme, 0)
        typedArray.recycle()
        // Runs after both ids are read, so the first draw already reflects the current theme.
        onChanged()
    }

    private var filterColor = 0
    private var filterColorTheme = 0
    override fun onChanged() {
        if (filterColor == 0) {
            if (C2ThemeManager.INSTANCE.currentTheme == null) {
                alpha = 1f
            } else {
                alpha = 0.4f
            }
        } else {
            if (C2ThemeManager.INSTANCE.isDayOrNight()) {
                setColorFilter(C2Resource.getColor(filterColor), PorterDuff.Mode.SRC_IN) // 设置着色，
            } else {
                // When isDayOrNight is false and no filterColorTheme was given, the image falls
                // back to the plain filterColor tint.
                if (filterColorTheme == 0) {
                    setColorFilter(C2Resource.getColor(filterColor), PorterDuff.Mode.SRC_IN) // 设置着色，
                } else {
                    setColorFilter(C2Resource.getColor(filterColorTheme), PorterDuff.Mode.SRC_IN) // 设置着色，
                }
            }
        }
    }
}
