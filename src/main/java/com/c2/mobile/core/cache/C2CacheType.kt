/*
 * Lists the cache modes: memory, disk, both or none.
 */
package com.c2.mobile.core.cache

enum class C2CacheType {
    MEMORY,
    DISK,
    MEMORY_DISK,
    NO_CACHE
}
