/*
 * Supplies the view type for an adapter position, used to choose holders.
 */
package com.c2.mobile.runtime.base

interface OnItemViewTypeListener {
    fun onItemViewType(position: Int): Int
}
