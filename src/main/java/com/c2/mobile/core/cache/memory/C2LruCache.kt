package com.c2.mobile.core.cache.memory

import android.util.Log
import android.util.LruCache

class C2LruCache(private val maxSize: Int = Int.MAX_VALUE, private val debug:Boolean = false) {
    private val tag = C2LruCache::class.java.name
    /**
     * Size counts entries, since sizeOf is not overridden; the default maximum leaves the cache
     * effectively unbounded.
     */
    private val cache: LruCache<String, String> = LruCache(maxSize)

    fun calculationCache(): Int {
        return cache.size()
    }

    fun clearCache() {
        cache.evictAll()
    }

    fun readCache(key: String): String? {
        val result = cache.get(key)
        if(debug) {
            Log.e(tag, "获取内存加密: key:${key}, value:${result}")
        }
        return result
    }

    internal fun writeAllCache(list: List<Pair<String, String>>) {
        list.forEach {
            cache.put(it.first, it.second)
        }
        // At most maxSize entries remain after the batch, least recently used dropped first.
        cache.trimToSize(maxSize)
    }

    fun writeCache(key: String, value: String) {
        if(debug) {
            Log.e(tag, "添加内存加密: key:${key}, value:${value}")
        }
        cache.put(key, value)
    }

    fun removeCache(key: String) {
        cache.remove(key)
    }

}
