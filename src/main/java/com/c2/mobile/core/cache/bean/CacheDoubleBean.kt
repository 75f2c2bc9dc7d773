/*
 * Holds an optional memory cache and an optional disk cache together.
 */
package com.c2.mobile.core.cache.bean

import com.c2.mobile.core.cache.disk.C2DiskCache
import com.c2.mobile.core.cache.memory.C2LruCache

data class CacheDoubleBean(
    val memory: C2LruCache? = null,
    val disk: C2DiskCache? = null
)
