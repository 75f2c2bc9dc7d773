/*
 * An OkGo callback base that parses a reply's body with Gson into the class given to the
 * constructor. Subclasses still supply the handling of the result.
 */
package com.beltara.gzgzptuser.util;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a reply's JSON body into the given bean class.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            // A missing body gives a null result rather than an error.
            return null;
        }
        T result = new Gson().fromJson(body.charStream(), clazz);
        // Gson returns null for an empty body; that becomes an exception naming the request URL.
        if (result == null) {
            throw new IllegalStateException("empty reply from " + response.request().url());
        }
        return result;
    }
}
