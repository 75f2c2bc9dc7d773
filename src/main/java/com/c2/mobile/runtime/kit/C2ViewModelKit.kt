/*
 * Fetches a C2LifeViewModel scoped to an activity or fragment and registers it as an observer of
 * that owner's lifecycle.
 */
package com.c2.mobile.runtime.kit

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.c2.mobile.runtime.base.C2LifeViewModel

/**
 * ViewModel化构建
 */
object C2ViewModelKit {
    /**
     * 得到一个ViewModel
     * @param T: 被返回的ViewModel
     */
    @JvmStatic
    fun <T : C2LifeViewModel> ComponentActivity.get(clz: Class<T>): T {
        // The provider returns the same instance for the same owner and class, and Lifecycle
        // ignores an observer it already holds.
        return ViewModelProvider(this).get(clz).also {
            lifecycle.addObserver(it)
        }
    }

    /**
     * 得到一个ViewModel
     * @param T: 被返回的ViewModel
     */
    @JvmStatic
    fun <T : C2LifeViewModel> Fragment.get(clz: Class<T>): T {
        // Observes the fragment's own lifecycle, not its view lifecycle.
        return ViewModelProvider(this).get(clz).also {
            lifecycle.addObserver(it)
        }
    }
}
