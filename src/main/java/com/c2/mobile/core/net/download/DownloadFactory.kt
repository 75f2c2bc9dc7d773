/*
 * Hands out one download controller per URL. A repeat request for a URL already in the map reuses
 * that controller and only adds the new listener. Each controller's completion hook removes its
 * URL, so after success, failure or cancel the next request starts a fresh controller.
 */
package com.c2.mobile.core.net.download

import com.c2.mobile.core.net.download.bean.C2DownloadBean
import com.c2.mobile.core.net.download.callback.IDownListener
import com.c2.mobile.core.net.download.callback.IDownloadOperateListener
import com.c2.mobile.core.net.download.kit.DownloadOperateListenerImpl
import java.net.URL

object DownloadFactory {

    private val operateListeners = hashMapOf<String, DownloadOperateListenerImpl>()

    fun getFileNameByUrl(url: String) = URL(url).path.run {
        if (this.contains("/")) substringAfterLast("/") else this
    }

    fun isLocalHave(url: String) = false

    fun download(c2DownloadBean: C2DownloadBean,
                 listener: IDownListener): IDownloadOperateListener = (
            if (operateListeners.isNotEmpty() && operateListeners.containsKey(
                            c2DownloadBean.url)) {
                operateListeners[c2DownloadBean.url] as DownloadOperateListenerImpl
            } else {
                DownloadOperateListenerImpl(c2DownloadBean)
            }).apply {
        addCallBack(listener)
        complete = {
            if (operateListeners.containsKey(it.url))
                operateListeners.remove(it.url)
            Unit
        }
        operateListeners.put(c2DownloadBean.url, this)
    }
}
