/*
 * Function object that reports its stored IOException to each listener it is given: onError first,
 * then onComplete with false and null.
 */
package com.c2.mobile.core.net.download.kit

import com.c2.mobile.core.net.download.callback.IDownListener
import java.io.IOException

/**
 * 向 [IDownListener] 投递下载错误与完成事件。
 */
internal class DownloadErrorNotifier(
    private val error: IOException,
) : (IDownListener) -> Unit {
    override fun invoke(listener: IDownListener) {
        listener.onError(error)
        listener.onComplete(false, null)
    }
}
