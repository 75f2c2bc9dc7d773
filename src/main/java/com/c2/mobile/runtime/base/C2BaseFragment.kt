/*
 * Gives fragments a shared base that inflates a ViewBinding once and keeps its root view, so the
 * same views come back after the fragment's view is destroyed, unless isNeedRefresh returns true.
 * onCreateView gets the binding from inflaterView, caches it with its root and sets a default
 * background. onViewCreated then runs initViewSavedInstance, initView and initData on that
 * binding, guarded by isCreate, and creates the loading dialog. The class also passes permission
 * requests, settings pages, toasts and argument reads on to C2PermissionManager, C2ToastUtils and
 * C2RouterManager, always with this fragment.
 */
package com.c2.mobile.runtime.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.c2.mobile.core.executor.C2Executor.runOnUiThread
import com.c2.mobile.core.permission.C2PermissionManager
import com.c2.mobile.core.permission.C2SettingPage
import com.c2.mobile.core.util.C2ToastUtils
import com.c2.mobile.runtime.R
import com.c2.mobile.runtime.router.C2RouterManager
import com.c2.mobile.runtime.view.C2LoadingDialog
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type

abstract class C2BaseFragment<T : ViewBinding>(private val parentFragment: C2BaseFragment<*>? = null) :
    Fragment(), C2BaseUI {

    /**
     * Set only in onCreateView. Nothing here clears it, so after onDestroyView it still holds the
     * old views, and those views are reused unless isNeedRefresh is true.
     */
    var mBinding: T? = null

    /**
     * Becomes true the first time onViewCreated runs the setup hooks. After that, showing the same
     * cached views again skips the hooks, unless isNeedRefresh returns true.
     */
    var isCreate = false

    /**
     * Root of mBinding, kept across view recreation. A non-null value means later onCreateView
     * calls reuse it and do not inflate again.
     */
    var rootView: View? = null

    internal fun addCallBack(permissions: Array<String>, callback: Map<String, Boolean>.() -> Unit) {

    }

    open fun getAppId() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



    }

    /**
     * Always called with attachToParent false, because the fragment framework adds the returned
     * root to the container itself.
     */
    abstract fun inflaterView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): T

    /**
     * Runs with the binding as receiver, after initViewSavedInstance and before initData.
     */
    abstract fun T.initView()

    /**
     * savedInstanceState is null when the fragment has no saved state to restore.
     */
    open fun T.initViewSavedInstance(savedInstanceState: Bundle?) {

    }

    open fun T.initData() {

    }

    /**
     * 更新view视图
     */
    open fun isNeedRefresh() = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onViewCreated reads this again. A subclass must give the same answer both times, or a
        // newly inflated binding can miss its setup hooks.
        val refresh = isNeedRefresh()

        // Example: on the first display rootView is null, so the binding is inflated. When the
        // fragment returns from the back stack with refresh false, the cached rootView is reused
        // instead.
        if (refresh || rootView == null) {
            mBinding = inflaterView(inflater, container, false)
            rootView = mBinding?.root
            // Fills in the default background only when the layout sets none, so any background
            // from the layout is kept.
            if (rootView?.background == null) {
                rootView?.setBackgroundColor(resources.getColor(R.color.color_bg_normal))
            }
        } else {
            //复用的rootView已有父布局时需先移除，否则会报错
            if (rootView?.parent != null) {
                (rootView!!.parent as ViewGroup).removeView(rootView)
            }
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setRetainInstance(retain: Boolean) {
        super.setRetainInstance(retain)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val refresh = isNeedRefresh()

        // Same condition as the reuse check in onCreateView, so the hooks run exactly when a
        // binding was newly inflated or a refresh was asked for.
        if (refresh || !isCreate) {
            isCreate = true
            mBinding?.let {
                it.initViewSavedInstance(savedInstanceState)
            }
            mBinding?.let {
                it.initView()
            }
            mBinding?.let {
                it.initData()
            }
        }
        // Made again on every onViewCreated, even when the hooks are skipped, so the dialog uses
        // the current view's context. Until this runs, showLoading does nothing.
        loadingDialog = C2LoadingDialog(view.context)
    }

    fun showToast(str: String) {

    }

    fun requestPermission(
        array: Array<String>,
        onGrant: (List<String>) -> Unit,
        onDenied: (((List<String>) -> Unit)?) = null
    ) {
        // onDenied is optional and defaults to null.
        C2PermissionManager.with(this).request(array, onGrant, onDenied)
    }

    fun openSetting(isNotification: Boolean) {
        // true opens the notification settings page, false opens the OTHER settings page.
        if (isNotification) {
            C2PermissionManager.with(this).openSetting(C2SettingPage.NOTIFICATION)
        } else {
            C2PermissionManager.with(this).openSetting(C2SettingPage.OTHER)
        }

    }

    fun showProgress(showText: String = "正在加载数据...") {
    }

    override fun showShortToast(msg: String) {
        C2ToastUtils.showShort(msg)
    }

    override fun showLongToast(msg: String) {
        C2ToastUtils.showLong(msg)
    }

    private var loadingDialog: C2LoadingDialog? = null

    override fun showLoading() {
        // Returns early when there is no activity or it is finishing, so no dialog is shown on a
        // window that is going away.
        if (activity == null || activity!!.isFinishing) {
            return
        }

        loadingDialog?.show()
    }

    override fun dismissLoading() {
        if (activity == null || activity!!.isFinishing) {
            return
        }

        // Calls dismiss only when the dialog is showing. Nothing happens if it was never created
        // or is already hidden.
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    fun closeProgress() {
        runOnUiThread {
        }
    }

    open fun onDisconnect() {

    }

    open fun onMobileConnect() {

    }

    open fun onWifiConnect() {

    }

    private var onBackPressedCallback: OnBackPressedCallback? = null

    fun getArgumentIntValue(key: String): Int {
        // Each argument reader passes this fragment and the key to C2RouterManager and returns its
        // value unchanged.
        return C2RouterManager.getArgumentIntValue(this, key)
    }

    fun getArgumentFloatValue(key: String): Float {
        return C2RouterManager.getArgumentFloatValue(this, key)
    }

    fun getArgumentLongValue(key: String): Long {
        return C2RouterManager.getArgumentLongValue(this, key)
    }

    fun getArgumentDoubleValue(key: String): Double {
        return C2RouterManager.getArgumentDoubleValue(this, key)
    }

    fun getArgumentStringValue(key: String): String {
        return C2RouterManager.getArgumentStringValue(this, key)
    }

    fun <T> getArgumentTypeValue(key: String, type: Type): T? {
        return C2RouterManager.getArgumentTypeValue(this, key, type)
    }

    /**
     * Unlike the overload above, this one declares that it can throw UnsupportedEncodingException,
     * which callers in Java must handle.
     */
    @Throws(UnsupportedEncodingException::class)
    fun <T> getArgumentTypeValue(key: String, clazz: Class<T>): T? {
        return C2RouterManager.getArgumentTypeValue(this, key, clazz)
    }
}
