/*
 * Kotlin helpers that adapt the network layer's callback objects to plain lambdas and run requests
 * as RxJava chains. The extensions on C2Request, C2HybridRequest, ViewModel and Fragment, plus
 * requestNet, wrap a C2TypeCallBack or C2NetCacheCallBack around lambdas. The C2NetApi extensions
 * turn a C2RequestApi into an Observable through createRequestApi, then subscribe with consumer
 * objects from app.net.rx. Lifecycle handling follows one pattern: a Ref holds the Disposable, and
 * a callback registered on C2LifeCycleObserver disposes it on ON_DESTROY. createRequestApi chooses
 * an ApiService call by HTTP method and by which body, query, form or file fields are filled,
 * using the format and body helpers below.
 */
@file:JvmName("C2NetApiKitKt")

package com.c2.mobile.core.net.kit

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import cache.ReadCacheOnSubscribe
import com.c2.mobile.core.lifecycle.C2LifeCycleObserver
import com.c2.mobile.core.net.C2NetApi
import com.c2.mobile.core.net.api.ApiService
import com.c2.mobile.core.net.api.C2RequestApi
import com.c2.mobile.core.net.api.METHOD
import com.c2.mobile.core.net.builder.C2HybridRequest
import com.c2.mobile.core.net.builder.C2Request
import com.c2.mobile.core.net.callback.BuilderCallBackBean
import com.c2.mobile.core.net.callback.C2CallBack
import com.c2.mobile.core.net.callback.C2NetCacheCallBack
import com.c2.mobile.core.net.callback.C2TypeCallBack
import com.c2.mobile.core.net.download.DownloadFactory
import com.c2.mobile.core.net.download.bean.C2DownloadBean
import com.c2.mobile.core.net.download.callback.C2DownloadListener
import com.c2.mobile.core.net.download.callback.IDownListener
import com.c2.mobile.core.net.download.callback.IDownloadOperateListener
import com.c2.mobile.core.storage.C2StorageManager
import com.c2.mobile.core.storage.StorageType
import com.c2.mobile.core.util.FileUtils
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response
import app.net.rx.CacheHitConsumer
import app.net.rx.CacheSuccessConsumer
import app.net.rx.CallbackChainMapper
import app.net.rx.ErrorConsumer
import app.net.rx.RemoveCallbackAction
import app.net.rx.RemoveCallbackOnErrorConsumer
import app.net.rx.RequestApiMapper
import app.net.rx.ResponseConsumer
import app.net.rx.RetryErrorConsumer

/**
 * C2Request ResponseTypeCallback封装
 */
fun <T> C2Request<T>.cache(onCacheCallBack: (cache: T) -> Boolean = { false }): C2Request<T> {
    // The lambda's Boolean becomes the callback's answer, and the default lambda answers false.
    // The cast to T is unchecked, so a null cache value reaches the lambda as null.
    return this.cache(object : C2NetCacheCallBack<T>() {
        override fun onCacheData(cacheData: T?): Boolean {
            return onCacheCallBack.invoke(cacheData as T)
        }

    })
}

/**
 * C2Request ResponseTypeCallback封装
 */
fun <T> C2HybridRequest.cache(onCacheCallBack: (cache: T) -> Boolean = { false }): C2Request<T> {
    // The receiver carries no type parameter, so T is fixed by the caller at the call site and the
    // result is typed as C2Request<T>.
    return this.cache(object : C2NetCacheCallBack<T>() {
        override fun onCacheData(cacheData: T?): Boolean {
            return onCacheCallBack.invoke(cacheData as T)
        }

    })
}

/**
 * C2Request ResponseTypeCallback封装
 */
fun <T> C2Request<T>.execute(
    onSuccess: (code: Int?, body: T?) -> Unit,
    onError: ((code: Int?, error: String?) -> Unit)? = null,
) {
    // Both lambdas are wrapped in one C2TypeCallBack, and the response headers are dropped.
    // onError defaults to null, and in that case errors reach no caller code.
    this.execute(object : C2TypeCallBack<T>() {
        override fun onSuccess(code: Int, data: T?, headers: Map<String, List<String>>) {
            onSuccess.invoke(code, data)
        }

        override fun onError(code: Int, error: String?) {
            onError?.invoke(code, error)
        }
    })
}

/**
 * C2Request ResponseTypeCallback封装
 */
