/*
 * Base activity that inflates a view binding, sets its root as content, runs setup hooks with the
 * binding as receiver, then applies the watermark.
 */
package com.c2.mobile.runtime.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.c2.mobile.runtime.base.watermark.C2WaterMarkManager

abstract class C2ViewBindActivity<T : ViewBinding> : C2BaseActivity() {

    var viewBinding: T? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hooks below run once per onCreate in a fixed order, all after the content view is
        // set.
        viewBinding = inflateView()
        setContentView(viewBinding?.root)
        initViewModel()
        viewBinding?.let { it.initViewSavedInstance(savedInstanceState) }
        viewBinding?.let { it.initView() }
        viewBinding?.let { it.initData() }

        viewBinding?.let { it.handleViewModel() }

        // Applied last, after every setup hook has run.
        C2WaterMarkManager.waterMarkV2(this)
    }

    open fun initViewModel() {
        //初始化ViewModel
    }

    abstract fun inflateView(): T

    open fun T.initViewSavedInstance(savedInstanceState: Bundle?) {
        //此方法只执行一次，在onCreate中执行
    }

    abstract fun T.initView()

    open fun T.initData() {

    }

    open fun T.handleViewModel() {
        //处理ViewModel
    }

}
