/*
 * Turns each step of a chained request into an Observable. The step is a function that builds the
 * next C2RequestApi from the bean left by the previous step, and createRequestApi issues that api.
 */
package app.net.rx

import com.c2.mobile.core.net.C2NetApi
import com.c2.mobile.core.net.api.C2RequestApi
import com.c2.mobile.core.net.callback.BuilderCallBackBean
import com.c2.mobile.core.net.kit.createRequestApi

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import kotlin.jvm.internal.Ref

import retrofit2.Response

internal class RequestApiMapper(
    private val lastBean: Ref.ObjectRef<BuilderCallBackBean<*>?>,
    private val mainThread: Ref.BooleanRef,
    private val netApi: C2NetApi
) : Function<((BuilderCallBackBean<*>?) -> C2RequestApi), ObservableSource<Response<String>>> {

    override fun apply(o: ((BuilderCallBackBean<*>?) -> C2RequestApi)): ObservableSource<Response<String>> {
        val function: ((BuilderCallBackBean<*>?) -> C2RequestApi) = o

        // lastBean is nullable, so every step function must handle null, as for a step with no
        // earlier bean.
        val api = function(lastBean.element)
        // This is overwritten on each step, so mainThread holds the flag of the most recently
        // built api.
        mainThread.element = api.mainThread

        return netApi.createRequestApi(api)
    }
}