fun <T> C2HybridRequest.execute(
    onSuccess: (code: Int?, body: T?) -> Unit,
    onError: ((code: Int?, error: String?) -> Unit)? = null,
) {
    // Same adapter as the C2Request version, with T chosen by the caller because C2HybridRequest
    // has no type parameter.
    this.execute(object : C2TypeCallBack<T>() {
        override fun onSuccess(code: Int, data: T?, headers: Map<String, List<String>>) {
            onSuccess.invoke(code, data)
        }

        override fun onError(code: Int, error: String?) {
            onError?.invoke(code, error)
        }
    })
}

/**
 * C2Request ResponseTypeCallback封装
 */
fun <T> ViewModel.request(
    api: C2RequestApi,
    onServerBack: (cache: Boolean, success: Boolean, code: Int?, body: T?, errorMsg: String?) -> Unit = { _, _, _, _, _ -> },
) {
    // onSuccess is left empty, and every result is delivered through onServerBack instead. isCache
    // is passed on as cache and isExecute as success, both unchanged.
    C2NetApi.request(api, object : C2TypeCallBack<T>() {
        override fun onSuccess(code: Int, data: T?, headers: Map<String, List<String>>) {
        }

        override fun onServerBack(
            isCache: Boolean,
            isExecute: Boolean,
            code: Int,
            body: T?,
            errorMsg: String?
        ) {
            onServerBack.invoke(isCache, isExecute, code, body, errorMsg)
        }
    })
}

/**
 * C2Request ResponseTypeCallback封装
 */
fun <T> ViewModel.request(
    api: C2RequestApi,
    onServerBack: (success: Boolean, code: Int?, body: T?, errorMsg: String?) -> Unit = { _, _, _, _ -> },
) {
    // This variant drops isCache and forwards only isExecute, code, body and errorMsg. Callers
    // pick between the two overloads by declaring four or five lambda parameters.
    C2NetApi.request(api, object : C2TypeCallBack<T>() {
        override fun onSuccess(code: Int, data: T?, headers: Map<String, List<String>>) {
        }

        override fun onServerBack(
            isCache: Boolean,
            isExecute: Boolean,
            code: Int,
            body: T?,
            errorMsg: String?
        ) {
            onServerBack.invoke(isExecute, code, body, errorMsg)
        }
    })
}

/**
 * C2Request ResponseTypeCallback封装
 */
fun <T> Fragment.request(
    api: C2RequestApi,
    onServerBack: (success: Boolean, code: Int?, body: T?, errorMsg: String?) -> Unit = { _, _, _, _ -> },
) {
    // This writes the flag on the caller's own api object, so it stays set if that object is
    // reused. In doRetry below, this flag selects AndroidSchedulers.mainThread() over
    // Schedulers.io() for the subscription.
    api.mainThread = true
    C2NetApi.request(api, object : C2TypeCallBack<T>() {
        override fun onSuccess(code: Int, data: T?, headers: Map<String, List<String>>) {
        }

        override fun onServerBack(
            isCache: Boolean,
            isExecute: Boolean,
            code: Int,
            body: T?,
            errorMsg: String?
        ) {
            onServerBack.invoke(isExecute, code, body, errorMsg)
        }
    })
}

/**
 * C2Request ResponseTypeCallback封装
 */
fun <T> Fragment.request(
    api: C2RequestApi,
    onServerBack: (cache: Boolean, success: Boolean, code: Int?, body: T?, message: String?) -> Unit = { _, _, _, _, _ -> },
) {
    // Sets the same main-thread flag as the four-parameter Fragment overload. This one also passes
    // isCache through as the first lambda argument.
    api.mainThread = true
    C2NetApi.request(api, object : C2TypeCallBack<T>() {
        override fun onSuccess(code: Int, data: T?, headers: Map<String, List<String>>) {
        }

        override fun onServerBack(
            isCache: Boolean,
            isExecute: Boolean,
            code: Int,
            body: T?,
            errorMsg: String?
        ) {
            onServerBack.invoke(isCache, isExecute, code, body, errorMsg)
        }
    })
}

/**
 * C2Request ResponseTypeCallback封装
 */
fun <T> requestNet(
    api: C2RequestApi,
    onServerBack: (success: Boolean, code: Int?, body: T?, errorMsg: String?) -> Unit = { _, _, _, _ -> },
) {
    // Has no receiver and, unlike the Fragment overloads, leaves api.mainThread as the caller set
    // it.
    C2NetApi.request(api, object : C2TypeCallBack<T>() {
        override fun onSuccess(code: Int, data: T?, headers: Map<String, List<String>>) {
        }

        override fun onServerBack(
            isCache: Boolean,
            isExecute: Boolean,
            code: Int,
            body: T?,
            errorMsg: String?
        ) {
            onServerBack.invoke(isExecute, code, body, errorMsg)
        }
    })
}

