package com.c2.mobile.library.net;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An OkGo callback whose body is the reply's text (the library screens use it as JsonCallback<String>).
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // Reads the whole body into memory. With any T other than String, the cast fails where the
        // result is used.
        return body == null ? null : (T) body.string();
    }
}
