/*
 * Opens a settings screen for the current app through a caller-supplied ActivityResultLauncher, so
 * the caller's result callback runs when the user comes back. jumpToPermissionSetting picks a
 * manufacturer-specific permission screen by comparing Build.MANUFACTURER case-insensitively, and
 * each jumpBy helper builds an Intent for one such screen with the app's package name as an extra.
 * When a launch throws, most helpers fall back to jumpToAppDetails, the standard application
 * details page. With a null launcher no screen opens, because every launch is a safe call.
 */
package com.c2.mobile.core.permission.kit

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

/**
 * 跳转到当前应用权限管理页
 * 等于空时跳转标准页
 */
fun ComponentActivity.jumpByXiaomi(resultLaunch: ActivityResultLauncher<Intent>?) {
    // Tries one editor activity, then a second activity name in the same package, and only then
    // the details page; each step runs only if the previous launch threw.
    try {
        val miuiIntent = Intent()
        miuiIntent.action = "miui.intent.action.APP_PERM_EDITOR"
        miuiIntent.setClassName("com.miui.securitycenter","com.miui.permcenter.permissions.AppPermissionsEditorActivity")
        miuiIntent.putExtra("extra_pkgname",packageName)
        resultLaunch?.launch(miuiIntent)
    } catch (e: Exception) {
        try {
            val miuiIntent = Intent()
            miuiIntent.action = "miui.intent.action.APP_PERM_EDITOR"
            miuiIntent.setClassName("com.miui.securitycenter","com.miui.permcenter.permissions.PermissionsEditorActivity")
            miuiIntent.putExtra("extra_pkgname",packageName)
            resultLaunch?.launch(miuiIntent)
        } catch (e: Exception) {
            jumpToAppDetails(resultLaunch)
        }
    }
}

/**
 * 跳转到华为的权限管理页面
 * 等于空时跳转标准页
 */
fun ComponentActivity.jumpByHuawei(resultLaunch: ActivityResultLauncher<Intent>?) {
    try {
        val comp = ComponentName(
            "com.huawei.systemmanager",
            "com.huawei.permissionmanager.ui.MainActivity"
        )//华为权限管理
        val intent = Intent()
        intent.putExtra("packageName", packageName)
        intent.component = comp
        // launch throws ActivityNotFoundException when no installed activity matches the
        // component, and the catch turns that into the details-page fallback.
        resultLaunch?.launch(intent)
    } catch (e: Exception) {
        jumpToAppDetails(resultLaunch)
    }
}

/**
 * 跳转到魅族的权限管理系统
 * 等于空时跳转标准页
 */
fun ComponentActivity.jumpByMeizu(resultLaunch: ActivityResultLauncher<Intent>?) {
    try {
        // Resolved by action and default category instead of a fixed component.
        val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra("packageName", packageName)
        resultLaunch?.launch(intent)
    } catch (e: Exception) {
        jumpToAppDetails(resultLaunch)
    }
}

/**
 * 跳转到Sony管理
 */
fun ComponentActivity.jumpBySony(resultLaunch: ActivityResultLauncher<Intent>?) {
    try {
        val comp = ComponentName(
            "com.sonymobile.cta",
            "com.sonymobile.cta.SomcCTAMainActivity"
        )
        val intent = Intent()
        intent.putExtra("packageName", packageName)
        intent.component = comp
        // Same pattern as the other helpers: a fixed component, the package name as an extra, and
        // the details page on failure.
        resultLaunch?.launch(intent)
    } catch (e: Exception) {
        jumpToAppDetails(resultLaunch)
    }
}

/**
 * 跳转到Oppo管理
 * 等于空时跳转标准页
 */
fun ComponentActivity.jumpByOppo(resultLaunch: ActivityResultLauncher<Intent>?) {
    try {
        val intent = Intent()
        intent.putExtra("packageName", packageName)
        val comp = ComponentName(
            "com.color.safecenter",
            "com.color.safecenter.permission.PermissionManagerActivity"
        )
        intent.component = comp
        resultLaunch?.launch(intent)
    } catch (e: Exception) {
        jumpToAppDetails(resultLaunch)
    }
}

/**
 * 跳转到lg管理
 * 等于空时跳转标准页
 */
fun ComponentActivity.jumpByLG(resultLaunch: ActivityResultLauncher<Intent>?) {
    try {
        val intent = Intent("android.intent.action.MAIN")
        intent.putExtra("packageName", packageName)
        // The $ in the class name is the JVM binary-name separator for a nested class.
        val comp =
            ComponentName("com.android.settings", "com.android.settings.Settings\$AccessLockSummaryActivity")
        intent.component = comp
        resultLaunch?.launch(intent)
    } catch (e: Exception) {
        jumpToAppDetails(resultLaunch)
    }
}

/**
 * 跳转到letvsafe
 * 等于空时跳转标准页
 */
