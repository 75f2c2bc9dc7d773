/*
 * Serializable record of a response's code, detail text and header string.
 */
package com.c2.mobile.core.net.kit

import java.io.Serializable

data class ResponseLog(
    val code: Int,
    val backDetail: String?,
    val headerString: String?
):Serializable
