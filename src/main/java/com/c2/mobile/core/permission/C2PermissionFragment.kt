/*
 * Forwards permission checks, settings navigation and requests for a Fragment to
 * C2PermissionManager. Each call runs on the activity that requireNActivity returns for the
 * fragment, and is skipped when that result is null.
 */
package com.c2.mobile.core.permission

import androidx.fragment.app.Fragment
import com.c2.mobile.core.permission.C2PermissionManager.requireNActivity

class C2PermissionFragment(private val fragment: Fragment) {

    /**
     * Returns null, not false, when no activity is available, so callers must tell that case apart
     * from a false check.
     */
    fun checkPermission(permission: String?): Boolean? {
        return fragment.requireNActivity()?.let {
            with(C2PermissionManager) { it.checkPermissions(permission) }
        }
    }

    fun openSetting(notification: C2SettingPage) {
        fragment.requireNActivity()?.let {
            with(C2PermissionManager) { it.openSetting(notification) }
        }
    }

    fun request(
        array: Array<String>,
        onGrant: (grantPermission: List<String>) -> Unit,
        onDenied: ((deniedPermission: List<String>) -> Unit)? = null
    ) {
        fragment.requireNActivity()?.let {
            with(C2PermissionManager) { it.requestPermission(array, onGrant, onDenied) }
        }
    }
}
