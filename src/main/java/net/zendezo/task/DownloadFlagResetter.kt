/*
 * Clears the operate listener's running flag when given an IOException; the exception's contents
 * are ignored.
 */
package net.zendezo.task

import com.c2.mobile.core.net.download.kit.DownloadOperateListenerImpl
import java.io.IOException

internal class DownloadFlagResetter(private val operateListener: DownloadOperateListenerImpl) : Function1<IOException, Unit> {
	override fun invoke(it: IOException) {
		operateListener.running = false
	}
}
