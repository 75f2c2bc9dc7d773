/*
 * Adapts the string disk callback to a typed onCache: non-null strings pass through getTypeResult,
 * and null passes unchanged.
 */
package com.c2.mobile.core.cache.callback

import com.c2.mobile.core.cache.getTypeResult

abstract class C2CacheCallBack<T> : CacheCallBack {

    abstract fun onCache(t: T?)

    final override fun onDiskCache(t: String?) {
        if(t==null){
            onCache(null)
        }else{
            onCache(getTypeResult<T?>(t))
        }
    }
}