/**
 * C2Request ResponseTypeCallback封装
 */
fun <T> requestNet(
    api: C2RequestApi,
    onServerBack: (cache: Boolean, success: Boolean, code: Int?, body: T?, message: String?) -> Unit = { _, _, _, _, _ -> },
) {
    // Five-parameter form that keeps isCache. Kotlin selects it over the four-parameter one by the
    // lambda's declared parameter count.
    C2NetApi.request(api, object : C2TypeCallBack<T>() {
        override fun onSuccess(code: Int, data: T?, headers: Map<String, List<String>>) {
        }

        override fun onServerBack(
            isCache: Boolean,
            isExecute: Boolean,
            code: Int,
            body: T?,
            errorMsg: String?
        ) {
            onServerBack.invoke(isCache, isExecute, code, body, errorMsg)
        }
    })
}

/**
 * 多请求链接执行 前置数据请求参数一并传递
 */
fun C2NetApi.requestWithRetry(
    apis: List<(BuilderCallBackBean<*>?) -> C2RequestApi>,
    callbacks: List<C2CallBack<String, *>>,
    lifeCycleObserver: C2LifeCycleObserver?,
    mustSuccess: Boolean = true,
) {
    // Starts at the first factory with no previous bean. Each later step starts only from the
    // onComplete of the step before it.
    requestWithRetry(0, null, apis, callbacks, lifeCycleObserver, mustSuccess)
}

/**
 * index selects both the factory in apis and the callback in callbacks. callbacks must therefore
 * be at least as long as apis, or the lookup throws IndexOutOfBoundsException.
 */
fun C2NetApi.requestWithRetry(
    index: Int,
    lastBean: BuilderCallBackBean<*>?,
    apis: List<(BuilderCallBackBean<*>?) -> C2RequestApi>,
    callbacks: List<C2CallBack<String, *>>,
    lifeCycleObserver: C2LifeCycleObserver?,
    mustSuccess: Boolean = true,
) {
    // An index outside apis ends the chain without any callback. This is also how the recursion
    // stops after the last factory.
    if (index >= apis.size || index < 0) return
    // The factory receives the previous step's BuilderCallBackBean, or null for the first step, so
    // a request can be built from earlier results. doRetry always gets index 0 here, so every step
    // registers its own lifecycle callback. The cast widens the star-projected callback so doRetry
    // can accept it.
    @Suppress("UNCHECKED_CAST")
    this.doRetry(index = 0, api = apis[index].invoke(lastBean), cacheCallBack = null,
        observer = callbacks[index] as C2CallBack<String, Any?>, lifeCycleObserver = lifeCycleObserver,
        onComplete = object : (Boolean, Any?, Boolean) -> Unit {
            // The arguments arrive in doRetry's order: isSuccess, body and isRunning.
            override fun invoke(first: Boolean, second: Any?, third: Boolean) {
                // A body that is not a BuilderCallBackBean stops the chain. The same happens with
                // a null body.
                if (second is BuilderCallBackBean<*>) {
                    val b = second
                    // isNeedBreak on the returned bean stops the chain even when the step
                    // succeeded.
                    if (b.isNeedBreak) return
                    // third is the shared isRunning flag, which is cleared on ON_DESTROY. A
                    // destroyed lifecycle therefore never starts the next step.
                    if (index + 1 < apis.size && third) {
                        // This reads as !mustSuccess || first. Example: three apis with
                        // mustSuccess true, where step 0 completes with isSuccess false: step 1
                        // never starts. With mustSuccess false, step 1 starts and gets step 0's
                        // bean.
                        if (mustSuccess && first || !mustSuccess) {
                            requestWithRetry(index + 1, b, apis, callbacks, lifeCycleObserver, mustSuccess)
                        }
                    }
                }
            }

        })
}

/**
 * 一些异常处理
 */
