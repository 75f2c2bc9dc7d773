/*
 * Consumes one chained response. The callback at callBackIndex turns it into a
 * BuilderCallBackBean, which is stored in lastBean for the next request, and the index then
 * advances by one.
 */
package app.net.rx

import com.c2.mobile.core.net.callback.BuilderCallBackBean
import com.c2.mobile.core.net.callback.C2CallBack

import io.reactivex.rxjava3.functions.Consumer

import kotlin.jvm.internal.Ref

import retrofit2.Response

internal class ResponseConsumer(
    private val callbacks: List<C2CallBack<String, *>>,
    private val callBackIndex: Ref.IntRef,
    private val lastBean: Ref.ObjectRef<BuilderCallBackBean<*>?>
) : Consumer<Any> {
    @Throws(Throwable::class)
    override fun accept(o: Any) {
        // Any value other than a Response throws ClassCastException here.
        val response = o as Response<String>
        val bean = callbacks[callBackIndex.element].onResponse(response) as BuilderCallBackBean<*>
        lastBean.element = bean
        callBackIndex.element = callBackIndex.element + 1
    }
}
