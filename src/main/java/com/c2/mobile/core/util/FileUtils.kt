package com.c2.mobile.core.util

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.c2.mobile.core.application.C2ApplicationWrapper
import org.json.JSONArray
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.Locale

/**
 * File helpers of the platform. Files are handed to other apps through the FileProvider with
 * authority "<package>.fileprovider".
 */
object FileUtils {

    /** Copies the stream into file (replacing it) and closes the stream. */
    @JvmStatic
    fun addFile(inputStream: InputStream, file: File): Boolean {
        // Overwrites file. The result is always true; a failure throws instead.
        inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
        return true
    }

    @JvmStatic
    fun getInputStreamFromFilePath(filePath: String): InputStream? {
        val file = File(filePath)
        // null for a directory or a missing path.
        return if (file.isFile) FileInputStream(file) else null
    }

    /** "/a/b/c.pdf" gives "c.pdf". */
    @JvmStatic
    fun getFileNameByAbsolutePath(path: String): String = path.substringAfterLast('/')

    /** The whole file as UTF-8 text, or null when there is no such file. */
    @JvmStatic
    fun readFileData(path: String?): String? {
        val file = path?.let { File(it) } ?: return null
        // readText decodes as UTF-8.
        return if (file.isFile) file.readText() else null
    }

    // The MIME type for the file name's extension; the any-type wildcard when none is known.
    @JvmStatic
    fun getMIMEType(fileName: String): String {
        // "Report.PDF" gives "pdf". A name without a dot gives an empty extension.
        val extension = fileName.substringAfterLast('.', "").lowercase(Locale.ROOT)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    }

    @JvmStatic
    fun isFileExistByUri(context: Context, uri: Uri): Boolean = when (uri.scheme) {
        // No scheme is treated as a plain file path.
        null, ContentResolver.SCHEME_FILE -> uri.path?.let { File(it).exists() } ?: false
        ContentResolver.SCHEME_CONTENT -> try {
            // A content uri counts as existing when it can be opened; the stream is closed at
            // once.
            context.contentResolver.openInputStream(uri)?.use { true } ?: false
        } catch (e: Exception) {
            false
        }
        else -> false
    }

    @JvmStatic
    fun getFilePath(context: Context, fileUri: String): String? = getPath(context, Uri.parse(fileUri))

    /**
     * A local path for the uri: a file uri's own path; a content uri's data is copied into the
     * cache dir under its display name.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? = when (uri.scheme) {
        null, ContentResolver.SCHEME_FILE -> uri.path
        ContentResolver.SCHEME_CONTENT -> try {
            // The name comes from the provider's display name, else the uri's last segment, else
            // "file".
            val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            } ?: uri.lastPathSegment ?: "file"
            // File(name).name keeps only the last segment, so the copy stays directly in the cache
            // dir.
            val target = File(context.cacheDir, File(name).name)
            // A later copy with the same name replaces this one.
            context.contentResolver.openInputStream(uri)?.let { addFile(it, target) }
            // null when the provider gave no stream and nothing was copied.
            if (target.exists()) target.absolutePath else null
        } catch (e: Exception) {
            null
        }
        else -> null
    }

    @JvmStatic
    fun checkFileExist(path: String?): Boolean = path != null && File(path).exists()

    @JvmStatic
    fun checkFolderExistAndHasChild(path: String): Boolean =
        File(path).let { it.isDirectory && !it.list().isNullOrEmpty() }

    /** Absolute paths of the files under dir (at any depth) whose names end with extension. */
    @JvmStatic
    fun searchAllFiles(dir: String, extension: String): JSONArray {
        val result = JSONArray()
        // Matching ignores case: ".pdf" also finds "A.PDF".
        File(dir).walkTopDown()
            .filter { it.isFile && it.name.endsWith(extension, ignoreCase = true) }
            .forEach { result.put(it.absolutePath) }
        return result
    }

    @JvmStatic
    fun getUri(file: File): Uri {
        val context = C2ApplicationWrapper.context
        // The authority must match the one the FileProvider is declared with. getUriForFile throws
        // IllegalArgumentException for a file outside the provider's paths.
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    /** An ACTION_VIEW intent for the file, readable by the app that opens it. */
    fun getUriIntent(context: Context, mimeType: String, file: File): Intent =
        Intent(Intent.ACTION_VIEW)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setDataAndType(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file), mimeType)

    @JvmStatic
    fun openFile(filePath: String): Intent = openLocalFile(filePath)

    @JvmStatic
    fun openLocalFile(filePath: String): Intent =
        getUriIntent(C2ApplicationWrapper.context, getMIMEType(filePath), File(filePath))
}
