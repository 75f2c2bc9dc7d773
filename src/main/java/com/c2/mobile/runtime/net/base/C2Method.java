/*
 * Maps this package's HTTP verbs one-to-one onto the core METHOD enum.
 */
package com.c2.mobile.runtime.net.base;

import com.c2.mobile.core.net.api.METHOD;

public enum C2Method {
    GET(METHOD.GET),
    POST(METHOD.POST),
    PUT(METHOD.PUT),
    DELETE(METHOD.DELETE),
    PATCH(METHOD.PATCH),;

    public final METHOD method;

    C2Method(METHOD method) {
        this.method = method;
    }

    public METHOD getMethod() {
        return method;
    }

    /**
     * Returns the core constant's enum name, e.g. POST yields "POST".
     */
    public String getMethodName() {
        return method.name();
    }
}
