/*
 * Runs one resumable HTTP download split into byte ranges. start first asks for the content
 * length, presizes a ".tmp" file and cuts it into threadCount ranges. download fetches each range,
 * resuming from an offset saved in that range's ".cache" file, and processDownloadResponse writes
 * chunks into the shared temp file, saves the offset and sums progress. pause and cancel only set
 * flags that each reading loop checks. The shared counters let only the last range to report post
 * onPause or onCancel, or rename the temp file and post onComplete. Every listener callback is
 * posted to the main thread.
 */
package com.c2.mobile.core.net.download.kit

import android.os.Handler
import android.os.Looper
import com.c2.mobile.core.application.C2ApplicationWrapper
import com.c2.mobile.core.net.download.bean.C2DownloadBean
import com.c2.mobile.core.net.download.callback.IDownListener
import com.c2.mobile.core.net.download.callback.IDownloadOperateListener
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Response

class DownloadOperateListenerImpl(val bean: C2DownloadBean) : IDownloadOperateListener {


    /**
     * Runs when a run ends in success, cancel or failure, but not on pause; DownloadFactory sets
     * it to drop this controller from its map.
     */
    var complete: ((C2DownloadBean) -> Unit)? = null

    private fun deleteFiles(vararg files: File?) = files.filterNotNull().forEach { it.delete() }

    /**
     * Last whole percent posted, kept so progress is posted only when the integer percent changes.
     */
    var lastPercent: Float = 0f
    /**
     * Set once onStart and a 0% progress have been posted, so a start after a pause does not post
     * them again.
     */
    private var started = false


    private var paused = false

    private var cancelled = false

    /**
     * True while a run is in flight; start returns early while it is set, and the range error path
     * checks it so only one failure is reported.
     */
    internal var running = false

    /**
     * Total size from the length request, or -1 when the server gave none.
     */
    private var contentLength: Long = 0
    private var tempFile: File? = null
    private val listeners = mutableListOf<IDownListener>()

    fun addCallBack(listener: IDownListener) {
        listeners.add(listener)
    }

    /**
     * Out-of-range settings fall back to 5, e.g. 0 or 12 both give 5; start lowers it to 1 for a
     * download of unknown length.
     */
    private var threadCount = C2ApplicationWrapper.getDownloadThreadCount().let {
        if (it < 1 || it > 10) 5 else it
    }
    /**
     * With threadCount 3, the third increment gives 3 % 3 == 0 and marks the last range to report;
     * start resets all three counters for each run.
     */
    private val cancelCounter = AtomicInteger(0)
    private val pauseCounter = AtomicInteger(0)
    private val completeCounter = AtomicInteger(0)
    /**
     * Maps each range index to its cache file.
     */
    private val threadFiles: LinkedHashMap<Int, File> = linkedMapOf()

    // True until every thread has reported through the given counter
    private fun shouldContinue(integer: AtomicInteger) = integer.incrementAndGet() % threadCount != 0

    /**
     * Bytes downloaded so far by each thread
     */
    var threadProgress: ConcurrentHashMap<Int, Long> = ConcurrentHashMap()

    /**
     * Only sets the flag; a cancel made while idle is cleared by the next start's resetFlags.
     */
    override fun cancel() {
        cancelled = true
    }

