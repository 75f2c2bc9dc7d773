/*
 * Tracks runtime permission requests per activity. initPermission registers two launchers into a
 * PermissionBean keyed by the activity; requestPermission stores the requested permissions and
 * callbacks in that bean and launches the system dialog, and the registered callbacks read the
 * same bean back to report grants or denials. openSetting opens a settings page through the bean's
 * second launcher, so returning from it re-checks the stored permissions. The expected order is
 * initPermission, then requests or settings jumps, then destroyPermission; fragments use their
 * host activity's entry.
 */
package com.c2.mobile.core.permission

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.c2.mobile.core.permission.kit.jumpToNotification
import com.c2.mobile.core.permission.kit.jumpToPermissionSetting

object C2PermissionManager {

    /**
     * The map keeps each activity referenced until destroyPermission removes it.
     */
    private val permissionBeans = HashMap<ComponentActivity, PermissionBean>()

    internal fun ComponentActivity.checkPermissions(permission: String?): Boolean {
        return ContextCompat.checkSelfPermission(this, permission!!) ==
                PackageManager.PERMISSION_GRANTED
    }

    internal fun ComponentActivity.destroyPermission() {
        permissionBeans.remove(this)
    }

    internal fun ComponentActivity.initPermission() {
        // registerForActivityResult must run before the activity is STARTED, so this has to be
        // called early; a second call replaces the bean and its launchers.
        permissionBeans[this] = PermissionBean().also {
            it.permissionLaunch =
                registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
                    ActivityResultCallback { result ->
                        val bean = permissionBeans[this] ?: return@ActivityResultCallback
                        val grantList = mutableListOf<String>()//允许授权权限list
                        result.forEach { (key, value) ->
                            if (value) grantList.add(key)
                        }
                        // A request counts as granted only when the granted count equals the
                        // stored array size: asking for CAMERA and RECORD_AUDIO with only CAMERA
                        // allowed gives 1 != 2, so onDenied receives [RECORD_AUDIO]. A null array
                        // never matches, and onDenied then gets an empty list.
                        if (grantList.size == bean.allPermission?.size) { //允许授权权限数量==权限总数
                            bean.onGrant?.invoke(grantList) //通知已授权
                        } else {
                            val deniedList = mutableListOf<String>()//拒绝授权权限数
                            bean.allPermission?.forEach { s ->
                                if (!grantList.contains(s)) {
                                    deniedList.add(s)
                                }
                            }
                            bean.onDenied?.invoke(deniedList) //通知被拒绝权限
                        }
                    })
            // On return from a settings page, onGrant fires only if every stored permission is now
            // granted; otherwise nothing is reported.
            it.resultLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                ActivityResultCallback {
                    val bean = permissionBeans[this] ?: return@ActivityResultCallback
                    bean.allPermission?.let { allPermission ->
                        val grantList = allPermission.filter { s -> checkPermissions(s) }
                        if (grantList.size == allPermission.size) {
                            bean.onGrant?.invoke(grantList) //通知已授权
                        }
                    }
                })
        }
    }

    internal fun ComponentActivity.requestPermission(array: Array<String>,
                                                     onGrant: (List<String>) -> Unit,
                                                     onDenied: ((List<String>) -> Unit)? = null) {
        // Without initPermission every safe call here is skipped; each request overwrites the
        // previous request's callbacks.
        permissionBeans[this]?.allPermission = array
        permissionBeans[this]?.onGrant = onGrant
        permissionBeans[this]?.onDenied = onDenied
        permissionBeans[this]?.permissionLaunch?.launch(array)
    }

    internal fun ComponentActivity.openSetting(c2SettingPage: C2SettingPage) {
        when(c2SettingPage){
            C2SettingPage.NOTIFICATION ->{
                jumpToNotification(permissionBeans[this]?.resultLaunch)
            }
            else ->{
                jumpToPermissionSetting(permissionBeans[this]?.resultLaunch)
            }
        }
    }

    /**
     * Returns null instead of throwing when the fragment is not attached to an activity.
     */
    fun Fragment.requireNActivity(): FragmentActivity? =
        try {
            requireActivity()
        } catch (e: Exception) {
            null
        }

    internal fun Fragment.requestPermission(array: Array<String>,
                                            onGrant: (List<String>) -> Unit,
                                            onDenied: ((List<String>) -> Unit)? = null) {
        // Needs initPermission to have run on the host activity.
        requireNActivity()?.requestPermission(array,onGrant,onDenied)
    }

    @JvmStatic
    fun with(activity: ComponentActivity): C2PermissionActivity {
        return C2PermissionActivity(activity)
    }

    @JvmStatic
    fun with(fragment: Fragment): C2PermissionFragment {
        return C2PermissionFragment(fragment)
    }
}