fun <T> C2NetApi.doRetry(
    index: Int,
    api: C2RequestApi,
    cacheCallBack: C2CallBack<String, T>? = null,
    observer: C2CallBack<String, T>? = null,
    lifeCycleObserver: C2LifeCycleObserver? = null,
    onComplete: ((isSuccess: Boolean, body: Any?, isRunning: Boolean) -> Unit)? = null,
) {
    // Ref cells give the lambdas and the consumer objects shared mutable state. The lifecycle
    // callback reads disposable after it is assigned below, and the consumers receive the same
    // isRunning and onLifeCycleChanged cells.
    val disposable = Ref.ObjectRef<Disposable?>()                           // 保存订阅方，用作生命周期销毁处理
    val onLifeCycleChanged = Ref.ObjectRef<((Lifecycle.Event) -> Unit)?>()  // 统一的生命周期管理
    val isRunning = Ref.BooleanRef()                                        // 请求是否正在进行
    isRunning.element = true

    // 注册订阅方
    if (lifeCycleObserver != null && index == 0) {
        // Only a call with index 0 registers a lifecycle callback, so calls with a higher index
        // add no second one. With a null observer the request is tied to no lifecycle, and
        // onLifeCycleChanged stays null.
        val lifeCycleCallBack: (Lifecycle.Event) -> Unit = {
            if (it == Lifecycle.Event.ON_DESTROY) {         // 销毁生命周期方法
                // The safe call skips dispose while no subscription has been stored yet. Clearing
                // isRunning lets every holder of the same BooleanRef see that the request was cut
                // off.
                disposable.element?.dispose()
                isRunning.element = false
            }
        }
        // Stored so the consumers receive the very instance that was registered on
        // lifeCycleObserver.
        onLifeCycleChanged.element = lifeCycleCallBack
        lifeCycleObserver.addEventCallBack(lifeCycleCallBack)
    }

    // Every outcome is handled in doOnNext and doOnError by consumer objects that receive the
    // callbacks, the shared Refs and this C2NetApi. The empty error handler in subscribe ends the
    // stream without passing the error to RxJavaPlugins' global handler.
    disposable.element = createRequestApi(api)
        .subscribeOn(if (api.mainThread) AndroidSchedulers.mainThread() else Schedulers.io())
        .doOnNext(CacheSuccessConsumer(cacheCallBack, api, onLifeCycleChanged, observer, onComplete, isRunning, lifeCycleObserver))
        .doOnError(RetryErrorConsumer(api, observer, onLifeCycleChanged, index, isRunning, this, cacheCallBack, lifeCycleObserver, onComplete))
        .doOnComplete { }
        .subscribe({ }, { })
}

/**
 * 一些异常处理
 */
fun <T> C2NetApi.request(
    api: C2RequestApi,
    cacheCallBack: C2CallBack<String, T>? = null,
    observer: C2CallBack<String, T>? = null,
    lifeCycleObserver: C2LifeCycleObserver? = null,
) {
    // Uses the same disposal pattern as doRetry but keeps no running flag. The callback is
    // registered whenever an observer is given, since there is no attempt index here.
    val disposable = Ref.ObjectRef<Disposable?>()
    val onLifeCycleChanged = Ref.ObjectRef<((Lifecycle.Event) -> Unit)?>()

    // 需要等待缓存情况下 需延长生命周期订阅
    if (lifeCycleObserver != null) {
        val lifeCycleCallBack: (Lifecycle.Event) -> Unit = {
            if (it == Lifecycle.Event.ON_DESTROY) {
                disposable.element?.dispose()
            }
        }
        onLifeCycleChanged.element = lifeCycleCallBack
        lifeCycleObserver.addEventCallBack(lifeCycleCallBack)
    }
    // 有缓存cache回调执行缓存逻辑 并返回网络状态是否继续
    if (cacheCallBack != null) {
        // With a cache callback, the cache is read through ReadCacheOnSubscribe and handled on the
        // io scheduler by CacheHitConsumer. That consumer is handed this C2NetApi, the observer
        // and the lifecycle cell. This function itself starts no network request on this path.
        disposable.element = Observable.create(ReadCacheOnSubscribe(api))
            .observeOn(Schedulers.io())
            .doOnNext(CacheHitConsumer(onLifeCycleChanged,
                api,
                cacheCallBack,
                this,
                observer,
                lifeCycleObserver))                         // 缓存处理 失败走失败回调
            .doOnError(RemoveCallbackOnErrorConsumer(onLifeCycleChanged, lifeCycleObserver))
            .subscribe({ }, { })
        // The early return keeps the cache path and the direct network path exclusive.
        return
    }
    // 无缓存逻辑直接走成功和失败回调
    doRetry(index = 0, api = api, cacheCallBack = cacheCallBack, observer = observer,
        lifeCycleObserver = lifeCycleObserver)
}

/**
 * Runs the factories in sequence inside one Rx chain instead of by recursion. concatMap waits for
 * each inner request to finish before mapping the next factory. requestBean and callBackIndex are
 * cells shared by RequestApiMapper and the callback consumers.
 */
