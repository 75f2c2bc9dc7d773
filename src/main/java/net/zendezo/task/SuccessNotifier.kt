/*
 * Reports a successful completion to a download listener, passing along the file, which may be
 * null.
 */
package net.zendezo.task

import com.c2.mobile.core.net.download.callback.IDownListener
import java.io.File

internal class SuccessNotifier(private val file: File?) : Function1<IDownListener, Unit> {
	override fun invoke(listener: IDownListener) {
		listener.onComplete(true, file)
	}
}
