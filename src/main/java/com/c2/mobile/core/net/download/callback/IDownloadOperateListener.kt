/*
 * The controls a caller holds to start, pause or cancel one download.
 */
package com.c2.mobile.core.net.download.callback

interface IDownloadOperateListener {

    fun start()

    fun pause()

    fun cancel()

}
