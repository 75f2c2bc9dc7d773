/*
 * Extension helpers that delete a directory tree depth-first, sum the byte lengths of all files
 * under a folder, and format a byte count as a KB, MB, GB or TB string.
 */
package com.c2.mobile.core.kit

import java.io.File
import java.math.BigDecimal

/**
 * 删除文件夹
 */
fun File.deleteDirectory(): Boolean = if (isDirectory) {
    val subCount = this.listFiles()?.size ?: 0
    if (0 == subCount) {
        delete()
    } else {
        // Recurses into every child and returns true only when every child reports success.
        this.listFiles()?.map {
            it.deleteDirectory()
        }?.filter {
            it
        }?.size == subCount
    }
} else {
    delete()
}

/**
 * 格式化存储信息
 */
fun Long.formatMemorySize(): String {
    val byte = 1024
    // Integer division drops the remainder, so 1536 bytes gives kb = 1 and prints "1.00KB", while
    // anything under 1024 bytes prints "0KB".
    val kb = this / byte
    if (kb < 1) {
        return "0KB"
    }
    val mb = kb / byte
    if (mb < 1) {
        return "${BigDecimal(kb.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}KB"
    }
    val gb = mb / byte
    if (gb < 1) {
        return "${BigDecimal(mb.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}MB"
    }
    val tb = gb / byte
    if (tb < 1) {
        return "${BigDecimal(gb.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}GB"
    }
    return "${BigDecimal(tb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}TB"
}


/**
 * 计算文件夹大小
 */
fun File.getFolderSize(): Long {
    // A null listFiles result, as for a plain file, counts as 0.
    return this.listFiles()?.sumOf {
        if (it.isDirectory) {
            it.getFolderSize()
        } else {
            it.length()
        }
    } ?: 0L
}
