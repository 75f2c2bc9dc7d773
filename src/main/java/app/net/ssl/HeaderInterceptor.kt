/*
 * Adds fixed client headers, the device model and the OS release to every outgoing request. It
 * then lets the API's listener replace the built request, proceeds with that request, and reports
 * the response to the same listener.
 */
package app.net.ssl

import com.c2.mobile.core.net.C2NetApi
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val api: C2NetApi) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val nb = chain.request().newBuilder()
        // header() replaces any value already set under each of these names.
        val builder = nb.header("Connection", "keep-alive")
            .header("platform", "android")
            .header("phoneModel", android.os.Build.MODEL)
            .header("systemVersion", android.os.Build.VERSION.RELEASE)
            .header("Content-Type", "application/json; charset=utf-8")
            .header("Accept-Language", "zh-CN,zh;q=0.8")

        // The API listener may replace the outgoing request
        val request = builder.build().let {
            api.c2NetApiListener?.onRequest(it) ?: it
        }

        return chain.proceed(request).also {
            api.c2NetApiListener?.onResponse(it)
        }
    }

}
