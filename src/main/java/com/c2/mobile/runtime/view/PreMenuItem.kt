/*
 * Describes one TitleBar menu entry; an empty title means an icon from iconPath or iconRes, where
 * -1 means no resource.
 */
package com.c2.mobile.runtime.view

import androidx.annotation.DrawableRes

data class PreMenuItem @JvmOverloads constructor(
    val id: String? = null,
    val iconPath: String? = null,
    @DrawableRes val iconRes: Int = -1,
    val title: String = "",
    val dropDown: Boolean = true,
    val textColor: String = ""
)
