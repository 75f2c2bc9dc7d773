/*
 * Holds one activity's latest request: the requested permissions, the grant and deny callbacks,
 * and both launchers that initPermission registers.
 */
package com.c2.mobile.core.permission

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

class PermissionBean {
    var allPermission: Array<String>? = null
    var onGrant: ((List<String>) -> Unit)? = null
    var onDenied: ((List<String>) -> Unit)? = null
    var permissionLaunch: ActivityResultLauncher<Array<String>>? = null
    var resultLaunch: ActivityResultLauncher<Intent>? = null
}
