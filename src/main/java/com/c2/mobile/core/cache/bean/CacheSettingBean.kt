/*
 * Carries cache configuration: base and no-delete directories fixed at construction, plus mutable
 * options for the file directory, encode/decode functions, logging, key pair, cache type and a
 * size limit that defaults to 5 MiB (5 * 1024 * 1024 = 5242880 bytes).
 */
package com.c2.mobile.core.cache.bean

import com.c2.mobile.core.cache.C2CacheType

class CacheSettingBean(basePath: String,noDeletePath:String) {

    /** 缓存存储目录（子目录） */
    val basePath: String

    /**
     * 不会删除的目录
     */
    val noDeletePath:String

    init {
        this.basePath = basePath
        this.noDeletePath = noDeletePath
    }

    /** 缓存存储目录 */
    var fileDir: String? = null

    /** 加密方法 */
    var encodeFun: ((String) -> String)? = null

    /** 解密方法 */
    var decodeFun: ((String) -> String)? = null

    /** 是否打印日志 */
    var isDebug = false

    /** 公钥 */
    var rsaPublicKey: String? = null

    /** 私钥 */
    var rsaPrivateKey: String? = null

    /** 默认 内存&磁盘 */
    var cacheType: C2CacheType = C2CacheType.MEMORY_DISK

    /** 默认5M */
    var maxSize: Long = 5 * 1024 * 1024
}
