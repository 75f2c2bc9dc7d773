/*
 * Pairs one view type with how to inflate its binding and how to bind an item to it.
 */
package com.c2.mobile.runtime.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * A null viewType makes this the fallback holder for types no holder matches.
 */
abstract class C2ViewTypeHolder<T, V : ViewBinding> @JvmOverloads constructor(val viewType: Int? = null){

    @Suppress("UNCHECKED_CAST")
    fun bindViewHolder(mBinding: ViewBinding, data: Any?, position: Int) {
        // Both casts are unchecked, so a wrong binding or item type fails only where it is used.
        onBindViewHolder(mBinding as V, data as T, position)
    }

    abstract fun initViewBinding(inflater: LayoutInflater, parent: ViewGroup): V

    abstract fun onBindViewHolder(mBinding: V, data: T, position: Int)
}
