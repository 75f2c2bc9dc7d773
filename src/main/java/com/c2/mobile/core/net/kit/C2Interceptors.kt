package com.c2.mobile.core.net.kit

import com.c2.mobile.log.C2Log
import okhttp3.Interceptor
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the cookies each host sets (Set-Cookie) and sends them back to that host on the next
 * requests, unless the request carries its own Cookie header. A cookie set again replaces the
 * earlier value; an empty value or Max-Age=0 drops it.
 */
fun cookieInterceptor(): Interceptor {
    // Each call builds its own store, so clients built with separate interceptors share no
    // cookies. Each host's map is locked while it is read or changed.
    val cookiesByHost = ConcurrentHashMap<String, MutableMap<String, String>>()
    return Interceptor { chain ->
        val request = chain.request()
        val host = request.url.host
        val stored = cookiesByHost[host]
        // A Cookie header set by the caller is sent as is; stored cookies are not merged into it.
        val outgoing = if (request.header("Cookie") == null && !stored.isNullOrEmpty()) {
            request.newBuilder()
                .header("Cookie", synchronized(stored) { stored.entries.joinToString("; ") { "${it.key}=${it.value}" } })
                .build()
        } else {
            request
        }
        val response = chain.proceed(outgoing)
        val setCookies = response.headers("Set-Cookie")
        if (setCookies.isNotEmpty()) {
            // LinkedHashMap keeps cookies in the order they were first set.
            val cookies = cookiesByHost.getOrPut(host) { LinkedHashMap() }
            synchronized(cookies) {
                setCookies.forEach { header ->
                    val parts = header.split(";").map { it.trim() }
                    // Only the leading name=value is kept. Of the attributes after it, only
                    // Max-Age=0 is looked at.
                    val pair = parts.first()
                    val eq = pair.indexOf('=')
                    // A pair without '=' or with an empty name is skipped.
                    if (eq <= 0) return@forEach
                    val name = pair.substring(0, eq).trim()
                    val value = pair.substring(eq + 1).trim()
                    val expired = parts.any { it.equals("Max-Age=0", ignoreCase = true) }
                    if (value.isEmpty() || expired) cookies.remove(name) else cookies[name] = value
                }
            }
        }
        response
    }
}

/**
 * Logs each request (method, URL) and its answer (code, time taken, body size) through C2Log,
 * and a failure with its message.
 */
fun logInterceptor(): Interceptor = Interceptor { chain ->
    val request = chain.request()
    val start = System.nanoTime()
    C2Log.d("C2NetApi", "--> ${request.method} ${request.url}")
    try {
        chain.proceed(request).also {
            // Elapsed time in whole milliseconds.
            val millis = (System.nanoTime() - start) / 1_000_000
            // -1 when the body's length is unknown.
            C2Log.d("C2NetApi", "<-- ${it.code} ${request.url} (${millis}ms, ${it.body?.contentLength() ?: -1} bytes)")
        }
    } catch (e: Exception) {
        C2Log.e("C2NetApi", "<-- failed ${request.url}: $e")
        // Rethrown so the failure still reaches the caller.
        throw e
    }
}
