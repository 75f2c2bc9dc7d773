package com.c2.mobile.core.storage

import java.io.File
import java.io.InputStream

/**
 * Files live under a storage root plus a base path. Failures are reported as false, null or an
 * empty list rather than thrown.
 */
interface IStorageManager {

    fun getFilePath(): String?

    fun getFilePath(childPath: String?): String?

    fun addFile(name: String, inputStream: InputStream): Boolean

    /**
     * Any "../" in name or childPath makes the write return false.
     */
    fun addFile(name: String, childPath: String? = null, inputStream: InputStream): Boolean

    fun addFile(name: String, content: String): Boolean

    fun addFile(name: String, childPath: String? = null, content: String): Boolean

    /**
     * try to parse filePath for InputStream
     *
     * you can also transform filePath to InputStream by yourself
     * then add the inputStream to StorageManager as resource
     */
    fun copyFrom(filePath: String, childPath: String?, rename: String?): File?

    fun copyFrom(inputStream: InputStream, childPath: String?, rename: String): File?

    fun deleteFile(file: File): Boolean

    /**
     * Lists direct children only, not recursively.
     */
    fun fileList(): List<File>

    fun fileList(childPath: String?): List<File>
}