    /**
     * A failing close is logged and the loop moves on, so the rest still get closed.
     */
    private fun closeAll(vararg closeables: Closeable?) {
        closeables.forEach {
            try {
                it?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {

            }
        }
    }

    /**
     * Binary units with two decimals in the default locale, e.g. 500 gives "500 B" and 1536 gives
     * "1.50 KB".
     */
    private fun Long.formatSize() = when {
        this < 1024 -> "$this B"
        this < 1024 * 1024 -> String.format("%.2f KB", this / 1024.0)
        this < 1024 * 1024 * 1024 -> String.format("%.2f MB", this / (1024 * 1024.0))
        else -> String.format("%.2f GB", this / (1024 * 1024 * 1024.0))
    }

    /**
     * Listeners run on the main looper in the order they were added, not on the thread that
     * reported.
     */
    internal fun notifyListeners(b: IDownListener.() -> Unit) {
        Handler(Looper.getMainLooper()).post {
            listeners.forEach(b)
        }
    }

    /**
     * Called at every terminal event so a later start is not blocked by running.
     */
    internal fun resetFlags() {
        paused = false
        cancelled = false
        running = false
    }

    /**
     * Loops close their streams but keep their cache files, so the next start resumes each range
     * from its saved offset.
     */
    @Synchronized
    override fun pause() {
        paused = true
    }

    @Synchronized
    override fun start() {
        if (running) return
        // Flags left from an idle pause or cancel are cleared before a new run.
        resetFlags()
        running = true
        if (!started) {
            notifyListeners {
                onStart()
                onProgress(0, "0%")
            }
            started = true
        }
        // The success callback splits the work; the failure callback ends the run and releases the
        // controller.
        DownloadKit.getContentLength(bean.url, { response ->
            if (response.isSuccessful && response.body != null) {
                val contentLength = response.body?.contentLength()
                // Only the length is needed, so this body is closed before the range requests go
                // out.
                closeAll(response.body)
                cancelCounter.set(0)
                pauseCounter.set(0)
                completeCounter.set(0)
                if (contentLength != null && contentLength > 0L) {
                    this@DownloadOperateListenerImpl.contentLength = contentLength
                    tempFile = File(bean.filePath, "${bean.fileName}.tmp")
                    val tempFile = tempFile!!
                    // 确保父目录存在
                    val parentDir = tempFile.parentFile
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs()
                    }
                    // Presizing lets every range seek to its own offset and write on its own.
                    RandomAccessFile(this@DownloadOperateListenerImpl.tempFile,
                            "rw").setLength(this@DownloadOperateListenerImpl.contentLength)
                    // Ranges are even and the last takes the remainder: length 10 with 3 ranges
                    // gives size 3 and ranges 0-2, 3-5 and 6-9.
                    val size: Long = this@DownloadOperateListenerImpl.contentLength / threadCount
                    for (i in 0 until threadCount) {
                        val start = i * size
                        var end = start + size - 1
                        if (i == threadCount - 1) {
                            end = this@DownloadOperateListenerImpl.contentLength - 1
                        }
                        download(start, end, i)
                    }
                } else {
                    // Unknown length: one open-ended range read to the end of the stream, with
                    // Long.MAX_VALUE marking it as unbounded.
                    this@DownloadOperateListenerImpl.contentLength = -1
                    threadCount = 1
                    tempFile = File(this@DownloadOperateListenerImpl.bean.filePath,
                            "${this@DownloadOperateListenerImpl.bean.fileName}.tmp")
                    val tempFile = tempFile!!
                    val parentDir = tempFile.parentFile
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs()
                    }
                    download(0L, Long.MAX_VALUE, 0)
                }
            } else {
                // A non-success reply ends the run as an unsuccessful completion rather than an
                // error.
                resetFlags()
                notifyListeners {
                    onComplete(false, null)
                }
                complete?.invoke(bean)
            }
        }, { ioException ->
            resetFlags()
            notifyListeners(DownloadErrorNotifier(ioException))
            complete?.invoke(bean)
        })
    }

    /**
     * Opening the cache file creates it, so a new range reads no line and begins at start.
     */
    private fun download(start: Long, end: Long, i: Int) {
        val threadFile = File(bean.filePath, "thread${i}_${bean.fileName}.cache")
        threadFiles[i] = threadFile
        val threadRandomAccessFile = RandomAccessFile(threadFile, "rwd")
        var progress: Long = 0
        if (threadFile.exists()) {
            // A non-numeric line is logged and ignored, leaving progress at 0.
            threadRandomAccessFile.readLine()?.apply {
                try {
                    progress = toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }

        // A saved offset inside the range resumes from there: only the rest of the range is asked for.
        val from = if (progress in start..end) progress else start
        // E.g. range 100-199 with saved offset 150 asks for 150-199; a saved 50 falls outside and
        // restarts at 100.
        DownloadKit.downloadFile(bean.url, from, end, { response ->
            processDownloadResponse(response, start, end, i, threadFile, threadRandomAccessFile, from)
        }, { ioException ->
            // Only the first failing thread reports; the others find running already cleared.
            synchronized(this) {
                if (running) {
                    resetFlags()
                    notifyListeners(DownloadErrorNotifier(ioException))
                    complete?.invoke(bean)
                }
            }
        })
    }

    /**
     * Copies one range's response into the temp file chunk by chunk until the range is full or the
     * stream ends. A chunk read after cancel or pause is dropped; on every exit the range counts
     * itself toward the shared counters.
     */
    internal fun processDownloadResponse(response: Response, start: Long, end: Long, i: Int,
                                        threadFile: File, threadRandomAccessFile: RandomAccessFile,
                                        from: Long = start) {
        val inputStream = response.body!!.byteStream()
        // A server that ignores the Range header sends the whole file (200): skip to the offset.
        if (response.code != 206 && from > 0) {
            var skipped = 0L
            // skip may move fewer bytes than asked, so it loops until the offset is reached or
            // skip returns 0.
            while (skipped < from && inputStream.skip(from - skipped).also { skipped += it } > 0) Unit
        }
        val tmpAccessFile = RandomAccessFile(tempFile, "rw")
        // Each thread writes from its offset inside its own range in the shared temp file.
        tmpAccessFile.seek(from)
        val buffer = ByteArray(4096)
        // Counts bytes of this range already in the temp file, resumed part included: from 150 in
        // range 100-199 starts it at 50.
        var total = from - start
        while (true) {
            // never past the end of the range: a full range reads 0 and ends like the end of stream
            val room = if (end == Long.MAX_VALUE) buffer.size.toLong() else end - start + 1 - total
            // E.g. range 0-9999 with total 8192 leaves room 1808, so the last read asks for 1808
            // bytes, not 4096.
            val length = if (room <= 0) 0 else inputStream.read(buffer, 0, minOf(buffer.size.toLong(), room).toInt())
            if (length <= 0) {
                // The range is done, so its saved offset is no longer needed and the cache file
                // goes.
                closeAll(threadRandomAccessFile, tmpAccessFile, inputStream, response.body)
                deleteFiles(threadFile)
                // A finished thread also counts as reported for a later pause or cancel.
                val lastToCancel = !shouldContinue(cancelCounter)
                val lastToPause = !shouldContinue(pauseCounter)
                // Only the last finishing thread completes the download
                if (!shouldContinue(completeCounter)) {
                    val file = File(bean.filePath, bean.fileName)
                    // The temp file takes the final name in the same directory, and listeners get
                    // that File.
                    tempFile!!.renameTo(file)
                    resetFlags()
                    notifyListeners {
                        onComplete(true, file)
                    }
                    complete?.invoke(bean)
                } else if (cancelled && lastToCancel) {
                    resetFlags()
                    threadProgress.clear()
                    notifyListeners {
                        onCancel()
                    }
                    complete?.invoke(bean)
                } else if (paused && lastToPause) {
                    resetFlags()
                    notifyListeners {
                        onPause()
                    }
                }
                return
            }
            // Deleting the cache file on cancel makes a later start fetch this range from scratch.
            if (cancelled) {
                closeAll(threadRandomAccessFile, tmpAccessFile, inputStream, response.body)
                deleteFiles(threadFile)
                if (!shouldContinue(cancelCounter)) {
                    resetFlags()
                    threadProgress.clear()
                    notifyListeners {
                        onCancel()
                    }
                    complete?.invoke(bean)
                }
                return
            }
            // The cache file is kept, so its saved offset resumes this range on the next start.
            if (paused) {
                closeAll(threadRandomAccessFile, tmpAccessFile, inputStream, response.body)
                if (!shouldContinue(pauseCounter)) {
                    resetFlags()
                    notifyListeners {
                        onPause()
                    }
                }
                return
            }
            tmpAccessFile.write(buffer, 0, length)
            total += length
            val progress = total + start
            // The absolute offset is rewritten at position 0, where download reads it back with
            // readLine; "rwd" mode writes each update straight through to the storage device.
            threadRandomAccessFile.seek(0L)
            threadRandomAccessFile.write("$progress".toByteArray(charset("UTF-8")))
            // Bytes done relative to the range start, so the sum over all ranges is the overall
            // count, e.g. 40 + 50 + 10 of 1000 bytes gives "10.00%".
            threadProgress[i] = progress - start
            try {
                val sum = threadProgress.values.sum()
                val percent: Int
                val percentText: String
                // Without a known length only the formatted byte count is built and percent stays
                // 0.
                if (contentLength > 0L) {
                    val value = sum.toFloat() / contentLength * 100
                    percent = value.toInt()
                    percentText = String.format("%.2f", value) + "%"
                } else {
                    percentText = sum.formatSize()
                    percent = 0
                }
                // The text keeps two decimals but is posted only when the whole percent moves,
                // e.g. 12.3 then 12.9 posts once.
                if (percent != lastPercent.toInt()) {
                    lastPercent = percent.toFloat()
                    notifyListeners {
                        onProgress(percent, percentText)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
