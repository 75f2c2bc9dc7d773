/*
 * Serializable data record that pairs one request's path, method, parameters, headers and files
 * with its ResponseLog.
 */
package com.c2.mobile.core.net.kit

import java.io.InputStream
import java.io.Serializable

/**
 * Only bodyObject, bodyList, fileList, retryTimes and mainThread have defaults, so every other
 * field must be passed.
 */
data class RequestLog(
    val path: String,
    val method: String,
    val queryMap: Map<String, Any>?,
    val bodyMap: Map<String, Any>?,
    val bodyObject: Any? = null,
    val bodyList: List<Any> = ArrayList(),
    val fileList: List<Pair<String, InputStream>> = ArrayList(),
    val header: Map<String, Any>?,
    val formDataMap: Map<String, Any>?,
    val retryTimes: Int = 0,
    val mainThread: Boolean = false,
    val response: ResponseLog
): Serializable
