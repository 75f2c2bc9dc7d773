/*
 * Holds one progress value and its text, and passes both to each listener it is invoked with.
 */
package net.zendezo.task

import com.c2.mobile.core.net.download.callback.IDownListener

internal class ProgressNotifier(private val progress: Int, private val text: String) : Function1<IDownListener, Unit> {
	override fun invoke(listener: IDownListener) {
		listener.onProgress(progress, text)
	}
}
