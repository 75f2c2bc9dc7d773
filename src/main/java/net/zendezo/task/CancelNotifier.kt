/*
 * Tells a download listener it was cancelled, then reports an unsuccessful completion with no
 * file.
 */
package net.zendezo.task

import com.c2.mobile.core.net.download.callback.IDownListener

internal object CancelNotifier : Function1<IDownListener, Unit> {
	override fun invoke(listener: IDownListener) {
		listener.onCancel()
		listener.onComplete(false, null)
	}
}
