/*
 * Snapshots a file's modification time and length once, at construction; later changes to the file
 * aren't reflected.
 */
package com.c2.mobile.core.cache.bean

import java.io.File

class FileCacheBean(val file: File) {

    /** 最后修改时间 */
    val lastModifiedTime:Long

    /** 文件大小 */
    val fileSize:Long

    init {
        lastModifiedTime = file.lastModified()
        fileSize = file.length()
    }
}
