package com.c2.mobile.core.cache

import android.content.Context
import com.c2.mobile.core.cache.bean.CacheDoubleBean
import com.c2.mobile.core.cache.bean.CacheSettingBean
import com.c2.mobile.core.cache.callback.C2CacheCallBack
import com.c2.mobile.core.cache.disk.C2DiskCache
import com.c2.mobile.core.cache.encrypt.Encrypt
import com.c2.mobile.core.cache.memory.C2LruCache
import com.google.gson.Gson
import java.security.NoSuchAlgorithmException
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class C2Cache private constructor(private val settings: CacheSettingBean) {

    /**
     * 缓存实例
     */
    internal val mCacheMap = linkedMapOf<DiskType, CacheDoubleBean>()

    /**
     * 缓存单例
     */
    companion object {
        @JvmStatic
        private var instance: C2Cache? = null

        @JvmStatic
        fun getInstance(): C2Cache {
            // Throws IllegalArgumentException until Builder.build() has run.
            require(instance != null) {}
            return instance!!
        }

        @JvmStatic
        fun isInit(): Boolean = instance != null

        private fun init(setting: CacheSettingBean) {
            //多线程安全的DCL
            if (instance == null) {
                synchronized(C2Cache::class.java) {
                    if (instance == null)
                        instance = C2Cache(setting)
                }
            }
        }
    }

    /**
     * 清空缓存
     */
    @JvmOverloads
    fun clearCache(type: C2CacheType = settings.cacheType) {
        // A layer is cleared only when it is both requested and configured; the NO_DELETE store is
        // never touched here.
        if ((type == C2CacheType.MEMORY || type == C2CacheType.MEMORY_DISK) && (settings.cacheType == C2CacheType.MEMORY || settings.cacheType == C2CacheType.MEMORY_DISK)) {
            mCacheMap[DiskType.NORMAL]?.memory?.clearCache()
        }
        if ((type == C2CacheType.DISK || type == C2CacheType.MEMORY_DISK) && (settings.cacheType == C2CacheType.DISK || settings.cacheType == C2CacheType.MEMORY_DISK)) {
            mCacheMap[DiskType.NORMAL]?.disk?.clearCache()
        }
    }

    /**
     * 计算缓存大小
     */
    fun calculationCache(type: C2CacheType = settings.cacheType): Long {
        var count = 0L
        if ((type == C2CacheType.MEMORY || type == C2CacheType.MEMORY_DISK) && (settings.cacheType == C2CacheType.MEMORY || settings.cacheType == C2CacheType.MEMORY_DISK)) {
            // A missing layer adds 0.
            count += mCacheMap[DiskType.NORMAL]?.memory?.calculationCache() ?: 0
        }
        if ((type == C2CacheType.DISK || type == C2CacheType.MEMORY_DISK) && (settings.cacheType == C2CacheType.DISK || settings.cacheType == C2CacheType.MEMORY_DISK)) {
            count += mCacheMap[DiskType.NORMAL]?.disk?.calculationCache() ?: 0
        }
        return count
    }

    /**
     * 读取缓存
     */
    fun <T> readCache(key: String, clazz: Class<T>): T? {
        val cache = readCacheString(key) ?: return null
        // Unlike readSp, a malformed value is not caught here and the Gson exception reaches the
        // caller.
        return Gson().fromJson(cache, clazz)
    }

    /**
     * 异步读取缓存数据
     */
    fun <T> readCacheAsync(key: String, callBack: C2CacheCallBack<T>): Job {
        return GlobalScope.launch {
            callBack.onDiskCache(readCacheString(key))
        }
    }

    fun readCacheString(key: String): String? {
        // Keys are hashed the same way on every read and write, so only the MD5 of the caller's
        // key is stored.
        val realKey = key.toMD5()
        var value = when (settings.cacheType) {
            C2CacheType.MEMORY -> {
                mCacheMap[DiskType.NORMAL]?.memory?.readCache(realKey)
            }
            C2CacheType.DISK -> {
                mCacheMap[DiskType.NORMAL]?.disk?.readCache(realKey)
            }
            C2CacheType.MEMORY_DISK -> {
                // Memory first, disk on a miss; a disk hit is not copied back into memory.
                mCacheMap[DiskType.NORMAL]?.memory?.readCache(realKey) ?: mCacheMap[DiskType.NORMAL]?.disk?.readCache(
                    realKey
                )
            }
            else -> {
                null
            }
        } ?: return null
        // Decoding happens after the lookup, so both layers hold the encoded form.
        value = settings.decodeFun?.invoke(value) ?: value
        return value
    }

    /**
     * 读取sp缓存
     */
    fun readSp(key: String): String? {
        val realKey = key.toMD5()
        var value = mCacheMap[DiskType.NO_DELETE]?.memory?.readCache(realKey) ?: mCacheMap[DiskType.NO_DELETE]?.disk?.readCache(
            realKey
        ) ?: return null
        value = settings.decodeFun?.invoke(value) ?: value
        return value
    }

    /**
     * 读取sp缓存
     */
    fun <T> readSp(key: String, clazz: Class<T>): T? {
        val cacheString = readSp(key) ?: return null
        // Any parse failure is reported as null, the same as a missing key.
        return try {
            Gson().fromJson(cacheString, clazz)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 异步读取sp缓存数据
     */
    fun <T> readSpAsync(key: String, callBack: C2CacheCallBack<T>): Job {
        return GlobalScope.launch {
            callBack.onDiskCache(readSp(key))
        }
    }

    /**
     * 存储sp
     */
    fun writeSp(key: String, value: Any?, coroutineScope: CoroutineScope? = null) {
        val realKey = key.toMD5()
        if (value != null) {
            var realValue = Gson().toJson(value)
            realValue = settings.encodeFun?.invoke(realValue) ?: realValue
            mCacheMap[DiskType.NO_DELETE]?.memory?.writeCache(realKey, realValue)
            // With a scope given, the disk write runs in the caller's coroutine, so writeSpAsync's
            // Job finishes only after the file is written.
            if (coroutineScope == null) {
                // Without a scope, the call returns after the memory write and the disk write
                // finishes later.
                GlobalScope.launch {
                    mCacheMap[DiskType.NO_DELETE]?.disk?.writeToCache(realKey, realValue)
                }
            } else {
                mCacheMap[DiskType.NO_DELETE]?.disk?.writeToCache(realKey, realValue)
            }
        } else {
            mCacheMap[DiskType.NO_DELETE]?.memory?.removeCache(realKey)
            if (coroutineScope == null) {
                GlobalScope.launch {
                    mCacheMap[DiskType.NO_DELETE]?.disk?.writeToCache(realKey, null)
                }
            } else {
                mCacheMap[DiskType.NO_DELETE]?.disk?.writeToCache(realKey, null)
            }
        }
    }

    /**
     *存储sp缓存
     */
    fun writeSpAsync(key: String, value: Any): Job {
        return GlobalScope.launch {
            writeSp(key, value, this)
        }
    }

    /**
     * 写入缓存
     */
    fun writeToCache(key: String, value: Any) {
        storeValue(key, value)
    }

    /**
     * 异步写入缓存
     */
    fun writeToCacheAsync(key: String, value: Any): Job {
        return GlobalScope.launch {
            storeValue(key, value)
        }
    }

    private fun storeValue(key: String, value: Any) {
        val realKey = key.toMD5()
        var realValue = Gson().toJson(value)
        realValue = settings.encodeFun?.invoke(realValue) ?: realValue
        when (settings.cacheType) {
            C2CacheType.MEMORY -> {
                mCacheMap[DiskType.NORMAL]?.memory?.writeCache(realKey, realValue)
            }
            C2CacheType.DISK -> {
                mCacheMap[DiskType.NORMAL]?.disk?.writeToCache(realKey, realValue)
            }
            C2CacheType.MEMORY_DISK -> {
                // Memory is written first, so a read right after sees the value before the disk
                // write completes.
                mCacheMap[DiskType.NORMAL]?.memory?.writeCache(realKey, realValue)
                mCacheMap[DiskType.NORMAL]?.disk?.writeToCache(realKey, realValue)
            }
            else -> {}
        }
    }

    /**
     * 缓存构建类
     */
    class Builder(val context: Context) {
        private val setting = CacheSettingBean(
            "${context.filesDir.absolutePath}/${DiskType.NORMAL.type}",
            "${context.filesDir.absolutePath}/${DiskType.NO_DELETE.type}",
        )

        fun setDiskDirName(diskDirName: String): Builder {
            setting.fileDir = diskDirName
            return this
        }

        fun setCacheType(type: C2CacheType): Builder {
            setting.cacheType = type
            return this
        }

        fun setEncodeFun(encodeFun: (String) -> String): Builder {
            setting.encodeFun = encodeFun
            return this
        }

        fun setDecodeFun(decodeFun: (String) -> String): Builder {
            setting.decodeFun = decodeFun
            return this
        }

        fun setDiskCacheSizeByMB(size: Int): Builder {
            // Multiplied in Long, so 50 gives 52428800 bytes; the same value sizes the memory and
            // disk caches in build().
            setting.maxSize = size * 1024L * 1024L
            return this
        }

        fun setDebug(isDebug: Boolean): Builder {
            setting.isDebug = isDebug
            return this
        }

        /**
         * Returns at once when an instance exists, so settings from a second Builder are ignored.
         */
        @Throws(InterruptedException::class, NoSuchAlgorithmException::class)
        fun build() {
            if (isInit()) return
            val memoryCache: C2LruCache?
            val diskCache: C2DiskCache?
            Encrypt.INSTANCE.initKeys(context)
            // Encoding is all-or-nothing: with neither function set, Encrypt is used for both;
            // with only one set, both are cleared and values are stored as plain JSON.
            if (setting.encodeFun == null && setting.decodeFun == null) {
                setting.encodeFun = {
                    Encrypt.INSTANCE.encode(it)
                }
                setting.decodeFun = {
                    Encrypt.INSTANCE.decode(it)
                }
            } else if (setting.encodeFun == null || setting.decodeFun == null) {
                setting.encodeFun = null
                setting.decodeFun = null
            }

            if (setting.cacheType == C2CacheType.MEMORY || setting.cacheType == C2CacheType.MEMORY_DISK) {
                memoryCache = C2LruCache(setting.maxSize.toInt(), setting.isDebug)
            } else {
                memoryCache = null
            }
            if (setting.cacheType == C2CacheType.DISK || setting.cacheType == C2CacheType.MEMORY_DISK) {
                // Adds the separator only when missing, so basePath "a/b" with fileDir "x" gives
                // "a/b/x", and a null fileDir gives "a/b/".
                diskCache = C2DiskCache(
                    if (setting.basePath.last() != '/') {
                        "${setting.basePath}/"
                    } else {
                        setting.basePath
                    } + (setting.fileDir ?: ""),
                    setting.maxSize,
                    setting.isDebug
                )
            } else {
                diskCache = null
            }
            // The preload runs beside normal use; reads that miss memory during it still fall back
            // to disk.
            if (setting.cacheType == C2CacheType.MEMORY_DISK) {
                //在子线程读取文件缓存到内存缓存
                thread {
                    val allCache = diskCache?.readAllCache()
                    if (!allCache.isNullOrEmpty()) {
                        memoryCache?.writeAllCache(allCache)
                    }
                }
            }

            // The NO_DELETE store always has both layers and lives under "c2inside", whatever
            // cacheType is set.
            val diskNoDelete = C2DiskCache(
                "${if (setting.noDeletePath.last() != '/') {
                    "${setting.noDeletePath}/"
                } else {
                    setting.noDeletePath
                }}c2inside"
            )
            val memoryNoDelete = C2LruCache()
            //在子线程读取文件缓存到内存缓存
            thread {
                val allCache = diskNoDelete.readAllCache()
                if (!allCache.isNullOrEmpty()) {
                    memoryNoDelete.writeAllCache(allCache)
                }
            }

            // The instance is published before its maps are filled, so reads made before the next
            // two lines run find no layer and return null.
            init(setting)
            getInstance().mCacheMap[DiskType.NORMAL] = CacheDoubleBean(memoryCache, diskCache)
            getInstance().mCacheMap[DiskType.NO_DELETE] = CacheDoubleBean(memoryNoDelete, diskNoDelete)
        }

    }
}
