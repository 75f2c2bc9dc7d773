/*
 * Receives a cached value as a raw string, possibly null.
 */
package com.c2.mobile.core.cache.callback

interface CacheCallBack {
    fun onDiskCache( t: String?)
}