fun ComponentActivity.jumpByLetv(resultLaunch: ActivityResultLauncher<Intent>?) {
    try {
        val intent = Intent()
        intent.putExtra("packageName", packageName)
        val componentName = ComponentName(
            "com.letv.android.letvsafe",
            "com.letv.android.letvsafe.PermissionAndApps"
        )
        intent.component = componentName
        resultLaunch?.launch(intent)
    } catch (e: Exception) {
        jumpToAppDetails(resultLaunch)
    }
}

fun ComponentActivity.jumpToPermissionSetting(resultLaunch: ActivityResultLauncher<Intent>?) {
    val version = Build.VERSION.RELEASE
    val brand = Build.BRAND //手机品牌
    val model = Build.MODEL //手机型号
    val manufacturer = Build.MANUFACTURER
    // The first case-insensitive match wins. Two branches open another package's launcher activity
    // through jumpToPackageLauncher. One branch, and every unmatched manufacturer, goes straight
    // to the details page.
    when {
        "huawei".equals(manufacturer, ignoreCase = true) -> {
            jumpByHuawei(resultLaunch)
        }
        "Meizu".equals(manufacturer, ignoreCase = true) -> {
            jumpByMeizu(resultLaunch)
        }
        "Xiaomi".equals(manufacturer, ignoreCase = true) -> {
            jumpByXiaomi(resultLaunch)
        }
        "Sony".equals(manufacturer, ignoreCase = true) -> {
            jumpBySony(resultLaunch)
        }
        "OPPO".equals(manufacturer, ignoreCase = true) -> {
            jumpToPackageLauncher(
                "com.colors.safecenter",
                resultLaunch
            )
        }
        "LG".equals(manufacturer, ignoreCase = true) -> {
            jumpByLG(resultLaunch)
        }
        "vivo".equals(manufacturer, ignoreCase = true) -> {
            jumpToPackageLauncher(
                "com.bairenkeji.icaller",
                resultLaunch
            )
        }
        "samsung".equals(manufacturer, ignoreCase = true) -> {
            jumpToAppDetails(resultLaunch)
        }
        "Letv".equals(manufacturer, ignoreCase = true) -> {
            jumpByLetv(resultLaunch)
        }
        else -> {
            jumpToAppDetails(resultLaunch)
        }
    }
}

/**** 跳转到应用通知设置
 * @param resultLaunch
 */
fun ComponentActivity.jumpToNotification(resultLaunch: ActivityResultLauncher<Intent>?) {
    try {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        // From Android O the Settings extras for package and channel are set; older releases get
        // the extras "app_package" and "app_uid" instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, applicationInfo.uid)
        } else {
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        }
        // If no activity handles this action, the exception is printed and the details page opens
        // instead.
        resultLaunch?.launch(intent)
    } catch (e: Exception) {
        e.printStackTrace()
        jumpToAppDetails(resultLaunch)
    }
}

/*****
 * 根据包名跳转启动页
 * @param s
 */
fun ComponentActivity.jumpToPackageLauncher(s: String, resultLaunch: ActivityResultLauncher<Intent>?) {
    // When the package is not installed, getPackageInfo throws NameNotFoundException, packageInfo
    // stays null and the function returns without launching anything and without falling back.
    var packageInfo: PackageInfo?
    try {
        packageInfo = packageManager.getPackageInfo(s, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        packageInfo = null
        e.printStackTrace()
    }
    if (packageInfo == null) {
        return
    }
    val resolveIntent = Intent(Intent.ACTION_MAIN, null)
    resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
    resolveIntent.setPackage(packageInfo.packageName)
    // 通过getPackageManager()的queryIntentActivities方法遍历
    val resolveinfoList: List<ResolveInfo> = packageManager
        .queryIntentActivities(resolveIntent, 0)
    // Only the first launcher activity found is used; if the package has none, nothing is launched
    // and no fallback runs.
    val resolveinfo = resolveinfoList.firstOrNull()
    if (resolveinfo != null) {
        // packagename = 参数packname
        val packageName = resolveinfo.activityInfo.packageName
        // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
        val className = resolveinfo.activityInfo.name
        // LAUNCHER Intent
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // 设置ComponentName参数1:packagename参数2:MainActivity路径
        val cn = ComponentName(packageName, className)
        intent.component = cn
        // Only a failed launch of the resolved activity falls back to the details page.
        try {
            resultLaunch?.launch(intent)
        } catch (e: java.lang.Exception) {
            jumpToAppDetails(resultLaunch)
            e.printStackTrace()
        }
    }
}

/*****
 * 跳转到应用详情设置页
 */
fun Context.jumpToAppDetails(resultLaunch: ActivityResultLauncher<Intent>?) {
    // Opens the platform details page for this app, with data of the form package:<packageName>.
    // Nothing here catches a launch failure, so an exception propagates to the caller, including
    // out of the other helpers' catch blocks.
    val localIntent = Intent()
    localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    localIntent.data = Uri.fromParts("package", packageName, null)
    resultLaunch?.launch(localIntent)
}
