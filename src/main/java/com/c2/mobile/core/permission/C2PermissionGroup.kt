/*
 * Names sets of Android permissions, where p gives each set's strings as the Array<String> form
 * that the request calls take.
 */
package com.c2.mobile.core.permission

import android.Manifest

enum class C2PermissionGroup(val p: Array<String>) {

    READ_PHONE(arrayOf(Manifest.permission.READ_PHONE_STATE)),
    STORAGE(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)),
    /**
     * Kept apart from STORAGE, so asking for STORAGE does not include MANAGE_EXTERNAL_STORAGE.
     */
    STORAGE_R(arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)),
    LOCATION(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)),
    RECORD_AUDIO(arrayOf(Manifest.permission.RECORD_AUDIO)),
    CAMERA(arrayOf(Manifest.permission.CAMERA)),
    CALL_PHONE(arrayOf(Manifest.permission.CALL_PHONE));

}