fun C2NetApi.request(
    apis: List<(BuilderCallBackBean<*>?) -> C2RequestApi>,
    callbacks: List<C2CallBack<String, *>>,
    lifeCycleObserver: C2LifeCycleObserver?,
    mustSuccess: Boolean = true,
) {
    val requestBean = Ref.ObjectRef<BuilderCallBackBean<*>?>()
    val callBackIndex = Ref.IntRef()
    val disposable = Ref.ObjectRef<Disposable?>()                           // 保存订阅方，用作生命周期销毁处理
    val onLifeCycleChanged = Ref.ObjectRef<((Lifecycle.Event) -> Unit)?>()  // 统一的生命周期管理

    // 注册订阅方
    if (lifeCycleObserver != null) {
        val lifeCycleCallBack: (Lifecycle.Event) -> Unit = {
            if (it == Lifecycle.Event.ON_DESTROY) {                                     // 销毁生命周期方法
                disposable.element?.dispose()
            }
        }
        onLifeCycleChanged.element = lifeCycleCallBack
        lifeCycleObserver.addEventCallBack(lifeCycleCallBack)
    }
    // This cell is shared with RequestApiMapper. Its value when the chain is assembled below
    // chooses the subscribe scheduler.
    val curThread = Ref.BooleanRef()

    val data = Observable.fromIterable(apis)
        .concatMap(
            RequestApiMapper(
                requestBean,
                curThread,
                this,
            )
        )
    // mustSuccess picks the tail of the chain. concatMapMaybe with CallbackChainMapper emits
    // nothing for a Maybe that completes empty. Otherwise doOnNext and doOnError consumers see
    // every response and the first error. Results then move to the io scheduler, and
    // RemoveCallbackAction runs only on normal completion, not on error.
    disposable.element =
        if (mustSuccess) {
            data.concatMapMaybe(CallbackChainMapper(callbacks, callBackIndex, requestBean)).doOnError { }
        } else {
            data.doOnNext(ResponseConsumer(callbacks, callBackIndex, requestBean))
                .doOnError(ErrorConsumer(callbacks, callBackIndex, requestBean))
        }.observeOn(Schedulers.io())
            .subscribeOn(if (curThread.element) AndroidSchedulers.mainThread() else Schedulers.io())
            .doOnComplete(RemoveCallbackAction(onLifeCycleChanged, lifeCycleObserver))
            .subscribe({ }, { })
}

/**
 * Folds C2DownloadListener into one lambda. Progress events pass a null file. A completion with
 * complete true and a non-null file sends 100, "100%" and the file, and any other completion sends
 * nothing.
 */
fun downloadForProgress(
    url: String,
    localPath: String? = null,
    fileName: String? = null,
    onProgressCallBack: ((Int, String, File?) -> Unit) = { _, _, _ -> }
): IDownloadOperateListener {

    val onProgressListener = object : C2DownloadListener() {
        override fun onProgress(progress: Int, percent: String) {
            onProgressCallBack.invoke(progress, percent, null)
        }

        override fun onComplete(complete: Boolean, file: File?) {
            if (complete && file != null) {
                onProgressCallBack.invoke(100, "100%", file)
            }
        }

    }
    return C2NetApi.download(url, localPath, fileName, onProgressListener)
}


/**
 * With no localPath, the path of the "download" storage of type DATA_PATH is used, or an empty
 * string if that yields null. The file name falls back to one DownloadFactory derives from the
 * url.
 */
fun C2NetApi.download(
    url: String,
    localPath: String? = null,
    fileName: String? = null,
    listener: IDownListener
): IDownloadOperateListener {

    var curPath = localPath
    if (curPath == null) {
        curPath = C2StorageManager.getStorageManager("download", StorageType.DATA_PATH).getFilePath() ?: ""
    }

    // 下载
    val downloadDispose =
        DownloadFactory.download(C2DownloadBean(url, curPath, fileName ?: DownloadFactory.getFileNameByUrl(url))
        , listener)
    // The task is started before it is returned, so the caller receives the handle of a download
    // already under way.
    downloadDispose.start()
    return downloadDispose
}

/**
 * 构建C2RequestApi
 */
