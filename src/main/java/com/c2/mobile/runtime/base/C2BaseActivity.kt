package com.c2.mobile.runtime.base

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.c2.mobile.core.permission.C2PermissionManager
import com.c2.mobile.core.permission.C2SettingPage
import com.c2.mobile.core.util.C2StatusBarUtil
import com.c2.mobile.core.util.C2ToastUtils
import com.c2.mobile.runtime.base.watermark.C2WaterMarkManager
import com.c2.mobile.runtime.view.C2LoadingDialog
import com.c2.mobile.runtime.vision.theme.C2ThemeManager
import com.c2.mobile.runtime.vision.theme.IThemeUpdate
import com.c2.mobile.runtime.vision.theme.ThemeFactory
import com.c2.mobile.runtime.vision.theme.bean.C2ThemeBean

/**
 * Base activity for screens. Before `super.onCreate` it caches the input method manager, installs
 * a `ThemeFactory` on the layout inflater and creates the loading dialog. It also sets a light
 * status bar unless a subclass opts out, and adds a watermark after `super.onCreate`. The theme
 * manager is notified on resume, on destroy and whenever theme resources are applied.
 * `updateTheme` re-skins through the factory, then calls the `onThemeChanged` hook. The remaining
 * methods wrap loading, toasts, permissions, settings pages and the soft keyboard.
 */
abstract class C2BaseActivity : AppCompatActivity(), IThemeUpdate, C2BaseUI {
    /**
     * Created in `onCreate`; before that, show and dismiss do nothing.
     */
    private var loadingDialog: C2LoadingDialog? = null
    private var mFactory: ThemeFactory? = null

    @SuppressLint("SoonBlockedPrivateApi")
    private fun initFactory() {
        // The inflater refuses a second factory once `mFactorySet` is true, so the flag is cleared
        // by reflection first. Any failure is printed and the default factory stays in place.
        try {
            //反射把工厂添加进去
            mFactory = ThemeFactory()
            val declaredField = LayoutInflater::class.java.getDeclaredField("mFactorySet")
            declaredField.isAccessible = true
            declaredField.setBoolean(layoutInflater, false)
            layoutInflater.factory = mFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showLoading() {
        // A finishing activity shows no dialog, which avoids attaching a window to a dying
        // activity.
        if (isFinishing) {
            return
        }
        loadingDialog?.show()
    }

    open fun onThemeChanged(themeKt: C2ThemeBean?) {

    }

    override fun dismissLoading() {
        if (isFinishing) {
            return
        }
        // Dismisses only a dialog that is actually showing.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Fetched in `onCreate`; the keyboard helpers fetch it again if it is null.
     */
    var imm: InputMethodManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        imm = applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        initFactory()
        loadingDialog = C2LoadingDialog(this)
        // Subclasses return false from `immersiveStatusbar` to keep the default status bar.
        if (immersiveStatusbar()) {
            C2StatusBarUtil.setLightStatusBar(
                this,
                true,
                true
            )
        }
        // Runs after the factory is installed, so views inflated from here on go through it.
        super.onCreate(savedInstanceState)
        C2WaterMarkManager.waterMarkV2(this)
    }

    open fun immersiveStatusbar(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        C2ThemeManager.INSTANCE.onResume(this)
    }

    override fun onDestroy() {
        C2ThemeManager.INSTANCE.onDestroy(this)
        mFactory = null
        super.onDestroy()
    }

    override fun showShortToast(msg: String) {
        C2ToastUtils.showShort(msg)
    }

    override fun showLongToast(msg: String) {
        C2ToastUtils.showLong(msg)
    }

    override fun updateTheme(themeKt: C2ThemeBean?) {
        // After `onDestroy` clears `mFactory`, re-skinning is skipped but the hook still runs.
        mFactory?.applySkin()
        onThemeChanged(themeKt)
    }

    override fun onApplyThemeResource(theme: Resources.Theme?, resid: Int, first: Boolean) {
        super.onApplyThemeResource(theme, resid, first)
        // The theme manager is told each time a theme resource is applied to this activity.
        C2ThemeManager.INSTANCE.appUsingChangeTheme(this)
    }

    /**
     * 申请权限
     */
    @JvmOverloads
    fun requestPermission(array: Array<String>, onGrant: (List<String>) -> Unit, onDenied: ((list: List<String>) -> Unit)? = null) {
        // `@JvmOverloads` gives Java callers a two-argument form with no `onDenied`.
        C2PermissionManager.with(this).request(array, onGrant, onDenied)
    }

    fun openSetting(isNotification: Boolean) {
        // True opens the notification settings page; false opens the `OTHER` page.
        if (isNotification) {
            C2PermissionManager.with(this).openSetting(C2SettingPage.NOTIFICATION)
        } else {
            C2PermissionManager.with(this).openSetting(C2SettingPage.OTHER)
        }
    }

    /**
     * 收起软键盘
     */
    open fun hideInputMethod(view: View) {
        if (imm == null) {
            imm = applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        }
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 唤起软键盘
     */
    @SuppressLint("WrongConstant")
    open fun showInputMethod(view: View) {
        if (imm == null) {
            imm = applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        }
        // The raw flag is why the `WrongConstant` lint check is suppressed.
        imm?.showSoftInput(view, 2)
    }

    /**
     * 是否展开键盘
     */
    open fun isSoftShowing(): Boolean { //获取屏幕的高度
        val screenHeight = window.decorView.height
        //获取Rect对象
        val rect = Rect()
        //获取界面可视部分
        window.decorView.getWindowVisibleDisplayFrame(rect)
        // A gap beyond the bottom stable inset (such as the navigation bar) counts as the keyboard
        // being shown. For example, a decor height of 2000 with a visible bottom of 1200 and no
        // bottom bar gives 800, so the result is true.
        val heightDifference = screenHeight - rect.bottom //减去导航栏后大于0表示键盘展开
        // Missing insets count as 0. Example: decor height 2000, visible bottom 1880 and a 120
        // navigation bar give 120 - 120 = 0, so the result is false.
        val navigationBarHeight = ViewCompat.getRootWindowInsets(window.decorView)?.stableInsetBottom ?: 0
        return heightDifference - navigationBarHeight > 0
    }
}
