package com.c2.mobile.core.permission

import androidx.activity.ComponentActivity

/**
 * Binds permission calls to one activity; every call delegates to C2PermissionManager.
 */
class C2PermissionActivity(private val activity: ComponentActivity) {

    fun checkPermission(permission: String?): Boolean {
        return C2PermissionManager.checkPermissions(activity, permission)
    }

    fun openSetting(notification: C2SettingPage) {
        C2PermissionManager.openSetting(activity, notification)
    }

    /**
     * onDenied may be left out; results arrive as lists of permission names.
     */
    fun request(
        array: Array<String>,
        onGrant: (grantPermission: List<String>) -> Unit,
        onDenied: ((deniedPermission: List<String>) -> Unit)? = null
    ) {
        C2PermissionManager.requestPermission(activity, array, onGrant, onDenied)
    }

}