fun C2NetApi.createRequestApi(api: C2RequestApi): Observable<Response<String>> {
    val apiService = createApi(ApiService::class.java)

    // Within each method the first matching condition wins, so the order of the branches below is
    // part of the contract.
    return when (api.method) {
        METHOD.GET -> {
            when {
                // GET attaches a JSON body only when bodyMap is filled. bodyList and bodyObject
                // alone never produce a GET body.
                api.bodyMap.isNotEmpty() -> {
                    apiService.doGet(
                        url = urlBuilder(api),
                        queryMap = formatQueryMap(api),
                        body = getRequestBody(api),
                        header = formatHeaderMap(api)
                    )
                }
                else -> {
                    apiService.doGet(
                        url = urlBuilder(api),
                        queryMap = formatQueryMap(api),
                        header = formatHeaderMap(api)
                    )
                }
            }
        }
        METHOD.POST -> {
            when {
                // POST checks files first. A request with both fileList and formDataMap goes here,
                // and getFileFormData turns the form fields into extra parts.
                !api.fileList.isNullOrEmpty() -> {
                    apiService.doPost(
                        url = urlBuilder(api),
                        queryMap = formatQueryMap(api),
                        partList = getFileFormData(api),
                        partMap = getFileRequestBody(api),
                        header = formatFileHeaderMap(api)
                    )
                }
                // Form encoding is used only when there are no files.
                api.formDataMap.isNotEmpty() -> {
                    apiService.doPostForm(
                        urlBuilder(api),
                        formatQueryMap(api),
                        formatFormMap(api),
                        formatHeaderMap(api)
                    )
                }
                // A filled queryMap sends the query and a JSON body together, and that body can be
                // "{}" when no body field is set.
                api.queryMap.isNotEmpty() -> {
                    apiService.doPost(
                        urlBuilder(api),
                        formatQueryMap(api),
                        getRequestBody(api),
                        formatHeaderMap(api)
                    )
                }
                else -> {
                    // Without query, form or file data, the body comes from getRequestBody's
                    // precedence alone.
                    apiService.doPost(urlBuilder(api), getRequestBody(api), formatHeaderMap(api))
                }
            }
        }
        METHOD.PUT -> {
            when {
                // A PUT sends both query and body only when bodyMap, specifically, is filled.
                api.queryMap.isNotEmpty() && api.bodyMap.isNotEmpty() -> {
                    apiService.doPut(
                        urlBuilder(api),
                        getRequestBody(api),
                        formatQueryMap(api),
                        formatHeaderMap(api)
                    )
                }
                // A PUT with a query but an empty bodyMap sends only the query, so bodyList and
                // bodyObject are not sent.
                api.queryMap.isNotEmpty() -> {
                    apiService.doPut(
                        urlBuilder(api),
                        formatQueryMap(api),
                        formatHeaderMap(api)
                    )
                }
                // With no body source at all, the PUT is sent without a body.
                api.bodyList.isNullOrEmpty() && api.bodyObject == null && api.bodyMap.isEmpty() -> {
                    apiService.doPut(urlBuilder(api), formatHeaderMap(api))
                }
                else -> {
                    apiService.doPut(urlBuilder(api), getRequestBody(api), formatHeaderMap(api))
                }
            }
        }
        METHOD.PATCH -> {
            when {
                // PATCH uses the same four-way choice as PUT, in the same order.
                api.queryMap.isNotEmpty() && api.bodyMap.isNotEmpty() -> {
                    apiService.doPatch(
                        urlBuilder(api),
                        getRequestBody(api),
                        formatQueryMap(api),
                        formatHeaderMap(api)
                    )
                }
                api.queryMap.isNotEmpty() -> {
                    apiService.doPatch(
                        urlBuilder(api),
                        formatQueryMap(api),
                        formatHeaderMap(api)
                    )
                }
                api.bodyList.isNullOrEmpty() && api.bodyObject == null && api.bodyMap.isEmpty() -> {
                    apiService.doPatch(urlBuilder(api), formatHeaderMap(api))
                }
                else -> {
                    apiService.doPatch(
                        urlBuilder(api),
                        getRequestBody(api),
                        formatHeaderMap(api)
                    )
                }
            }
        }
        // DELETE decides on bodyMap only. With an empty bodyMap no body is sent, even when
        // bodyList or bodyObject is set.
        METHOD.DELETE -> {
            when {
                api.bodyMap.isEmpty() -> {
                    when {
                        api.queryMap.isEmpty() -> {
                            apiService.doDelete(
                                urlBuilder(api),
                                formatHeaderMap(api)
                            )
                        }
                        else -> {
                            apiService.doDelete(
                                urlBuilder(api),
                                formatQueryMap(api),
                                formatHeaderMap(api)
                            )
                        }
                    }
                }
                api.queryMap.isEmpty() -> {
                    apiService.doDelete(
                        urlBuilder(api),
                        getRequestBody(api),
                        formatHeaderMap(api)
                    )
                }
                else -> {
                    apiService.doDelete(
                        urlBuilder(api),
                        formatQueryMap(api),
                        getRequestBody(api),
                        formatHeaderMap(api)
                    )
                }
            }
        }
    }
}

