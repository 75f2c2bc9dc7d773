/*
 * Reports a failed download to one listener: first an IOException naming the response's HTTP
 * status code, then an unsuccessful completion with no file.
 */
package net.zendezo.task

import com.c2.mobile.core.net.download.callback.IDownListener
import java.io.IOException
import okhttp3.Response

internal class DownloadFailureNotifier(private val response: Response) : Function1<IDownListener, Unit> {
	override fun invoke(listener: IDownListener) {
		listener.onError(IOException("Download failed with code: ${response.code}"))
		listener.onComplete(false, null)
	}
}
