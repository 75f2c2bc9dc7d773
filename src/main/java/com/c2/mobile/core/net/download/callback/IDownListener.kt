/*
 * Events a download reports: start, progress as a whole percent plus display text, pause, cancel,
 * completion and I/O errors.
 */
package com.c2.mobile.core.net.download.callback

import java.io.File
import java.io.IOException

interface IDownListener {

    fun onPause()

    fun onCancel()

    fun onStart()

    fun onComplete(complete: Boolean, file: File?)

    fun onError(exception: IOException)

    fun onProgress(progress: Int, percent: String)
}