/**
 * 格式化query参数 将非空字符串的参数进行转换
 */
fun formatQueryMap(api: C2RequestApi): Map<String, String> {
    // Only empty-string values are removed, so an empty list stays and becomes "[]". Lists and
    // maps are JSON-encoded by Gson, and everything else uses toString. Example: {a="", b=1,
    // c=[1,2]} gives {b="1", c="[1,2]"}.
    val map = api.queryMap.filterValues {
        if (it is String) it != "" else true
    }
    return map.mapValues {
        when (it.value) {
            is List<*> -> Gson().toJson(it.value)
            is Map<*, *> -> Gson().toJson(it.value)
            else -> it.value.toString()
        }
    }
}

/**
 * 格式化header参数 将非空字符串的参数进行转换
 */
fun formatHeaderMap(api: C2RequestApi): Map<String, String> {
    // Headers get the same empty-string filter and encoding as formatQueryMap.
    val map = api.header.filterValues {
        if (it is String) it != "" else true
    }
    return map.mapValues {
        when (it.value) {
            is List<*> -> Gson().toJson(it.value)
            is Map<*, *> -> Gson().toJson(it.value)
            else -> it.value.toString()
        }
    }
}

/**
 * 格式化form参数 将非空字符串的参数进行转换
 */
fun formatFormMap(api: C2RequestApi): Map<String, String> {
    // Form fields get the same empty-string filter and encoding as formatQueryMap.
    val map = api.formDataMap.filterValues {
        if (it is String) it != "" else true
    }
    return map.mapValues {
        when (it.value) {
            is List<*> -> Gson().toJson(it.value)
            is Map<*, *> -> Gson().toJson(it.value)
            else -> it.value.toString()
        }
    }
}

/**
 * 格式的文件header参数 移除Content-Type后 将非空字符串的参数进行转换
 */
fun formatFileHeaderMap(api: C2RequestApi): Map<String, String> {
    // Content-Type is dropped in any letter case, so "content-type" is removed too. This map is
    // used only for the file upload call, whose multipart body carries its own content type.
    val header = api.header.filterValues {
        if (it is String) it != "" else true
    }.filter { !it.key.equals("Content-Type", ignoreCase = true) }
    return header.mapValues {
        when (it.value) {
            is List<*> -> Gson().toJson(it.value)
            is Map<*, *> -> Gson().toJson(it.value)
            else -> it.value.toString()
        }
    }
}

/**
 * 将path中的{key}替换为pathMap中对应的值
 */
fun formatPathParams(path: String, pathMap: Map<String, Any>): String {
    // Each key replaces only its first "{key}" occurrence. Afterwards, any "{" together with any
    // "}" left in the path throws. Example: "/u/{id}/{id}" with {id=7} becomes "/u/7/{id}" and
    // throws IllegalArgumentException. An empty map returns the path unchanged, even one that
    // still holds placeholders.
    return if (pathMap.isNotEmpty()) {
        pathMap.run {
            var newPath = path
            forEach {
                newPath = newPath.replaceFirst("{${it.key}}", it.value.toString())
            }
            newPath
        }.apply {
            if (contains("{") && contains("}")) {
                throw IllegalArgumentException("Path参数不正确，请检查Path参数")
            }
        }
    } else {
        path
    }
}

/**
 * Body precedence is a non-empty bodyMap, then a non-empty bodyList, then bodyObject.
 * api.mediaType is parsed by OkHttp's toMediaType, which throws IllegalArgumentException on a
 * malformed string.
 */
fun getRequestBody(api: C2RequestApi): RequestBody {
    val dataString: String = when {
        api.bodyMap.isNotEmpty() -> {
            // bodyMap调用的时候 优先级最高
            Gson().toJson(api.bodyMap)
        }
        !api.bodyList.isNullOrEmpty() -> {
            // bodyList调用的时候 优先级次之
            Gson().toJson(api.bodyList)
        }
        else -> {
            // 当以上都没有的时候拿被强转任意Object参数里面去
            when (api.bodyObject) {
                is JSONObject -> {
                    // A JSONObject is serialized by its own toString, not by Gson, which would
                    // walk its internal fields instead.
                    api.bodyObject.toString()
                }
                is String -> {
                    api.bodyObject as String
                }
                else -> {
                    // A null bodyObject is encoded as an empty map, so the body is "{}" rather
                    // than "null".
                    Gson().toJson(api.bodyObject ?: LinkedHashMap<Any, Any>())
                }
            }
        }
    }

    return dataString.toRequestBody(api.mediaType.toMediaType())
}

