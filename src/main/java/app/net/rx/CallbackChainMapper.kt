/*
 * Maps each response of a chained request to the callback picked by the shared callBackIndex. It
 * wraps the response and that callback's bean in a ResponseMaybe, which decides whether the chain
 * goes on.
 */
package app.net.rx

import com.c2.mobile.core.net.callback.BuilderCallBackBean
import com.c2.mobile.core.net.callback.C2CallBack

import io.reactivex.rxjava3.functions.Function

import kotlin.jvm.internal.Ref

import retrofit2.Response

/** 链式调用后的网络回调（响应） */
internal class CallbackChainMapper(
    private val callbacks: List<C2CallBack<String, *>>,
    private val callBackIndex: Ref.IntRef,
    private val lastBean: Ref.ObjectRef<BuilderCallBackBean<*>?>
) : Function<Response<String>, ResponseMaybe> {

    override fun apply(o: Response<String>): ResponseMaybe {
        val response: Response<String> = o

        // callbacks must hold an entry for every chained response, or this indexing throws
        // IndexOutOfBoundsException.
        val bean = callbacks[callBackIndex.element].onResponse(response) as BuilderCallBackBean<*>

        // Stores the bean itself, as ResponseConsumer and ErrorConsumer do: RequestApiMapper hands
        // it to the next api.
        lastBean.element = bean
        // Advancing after the call sends the first response to callbacks[0] and the second to
        // callbacks[1].
        callBackIndex.element++

        return ResponseMaybe(response, bean)
    }
}
