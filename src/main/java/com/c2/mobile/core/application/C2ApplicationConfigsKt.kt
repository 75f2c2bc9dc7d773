@file:JvmName("C2ApplicationConfigsKt")

package com.c2.mobile.core.application

/**
 * a default download thread count
 * link [com.c2.mobile.core.application.C2ApplicationConfigs.downloadThreadCount]
 */
internal const val DEFAULT_NET_DOWNLOAD_THREAD_COUNT: Int = 4

/**
 * a default net request retry count
 */
const val DEFAULT_NET_REQUEST_RETRY_TIMES = 0
