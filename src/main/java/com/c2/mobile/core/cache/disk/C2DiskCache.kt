/*
 * Stores string values as files named key plus the .cache suffix under basePath, and keeps an
 * in-memory list of tracked files. Construction loads existing .cache files or creates the
 * directory. When maxSize is set, it also deletes the oldest files until the total fits within 80%
 * of maxSize; later writes don't re-check the size. Writes go through a .tmp file that is renamed
 * into place, and a null value deletes the entry.
 */
package com.c2.mobile.core.cache.disk

import android.util.Log
import com.c2.mobile.core.cache.bean.FileCacheBean
import java.io.File
import java.io.FileOutputStream

const val CACHE_END = ".cache"

class C2DiskCache(
    private val basePath: String,
    private val maxSize: Long? = null,
    private val debug: Boolean = false
) {

    private val tag = C2DiskCache::class.java.name

    /**
     * 2000个文件
     */
    private val maxFileCount = 2000

    /**
     * 清理阈值 - 缓存总大小超过 maxSize * cleanThreshold 时触发清理
     */
    private val cleanThreshold = 0.8f

    /**
     * 最后一次检查时间 -- 每次检查间隔2秒
     */
    private var lastCheckTime = 0L

    /**
     * 缓存文件
     */
    private val cacheFiles = mutableListOf<File>()

    init {
        val targetFile = File(basePath)
        if (targetFile.exists()) {
            if (targetFile.isDirectory) {
                // 只加载缓存文件
                val files = targetFile.listFiles { file -> file.name.endsWith(CACHE_END) }
                cacheFiles.addAll(files?: emptyArray())
                if (debug) Log.e(tag, "加载成功-${cacheFiles.joinToString(",") { it.absolutePath }}")
            } else {
                if (debug) Log.e(tag, "目标文件夹已存在，而且是个文件，请选择其他文件夹")
                throw IllegalArgumentException("目标文件夹已存在，而且是个文件，请选择其他文件夹")
            }
        } else {
            if (debug) Log.e(tag, "缓存文件夹文件夹不存在，需要创建")
            targetFile.mkdirs()
        }
        /**
         * 检查缓存目录大小是否超过阈值，每2秒最多检查一次 -- 只启动的时候检查一次
         */
        synchronized(this) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastCheckTime >= 2000) {
                if (maxSize!=null) {
                    if (debug) Log.e(tag, "检查文件缓存目录")
                    lastCheckTime = currentTime
                    // Sorted oldest first so the loop below removes the least recently modified
                    // files.
                    val files = cacheFiles.map { FileCacheBean(it) }
                        .sortedBy { it.lastModifiedTime}
                        .toMutableList()
                    //计算整个文件夹文件大小
                    var leftSize = files.sumOf { it.fileSize }.toFloat()
                    if (leftSize > maxSize * cleanThreshold) {
                        val removeFiles = mutableListOf<FileCacheBean>()
                        //从最旧的文件开始删除，直到总大小不超过阈值
                        var reduceSize = maxSize * cleanThreshold
                        // leftSize first becomes the excess over the target, then each removed
                        // file's size is subtracted until no excess remains. For example, a target
                        // of 80 with files of 30, 30 and 30 gives an excess of 10 and removes the
                        // first file; 10 - 30 < 0 then stops the loop, leaving 60.
                        while (true) {
                            leftSize -= reduceSize
                            if (!(leftSize > 0f)) break
                            val removeFile = files.removeAt(0)
                            removeFiles.add(removeFile)
                            reduceSize = removeFile.fileSize.toFloat()
                        }
                        //删除文件
                        removeFiles.forEach {
                            // A file stays tracked if deleting it fails.
                            if (it.file.delete()) {
                                cacheFiles.removeAll { cache -> cache == it.file }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 计算当前缓存的大小
     */
    fun calculationCache(): Long {
        // Counts only tracked files, not other files in the directory.
        return cacheFiles.sumOf { it.length() }
    }

    /**
     * 清空文件
     */
    fun clearCache() {
        // Only files that were actually deleted leave the list; files that couldn't be deleted
        // stay tracked.
        cacheFiles.removeAll { it.delete() }
    }

    /**
     * 读取所有缓存
     */
    internal fun readAllCache(): List<Pair<String, String>> {
        // Keys are rebuilt by removing every .cache occurrence from the file name, and the bytes
        // are decoded with the platform default charset.
        return cacheFiles.map { file ->
            file.name.replace(CACHE_END, "") to String(file.readBytes())
        }.toMutableList()
    }

    /**
     * 读取缓存
     */
    fun readCache(key: String): String? {
        val cacheFile = File(basePath, "${key}${CACHE_END}")
        return if (cacheFile.exists()) {
            // readLines plus joining with \n normalizes line endings and drops a trailing newline,
            // so stored "a\r\nb\n" comes back as "a\nb".
            cacheFile.readLines().joinToString("\n")
        } else {
            null
        }
    }

    /**
     * 写入缓存
     */
    fun writeToCache(key: String, value: String?) {
        if (debug) Log.e(tag, "准备写入缓存-key:$key,value:$value")
        if (value == null) {
            //没有数据 => 直接删除缓存
            val cacheFile = File(basePath,"${key}${CACHE_END}")
            if (cacheFile.exists()) {
                cacheFile.delete()
            }
            cacheFiles.removeAll { it.name == cacheFile.name }
        } else {
            //先写入临时文件，再替换缓存文件
            val tempFile = File(basePath, "${key}.tmp")
            val cacheFile = File(basePath, "${key}${CACHE_END}")

            // 确保父目录存在
            val parentDir = tempFile.parentFile
            // A key containing path separators places the file in a subdirectory, which is created
            // here.
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs()
            }

            var writeSuccess = false
            try {
                // 先写入临时文件
                val output = FileOutputStream(tempFile)
                output.write(value.toByteArray())
                output.close()

                // 替换旧的缓存文件
                if (cacheFile.exists()) {
                    cacheFile.delete()
                }
                // The old file is deleted first because File.renameTo can fail when the
                // destination already exists on some platforms.
                writeSuccess = tempFile.renameTo(cacheFile)

            } catch (e: Exception) {
            }

            // 更新缓存文件列表
            if (writeSuccess) {
                val cacheFileName = cacheFile.name
                // The name check keeps repeated writes of one key from adding duplicate entries; a
                // failed or throwing write leaves the list untouched.
                if (!cacheFiles.map { it.name }.contains(cacheFileName)) {
                    cacheFiles.add(cacheFile)
                    if (debug) Log.e(tag, "添加文件进入缓存")
                }
            }
        }
    }
}