/**
 * Builds one multipart body from fileList, skipping entries with a null stream and reading each
 * stream fully into memory; the MIME type comes from the entry's name. Parts are named by
 * fileKeyNames when it is set and fileList.size, counted before nulls are dropped, is 1. Otherwise
 * they are named file0, file1 and so on by position after the filter. The body is stored under
 * fileKeyNames, or under "files".
 */
fun getFileRequestBody(api: C2RequestApi): MutableMap<String, MultipartBody> {
    val map = mutableMapOf<String, MultipartBody>()
    val requestBody = MultipartBody.Builder()
    // 初始化文件流
    api.fileList
        .filter { it.second != null }
        .map { Pair(it.first, it.second!!) }
        .forEachIndexed { index, pair ->
            val requestFile = pair.second.readBytes().toRequestBody(
                FileUtils.getMIMEType(pair.first).toMediaType()
            )

            // 存在文件键名且只有一个文件时使用该键名，否则按序号生成键名
            if (!api.fileKeyNames.isNullOrEmpty() && api.fileList.size == 1) {
                requestBody.addFormDataPart(api.fileKeyNames, pair.first, requestFile)
            } else {
                requestBody.addFormDataPart("file$index", pair.first, requestFile)
            }
        }
    if (!api.fileKeyNames.isNullOrEmpty()) {
        map[api.fileKeyNames] = requestBody.build()
    } else {
        map["files"] = requestBody.build()
    }
    return map
}

/**
 * 上传files文件 一个参数
 */
fun getFileFormData(api: C2RequestApi): List<MultipartBody.Part> {
    // Each non-null list element becomes its own part under the outer key. A nested map adds its
    // non-null entries under their own keys, ignoring the outer key. Example: {tags=[a,b], n=3}
    // yields tags=a, tags=b and n=3. mapValues serves here only to visit each entry, and its
    // result is discarded.
    val partList = arrayListOf<MultipartBody.Part>()
    api.formDataMap.mapValues { (key, value) ->
        when (value) {
            is List<*> -> {
                value.filterNotNull().forEach {
                    partList.add(MultipartBody.Part.createFormData(key, it.toString()))
                }
            }
            is Map<*, *> -> {
                value.filter { it.key != null && it.value != null }
                    .forEach { (key, value) ->
                        partList.add(MultipartBody.Part.createFormData(key.toString(), value.toString()))
                    }
            }
            else -> partList.add(MultipartBody.Part.createFormData(key, value.toString()))
        }
    }
    return partList
}


/**
 * 请求地址
 */
fun urlBuilder(api: C2RequestApi): String = api.url

/**
 * multipart-form 格式化文件
 */
fun prepareFilePart(
    partName: String,
    pair: Pair<String, InputStream>
): MultipartBody.Part {
    // The whole stream is read into memory. The pair's first value serves as both the part's file
    // name and the key for the MIME lookup.
    val requestFile = pair.second.readBytes().toRequestBody(
        FileUtils.getMIMEType(pair.first).toMediaType()
    )
    return MultipartBody.Part.createFormData(partName, pair.first, requestFile)
}

/**
 * These local codes are all negative, so they cannot collide with HTTP status codes, which are
 * positive.
 */
const val REQUEST_ERROR_JSON_ERROR = -5
const val REQUEST_ERROR_UN_KNOW_ERROR = -6
const val REQUEST_ERROR_CODE_ERROR = -7
const val REQUEST_ERROR_CONNECT_FAIL = -8
const val REQUEST_ERROR_NO_ADDRESS = -9
const val REQUEST_ERROR_NO_ERROR = -10

/**
 * Builds a RequestLog from the request's own fields, with method.type as the method string. The
 * given code, response text and header text are wrapped in a ResponseLog.
 */
fun C2RequestApi.toLog(code: Int, callBackString: String?, headerString: String?) =
    RequestLog(
        path = url,
        method = method.type,
        queryMap = queryMap,
        bodyMap = bodyMap,
        bodyObject = bodyObject,
        bodyList = bodyList,
        fileList = fileList,
        header = header,
        formDataMap = formDataMap,
        retryTimes = retryTimes,
        mainThread = mainThread,
        response = ResponseLog(
            code = code,
            backDetail = callBackString,
            headerString = headerString
        )
    )
