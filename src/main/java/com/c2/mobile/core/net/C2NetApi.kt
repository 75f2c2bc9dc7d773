package com.c2.mobile.core.net

import com.c2.mobile.core.application.C2ApplicationWrapper
import com.c2.mobile.core.lifecycle.C2LifeCycleObserver
import com.c2.mobile.core.net.api.C2RequestApi
import com.c2.mobile.core.net.api.C2TypeApi
import com.c2.mobile.core.net.api.METHOD
import com.c2.mobile.core.net.builder.C2HybridRequest
import com.c2.mobile.core.net.builder.C2Request
import com.c2.mobile.core.net.callback.BuilderCallBackBean
import com.c2.mobile.core.net.callback.C2BuilderTypeCallBack
import com.c2.mobile.core.net.callback.C2NoResultCallBack
import com.c2.mobile.core.net.callback.C2TypeCallBack
import com.c2.mobile.core.net.download.callback.C2DownloadListener
import com.c2.mobile.core.net.download.callback.IDownloadOperateListener
import com.c2.mobile.core.net.kit.C2NetApiListener
import com.c2.mobile.core.net.kit.cookieInterceptor
import com.c2.mobile.core.net.kit.download
import com.c2.mobile.core.net.kit.logInterceptor
import com.c2.mobile.core.net.kit.request
import com.c2.mobile.core.net.kit.requestWithRetry
import app.net.ssl.HeaderInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

class C2NetApi private constructor() {

    companion object {

        /**
         * 记录初始化全局NetApi到[C2NetApi.instance]
         *
         * 在没有使用C2NetApi之前首先在Application中调用[C2NetApi.init]进行初始化
         *
         * @return C2NetApi
         */

        @JvmStatic
        fun init(): C2NetApi {
            // Reading instance forces the lazy creation, and with it the client setup.
            return instance
        }

        /**
         * 所有C2NetApi调用的全局对象
         */
        val instance: C2NetApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            C2NetApi()
        }

        /**
         * C2NetApi的GET数据请求
         * @param path String
         * @return C2HybridRequest
         */
        @JvmStatic
        fun get(path: String): C2HybridRequest {
            return C2HybridRequest(instance, path, METHOD.GET)
        }

        /**
         * C2NetApi的PUT数据请求
         * @param path String
         * @return C2HybridRequest
         */
        @JvmStatic
        fun put(path: String): C2HybridRequest {
            return C2HybridRequest(instance, path, METHOD.PUT)
        }

        /**
         * C2NetApi的PATCH数据请求
         * @param path String
         * @return C2HybridRequest
         */
        @JvmStatic
        fun patch(path: String): C2HybridRequest {
            return C2HybridRequest(instance, path, METHOD.PATCH)
        }

        /**
         * C2NetApi的POST数据请求
         * @param path String
         * @return C2HybridRequest
         */
        @JvmStatic
        fun post(path: String): C2HybridRequest {
            return C2HybridRequest(instance, path, METHOD.POST)
        }

        /**
         * C2NetApi的DELETE数据请求
         * @param path String
         * @return C2HybridRequest
         */
        @JvmStatic
        fun delete(path: String): C2HybridRequest {
            return C2HybridRequest(instance, path, METHOD.DELETE)
        }

        /**
         * C2NetApi的下载数据请求
         * @param url String
         * @param localPath String?
         * @param fileName String?
         * @param listener C2DownloadListener
         */
        @JvmStatic
        fun download(
            url: String,
            localPath: String? = null,
            fileName: String? = null,
            listener: C2DownloadListener
        ): IDownloadOperateListener {
            return instance.download(url, localPath, fileName, listener)
        }

        /**
         * C2NetApi的链式请求数据请求
         * @param T : Any
         * @param api C2TypeApi<T>
         * @return C2Request<T>
         */
        @JvmStatic
        fun <T : Any> request(api: C2TypeApi<T>): C2Request<T> {
            return C2Request<T>(instance, api)
        }

        /**
         * C2NetApi的 Request RequestApi 工作流
         * @param T : Any
         * @param api C2RequestApi
         * @param observer C2TypeCallBack<T>
         * @param lifeCycleObserver C2LifeCycleObserver?
         */
        @JvmOverloads
        @JvmStatic
        fun <T> request(
            api: C2RequestApi,
            observer: C2TypeCallBack<T>,
            lifeCycleObserver: C2LifeCycleObserver? = null
        ) {
            // The same observer is passed in two argument positions.
            instance.request(api, observer, observer, lifeCycleObserver)
        }


        /**
         * C2NetApi 无任何监听回调
         * @param api C2RequestApi
         */
        @JvmStatic
        fun requestNoCallBack(api: C2RequestApi) {
            // A null observer is passed together with a C2NoResultCallBack, so results are not
            // delivered to the caller.
            instance.request(api, null, C2NoResultCallBack<Any>())
        }

