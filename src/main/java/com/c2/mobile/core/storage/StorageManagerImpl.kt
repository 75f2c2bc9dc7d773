/*
 * Stores, copies, lists and deletes files under basePath inside the directory chosen by a
 * StorageType. Every path is built by getFilePath, so when that directory is null the writers
 * return false or null and the listings come back empty. Names and child paths containing "../"
 * are rejected before any file is touched. Deletion only goes ahead for files whose absolute path
 * contains the storage directory path.
 */
package com.c2.mobile.core.storage

import com.c2.mobile.core.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class StorageManagerImpl internal constructor(
    private val basePath: String, storage: StorageType
) : IStorageManager {

    /**
     * Resolved once at construction; it is null when the external directory is unavailable.
     */
    private val storageDir = storageTypeExplain(storage)

    override fun getFilePath() = getFilePath(null)

    /**
     * For example, storageDir /data/files, basePath docs and childPath img give
     * /data/files/docs/img, and a null childPath gives /data/files/docs.
     */
    override fun getFilePath(childPath: String?) = storageDir?.let {
        "${it.absolutePath}/$basePath" + if (childPath == null) "" else "${File.separator}$childPath"
    }

    override fun addFile(name: String, inputStream: InputStream) = addFile(name, null, inputStream)

    override fun addFile(name: String, childPath: String?, inputStream: InputStream): Boolean {
        if (storageDir != null && !name.contains("../") && (childPath == null || !childPath.contains("../"))) {
            val file = File(getFilePath(childPath), name)
            val parentFile = file.parentFile
            // Missing parent directories are created so that the write below can open the file.
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs()
            }
            try {
                return FileUtils.addFile(inputStream, file)
            } catch (e: Exception) {
            }
        }
        return false
    }

    override fun addFile(name: String, content: String) = addFile(name, null, content)

    override fun addFile(name: String, childPath: String?, content: String): Boolean {
        if (storageDir != null && !name.contains("../") && (childPath == null || !childPath.contains("../"))) {
            val file = File(getFilePath(childPath), name)
            val parentFile = file.parentFile
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs()
            }
            return try {
                val stream = FileOutputStream(file)
                stream.write(content.toByteArray(Charsets.UTF_8))
                stream.close()
                true
            } catch (e: Exception) {
                false
            }
        }
        return false
    }

    override fun copyFrom(filePath: String, childPath: String?, rename: String?) =
        if (filePath.isNotEmpty() && storageDir != null && (childPath == null || !childPath.contains(
                "../"
            ))
        ) {
            FileUtils.getInputStreamFromFilePath(filePath)?.let {
                // The source stream is closed by use; without rename, the copy keeps the source
                // file name.
                it.use { stream -> copyFrom(stream, childPath, rename ?: FileUtils.getFileNameByAbsolutePath(filePath)) }
            }
        } else {
            null
        }

    override fun copyFrom(inputStream: InputStream, childPath: String?, rename: String): File? {
        if (storageDir != null && (childPath == null || !childPath.contains("../"))) {
            val file = File(getFilePath(childPath)!!, rename)
            file.parentFile?.mkdirs()
            try {
                // The whole stream is read into memory before it is written.
                file.writeBytes(inputStream.readBytes())
                return file
            } catch (e: Exception) {
            }
        }
        return null
    }

    override fun deleteFile(file: File) =
        (storageDir != null && file.exists() && !file.absolutePath.contains("../")
                && file.absolutePath.contains(storageDir.absolutePath) && file.delete())

    override fun fileList() = fileList(null)

    override fun fileList(childPath: String?): List<File> =
        getFilePath(if (childPath == null || childPath.contains("../")) null else childPath).let {
            if (it == null || it.isEmpty()) ArrayList() else File(it).listFiles()?.toMutableList() ?: ArrayList()
        }
}
