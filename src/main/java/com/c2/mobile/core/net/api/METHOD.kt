package com.c2.mobile.core.net.api

/**
 * The HTTP methods C2RequestApi can send; type is the method name on the wire.
 */
enum class METHOD(val type: String) {
    /**
     * Each constant carries its own name as the wire string.
     */
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    PATCH("PATCH"),
    DELETE("DELETE"),
}
