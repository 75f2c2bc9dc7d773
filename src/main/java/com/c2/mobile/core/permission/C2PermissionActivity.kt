/*
 * Binds one ComponentActivity to C2PermissionManager and forwards permission checks, settings
 * navigation and requests as extension calls on that activity.
 */
package com.c2.mobile.core.permission

import androidx.activity.ComponentActivity

class C2PermissionActivity(private val activity: ComponentActivity) {

    fun checkPermission(permission: String?): Boolean {
        // with puts C2PermissionManager in scope as the receiver, so its extension functions can
        // be called on activity.
        return with(C2PermissionManager) { activity.checkPermissions(permission) }
    }

    fun openSetting(notification: C2SettingPage) {
        with(C2PermissionManager) { activity.openSetting(notification) }
    }

    fun request(
        array: Array<String>,
        onGrant: (grantPermission: List<String>) -> Unit,
        onDenied: ((deniedPermission: List<String>) -> Unit)? = null
    ) {
        // onDenied may be left null and is passed through unchanged.
        with(C2PermissionManager) { activity.requestPermission(array, onGrant, onDenied) }
    }

}
