package com.c2.mobile.runtime.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import androidx.appcompat.R

@SuppressLint("RestrictedApi")
fun getActionBarViewHeight(context: Context): Int {
    val tv = TypedValue()
    context.theme.resolveAttribute(
        R.attr.actionBarSize,
        tv, true
    )
    val ta = context.obtainStyledAttributes(
        tv.resourceId, intArrayOf(R.attr.actionBarSize)
    )
    // Falls back to 1px if the attribute can't be read.
    val actionBarHeight = ta.getDimensionPixelSize(0, 1)
    // The TypedArray must be recycled after reading.
    ta.recycle()
    return actionBarHeight
}

fun getHeadTopMargin(context: Context): Int {
    var margin = 0
    var resourceId = context.resources.getIdentifier(
        "status_bar_height",
        "dimen",
        "android"
    )
    // getIdentifier returns 0 when not found, so the margin stays 0.
    if (resourceId > 0) {
        margin = context.resources.getDimensionPixelSize(resourceId)
    }
    return margin
}
