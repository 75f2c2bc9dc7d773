/*
 * Emits the body, or an empty string if it is null, when the response is 2xx and the bean does not
 * ask to break. Otherwise it errors with the error body text.
 */
package app.net.rx

import com.c2.mobile.core.net.callback.BuilderCallBackBean

import io.reactivex.rxjava3.core.MaybeObserver
import io.reactivex.rxjava3.core.MaybeSource

import retrofit2.Response

internal class ResponseMaybe(
    private val response: Response<String>,
    private val bean: BuilderCallBackBean<*>,
) : MaybeSource<Any> {
    override fun subscribe(observer: MaybeObserver<in Any>) {
        if (response.isSuccessful && !bean.isNeedBreak) {
            observer.onSuccess(response.body() ?: "")
        } else {
            // A successful response with isNeedBreak set also errors, and since its errorBody() is
            // null the message is empty.
            val s = response.errorBody()?.string()?.let { it } ?: ""
            observer.onError(Throwable(s))
        }
    }
}
