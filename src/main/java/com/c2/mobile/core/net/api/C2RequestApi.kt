/*
 * Describes one HTTP request: its URL, method, query, body (as a map, an object or a list), files,
 * headers, retry count, thread choice and media type. It is usually put together through the
 * Builder that the companion factories return. The Builder creates the request at the start and
 * fills its collections through chained setters. Its build() then replaces the URL with the path
 * after path parameters are filled in, and folds list-valued query parameters into that URL. The
 * key property turns the request's contents into a string once and reuses that string afterwards.
 */
package com.c2.mobile.core.net.api

import com.c2.mobile.core.application.C2ApplicationWrapper
import com.c2.mobile.core.net.kit.formatPathParams
import com.google.gson.Gson
import java.io.InputStream

/**
 * @ClassName C2RequestApi
 * @Description 网络请求api
 */
open class C2RequestApi @JvmOverloads constructor(
    //请求的地址
    path: String,
    //请求方法
    val method: METHOD,
    //请求query参数
    query: Map<String, Any>? = null,
    //请求body参数
    body: Map<String, Any>? = null,
    //请求body对象
    var bodyObject: Any? = null,
    //请求body集合
    val bodyList: MutableList<Any> = mutableListOf(),
    //请求文件
    val fileList: MutableList<Pair<String, InputStream>> = mutableListOf(),
    //文件上传的key
    fileKeyName: String = "",
    //请求header集合
    header: Map<String, Any>? = null,
    //请求的失败重试次数
    var retryTimes: Int = C2ApplicationWrapper.netRequestRetryTimes,
    //true切换到主线程，false当前线程,默认false
    var mainThread: Boolean = false,
    //请求的mediaType
    var mediaType: String = "application/json; charset=utf-8"
) {
    /**
     * Each factory fixes the HTTP method and returns a Builder rather than a request, so build()
     * must be called to get the finished C2RequestApi.
     */
    companion object {
        @JvmStatic
        fun post(path: String) = Builder(path, METHOD.POST)

        @JvmStatic
        fun get(path: String) = Builder(path, METHOD.GET)

        @JvmStatic
        fun put(path: String) = Builder(path, METHOD.PUT)

        @JvmStatic
        fun delete(path: String) = Builder(path, METHOD.DELETE)

        @JvmStatic
        fun patch(path: String) = Builder(path, METHOD.PATCH)
    }

    /**
     * 请求地址
     */
    var url: String = path

    //文件上传的key
    var fileKeyNames: String = fileKeyName

    /**
     * 检查query参数，将List类型的参数拼接到url中
     */
    internal fun checkQueryMap() {
        // Example: url "/a" with queryMap {"ids": [1, 2]} ends as "/a?ids=1&ids=2", and "ids" is
        // then mapped to "". Non-list values and empty lists stay in queryMap untouched.
        queryMap.forEach{ (key, value) ->
            if(value is List<*> && value.isNotEmpty()) {
                val builder = StringBuilder()
                // A list starts with "&" once the URL already holds a "?", including a "?" added
                // by an earlier list in this same loop.
                if(url.contains("?")) {
                    builder.append("&")
                } else {
                    builder.append("?")
                }
                value.forEachIndexed { index, v ->
                    builder.append(key)
                    builder.append("=")
                    builder.append(v)
                    if(index != value.size - 1) {
                        builder.append("&")
                    }
                }
                // The entry is kept but blanked, so the list values now live only in the URL.
                queryMap[key] = ""
                url += builder
            }
        }
    }

    //请求查询参数集合
    var queryMap: MutableMap<String, Any> =
        query?.toMutableMap() ?: mutableMapOf()

    //请求内容参数集合
    var bodyMap: MutableMap<String, Any> =
        body?.toMutableMap() ?: mutableMapOf()

    var formDataMap: MutableMap<String, Any> = mutableMapOf()

    //请求header集合
    var header: MutableMap<String, Any> =
        header?.toMutableMap() ?: mutableMapOf()

    /**
     * An empty value means the key has not been computed yet, and the getter fills it on first
     * read.
     */
    private var cachedKey: String = ""
    var key: String
        get() {
            // The key is built once from url, method, query, body, files, headers and the thread
            // flag. Later changes to those fields leave it unchanged unless a new value is
            // assigned through the setter.
            if (cachedKey.isEmpty()) {
                cachedKey =
                    "$url-${method.type}-${Gson().toJson(queryMap)}-${Gson().toJson(bodyMap)}" +
                            "-${Gson().toJson(fileList)}-${Gson().toJson(header)}-${mainThread}"
            }
            return cachedKey
        }
        set(value) {
            cachedKey = value
        }

    /**
     * Runs after queryMap is initialised, so list query values passed to the constructor are moved
     * into the URL straight away.
     */
    init {
        checkQueryMap()
    }

    class Builder constructor(private val path: String, method: METHOD) {
        private val pathParams = mutableMapOf<String, Any>()
        /**
         * The request exists from the start, and every setter writes directly into it. build()
         * returns this same instance.
         */
        private val request: C2RequestApi = C2RequestApi(path, method)

        fun build(): C2RequestApi {
            // The URL is reset from the raw path here, so any URL text set on the request before
            // build() is replaced by the formatted path.
            request.url = formatPathParams(path, pathParams)
            // Query parameters added through the Builder arrive after the constructor's pass, so
            // list values among them are only appended to the freshly formatted URL here.
            request.checkQueryMap()
            return request
        }

        fun getPath(): String {
            return this.path
        }

        /**
         * 切换到主线程，默认是当前线程
         * @return
         */
        fun onMainThread(): Builder {
            this.request.mainThread = true
            return this
        }

        /**
         * 设置请求路径参数
         * @param params 路径参数map
         */
        fun setPathParams(params: MutableMap<String, Any>?): Builder {
            // A null map is ignored and earlier entries are kept, while a non-null map replaces
            // them all. The other set* methods below follow the same rule, unlike the add*
            // methods, which add or overwrite a single key.
            if (params != null) {
                this.pathParams.clear()
                this.pathParams.putAll(params)
            }
            return this
        }

        /**
         * 设置URl中的query参数
         * @param params query参数map
         */
        fun setQueryParams(params: MutableMap<String, Any>?): Builder {
            if (params != null) {
                this.request.queryMap.clear()
                this.request.queryMap.putAll(params)
            }
            return this
        }

        /**
         * 设置请求体对象
         * demo：{"car_number":"car_numer","step_size":18}
         */
        fun setBodyParams(params: Any): Builder {
            // Only the object is stored here, and bodyMap and bodyList keep whatever they already
            // hold.
            this.request.bodyObject = params
            return this
        }

        /**
         * 设置请求体参数集合
         */
        fun setBodyParams(list: MutableList<Any>?): Builder {
            if (list != null) {
                this.request.bodyList.clear()
                this.request.bodyList.addAll(list)
            }
            return this
        }

        /**
         * 设置请求内容参数
         * @param params 参数map
         */
        fun setBodyParams(params: MutableMap<String, Any>?): Builder {
            if (params != null) {
                this.request.bodyMap.clear()
                this.request.bodyMap.putAll(params)
            }
            return this
        }

        /**
         * 添加路径参数
         */
        fun addPathParam(
            key: String, value: Any
        ): Builder {
            // Kept only in the Builder and applied to the path when build() runs.
            this.pathParams[key] = value
            return this
        }

        /**
         * 添加query参数
         */
        fun addQueryParam(
            key: String,
            value: Any
        ): Builder {
            // A List value here is appended to the URL in build(), and its entry is blanked.
            this.request.queryMap[key] = value
            return this
        }

        /**
         * 添加Header参数
         */
        fun addHeader(
            key: String,
            value: Any
        ): Builder {
            this.request.header[key] = value
            return this
        }

        /**
         * 添加Body请求参数
         */
        fun addBodyParam(
            key: String,
            value: Any
        ): Builder {
            this.request.bodyMap[key] = value
            return this
        }

        fun setMediaType(value: String): Builder {
            this.request.mediaType = value
            return this
        }

        /**
         * 待上传的文件List
         */
        fun setFiles(list: MutableList<Pair<String, InputStream>>?): Builder {
            if (list != null) {
                this.request.fileList.clear()
                this.request.fileList.addAll(list)
            }
            return this
        }

        /**
         * 添加上传文件
         * @param file 上传的文件
         */
        fun addFile(file: Pair<String, InputStream>): Builder {
            // Appends, so adding two files with the same name keeps both entries.
            this.request.fileList.add(file)
            return this
        }

        /**
         * 设置请求头参数
         * @param header 请求头数据
         */
        fun setHeader(header: MutableMap<String, Any>?): Builder {
            if (header != null) {
                this.request.header.clear()
                this.request.header.putAll(header)
            }
            return this
        }

        /**
         * 设置请求重试次数
         */
        fun setRetryTimes(times: Int): Builder {
            // Overrides the default read from C2ApplicationWrapper.netRequestRetryTimes when the
            // request was created.
            this.request.retryTimes = times
            return this
        }
    }

}
