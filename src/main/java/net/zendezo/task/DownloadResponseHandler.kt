/*
 * Routes a download's HTTP response. A 200 with a body goes to processDownloadResponse along with
 * the stored index, file and random-access handle. Any other response resets flags and notifies
 * listeners of the failure.
 */
package net.zendezo.task

import com.c2.mobile.core.net.download.kit.DownloadOperateListenerImpl
import java.io.File
import java.io.RandomAccessFile
import okhttp3.Response

internal class DownloadResponseHandler(
	private val operateListener: DownloadOperateListenerImpl,
	private val index: Int,
	private val file: File,
	private val randomAccessFile: RandomAccessFile
) : Function1<Response, Unit> {
	override fun invoke(response: Response) {
		if (response.code == 200 && response.body != null) {
			operateListener.processDownloadResponse(response, 0, Long.MAX_VALUE, index, file, randomAccessFile)
		} else {
			operateListener.resetFlags()
			operateListener.notifyListeners(DownloadFailureNotifier(response))
			// complete is nullable, so nothing runs when no callback is set.
			operateListener.complete?.invoke(operateListener.bean)
		}
	}
}
