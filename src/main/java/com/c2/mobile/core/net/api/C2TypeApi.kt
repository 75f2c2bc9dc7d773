package com.c2.mobile.core.net.api

import java.io.InputStream

/**
 * 不做任何解析的正常对象请求
 */
class C2TypeApi<T> @JvmOverloads constructor(path: String,
                   method: METHOD,
                   query: Map<String, Any>? = null,
                   body: Map<String, Any>? = null,
                   bodyObject: Any? = null,
                   bodyList: MutableList<Any> = mutableListOf(),
                   fileList: MutableList<Pair<String, InputStream>> = mutableListOf(),
                   fileKeyName: String = "",
                   header: Map<String, Any>? = null,
                   retryTimes: Int = 0,
                   mainThread: Boolean = false)
    : C2RequestApi(path, method, query, body, bodyObject, bodyList, fileList, fileKeyName, header, retryTimes, mainThread)
