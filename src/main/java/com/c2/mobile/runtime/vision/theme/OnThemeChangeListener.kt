package com.c2.mobile.runtime.vision.theme

/**
 * Views implementing this update themselves instead of receiving attribute-based updates.
 */
interface OnThemeChangeListener {

    /**
     * Listeners theme change
     */
    fun onChanged()
}
