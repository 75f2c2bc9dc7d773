/*
 * Gives empty defaults for every callback but onProgress, so subclasses implement progress and
 * override only the events they need.
 */
package com.c2.mobile.core.net.download.callback

import java.io.File
import java.io.IOException

abstract class C2DownloadListener : IDownListener {
    override fun onPause() {

    }

    override fun onCancel() {

    }

    override fun onStart() {

    }

    override fun onComplete(complete: Boolean, file: File?) {

    }

    override fun onError(exception: IOException) {

    }
}