        /**
         * C2NetApi事件监听
         *
         * @param netApiListener C2NetApiListener
         */
        @JvmStatic
        fun addC2NetApiListener(netApiListener: C2NetApiListener) {
            // This replaces any earlier listener rather than adding one, so only the last listener
            // registered receives events.
            instance.c2NetApiListener = netApiListener
        }


    }

    var mRetrofit: Retrofit? = null
    var mOkHttpClient: OkHttpClient? = null
    var c2NetApiListener: C2NetApiListener? = null
    /**
     * In seconds: 1800 is 30 minutes, applied separately to connect, write and read.
     */
    val DEFAULT_TIME_OUT = 1800L
    var cache: Cache? = null

    /**
     * Building the instance builds the client at once. The gateway URL is read at that moment, so
     * it must already be set when instance is first touched. Retrofit rejects a base URL it cannot
     * parse or whose path does not end in '/'.
     */
    init {
        initClient()
    }


    fun initClient() {
        val timeOut = DEFAULT_TIME_OUT
        //OkHttp
        val builder = OkHttpClient.Builder()
            .connectTimeout(timeOut, TimeUnit.SECONDS)
            .writeTimeout(timeOut, TimeUnit.SECONDS)
            .readTimeout(timeOut, TimeUnit.SECONDS)
            // 允许重连
            .retryOnConnectionFailure(true)
        // Application interceptors run in the order added: header, then cookie, then log. The log
        // therefore sees headers the first two added. The header interceptor receives this while
        // the constructor is still running, before mRetrofit is assigned.
        builder.addInterceptor(HeaderInterceptor(this))
            .addInterceptor(cookieInterceptor())
            .addInterceptor(logInterceptor())
        mOkHttpClient = builder.build()

        //Retrofit
        mRetrofit =
            Retrofit.Builder().client(mOkHttpClient).baseUrl(C2ApplicationWrapper.getGateWayUrl())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()

    }

    /**
     * 创建Api分组请求接口
     * @param T : Any
     * @param service Class<T>
     * @return T
     */
    internal fun <T : Any> createApi(service: Class<T>): T {
        // mRetrofit is public and mutable. If it has been set to null, the client and Retrofit are
        // rebuilt, and the gateway URL is read again.
        if (mRetrofit == null) {
            initClient()
        }
        return mRetrofit!!.create(service)
    }

    /**
     * Api构造器
     * @property lifeCycleObserver C2LifeCycleObserver?
     */
    class Builder(
        val lifeCycleObserver: C2LifeCycleObserver? = null
    ) {
        private val requestApis =
            ArrayList<Any.() -> C2RequestApi>()
        private val callBacks = ArrayList<C2BuilderTypeCallBack<*>>()

        /**
         * 请求库添加Api接口定义,回调在[callBackC2]
         *
         * @param T : Any
         * @param requestApi [@kotlin.ExtensionFunctionType] Function1<Any, C2RequestApi>
         * @param callBackC2 C2BuilderTypeCallBack<T>
         * @return Builder
         */
        fun <T : Any> request(
            requestApi: Any.() -> C2RequestApi,
            callBackC2: C2BuilderTypeCallBack<T>
        ): Builder {
            // The api and its callback are always added together, which keeps both lists the same
            // length and aligned by index.
            requestApis.add(requestApi)
            callBacks.add(callBackC2)
            return this
        }

        /**
         * 请求库添加Api接口定义,回调在[onServerBack]
         *
         * @param T : Any
         * @param requestApi [@kotlin.ExtensionFunctionType] Function1<Any, C2RequestApi>
         * @param onServerBack (success: Boolean, code: Int, data: T?, error: String?) -> Boolean
         * @return Builder
         */
        inline fun <reified T : Any> request(
            noinline requestApi: Any.() -> C2RequestApi,
            crossinline onServerBack: (success: Boolean, code: Int, data: T?, error: String?) -> Boolean = { _, _, _, _ -> false }
        ): Builder {
            // The default onServerBack returns false. The value returned from onError is
            // discarded, so only onSuccess can pass a Boolean back.
            return request(requestApi, object : C2BuilderTypeCallBack<T>() {
                override fun onSuccess(code: Int, data: T?, header: Map<String, List<String>>): Boolean {
                    return onServerBack(true, code, data, null)
                }

                override fun onError(code: Int, error: String?) {
                    onServerBack(false, code, null, error)
                }

            })
        }

        /**
         * 启动请求库
         * @param mustSuccess Boolean
         */
        @JvmOverloads
        fun start(mustSuccess: Boolean = true) {
            // requestApis and callBacks are paired by index, so the i-th api's result goes to the
            // i-th callback. All requests run on the shared instance, and mustSuccess defaults to
            // true.
            // The apis take the previous step's BuilderCallBackBean (null for the first step).
            @Suppress("UNCHECKED_CAST")
            instance.requestWithRetry(requestApis as List<(BuilderCallBackBean<*>?) -> C2RequestApi>, callBacks, lifeCycleObserver, mustSuccess)
        }
    }
}
