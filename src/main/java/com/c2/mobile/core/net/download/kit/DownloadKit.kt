package com.c2.mobile.core.net.download.kit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The HTTP side of DownloadOperateListenerImpl: asks for the size of the file and fetches byte
 * ranges of it, each on OkHttp's own threads. A read that fails inside onResponse is reported to
 * onFailure.
 */
internal object DownloadKit {

    /**
     * One client for all downloads, built on first use.
     */
    private val client: OkHttpClient by lazy { OkHttpClient() }

    /** GET whose answer gives the length (its body is left for the caller to close). */
    fun getContentLength(url: String, onResponse: (Response) -> Unit, onFailure: (IOException) -> Unit) {
        enqueue(Request.Builder().url(url).build(), onResponse, onFailure)
    }

    /**
     * Fetches bytes start..end of the file (end inclusive); end = Long.MAX_VALUE reads to the end
     * of the file.
     */
    fun downloadFile(url: String, start: Long, end: Long, onResponse: (Response) -> Unit, onFailure: (IOException) -> Unit) {
        val builder = Request.Builder().url(url)
        // No Range header for the whole file. Start 100 with end 199 sends "bytes=100-199"; with
        // end Long.MAX_VALUE it sends "bytes=100-".
        if (start > 0 || end != Long.MAX_VALUE) {
            builder.header("Range", "bytes=$start-" + if (end == Long.MAX_VALUE) "" else "$end")
        }
        enqueue(builder.build(), onResponse, onFailure)
    }

    private fun enqueue(request: Request, onResponse: (Response) -> Unit, onFailure: (IOException) -> Unit) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onFailure(e)

            override fun onResponse(call: Call, response: Response) {
                // Only IOException is rerouted, after the response is closed. Other exceptions
                // thrown by onResponse go to OkHttp.
                try {
                    onResponse(response)
                } catch (e: IOException) {
                    response.close()
                    onFailure(e)
                }
            }
        })
    }
}
