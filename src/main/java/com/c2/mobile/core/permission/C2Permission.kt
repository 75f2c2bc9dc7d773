/*
 * Holds permission names as compile-time string constants that can be passed to the permission
 * check and request calls.
 */
package com.c2.mobile.core.permission

import android.Manifest

object C2Permission {

    const val READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
    const val WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
    const val CALL_PHONE = Manifest.permission.CALL_PHONE
    const val RECORD_AUDIO = Manifest.permission.RECORD_AUDIO
    const val ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION
    const val ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
    /**
     * This is the only entry written as a literal string rather than taken from
     * Manifest.permission.
     */
    const val READ_PRIVILEGED_PHONE_STATE = "android.permission.READ_PRIVILEGED_PHONE_STATE"
    const val CAMERA = Manifest.permission.CAMERA
    const val ACCESS_BACKGROUND_LOCATION = Manifest.permission.ACCESS_BACKGROUND_LOCATION

}
