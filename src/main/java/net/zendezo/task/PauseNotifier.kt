/*
 * Forwards a pause event to one download listener; no completion is reported.
 */
package net.zendezo.task

import com.c2.mobile.core.net.download.callback.IDownListener

internal object PauseNotifier : Function1<IDownListener, Unit> {
	override fun invoke(listener: IDownListener) {
		listener.onPause()
	}
}
