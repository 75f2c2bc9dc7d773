/*
 * Defines the callback contract for a Retrofit response or throwable, cached data and error codes;
 * changeError maps a throwable to onError's code and message.
 */
package com.c2.mobile.core.net.callback

import com.c2.mobile.core.net.callback.exception.C2ExceptionHandle
import retrofit2.Response

interface C2CallBack<T,V> {

     fun onResponse(t: Response<T>? = null, e: Throwable? = null):V?

     fun onCache(it: T):Boolean

     fun onError(code: Int, error: String?)

    fun changeError(e: Throwable?) {
        val exception = C2ExceptionHandle.handleException(
            e
        )
        onError(exception.code, exception.message)
    }
}
