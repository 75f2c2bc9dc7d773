// Stand-in for OkGo 3.0.x com.lzy.okgo.callback.Callback (not served).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    /** Runs on the main thread before the request goes out. */
    void onStart(Request<T, ? extends Request> request);

    /** Runs on the OkHttp thread: turns the raw response into the body. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    /** Answers from OkGo's cache (this stand-in keeps none). */
    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    /** Runs on the main thread after onSuccess or onError. */
    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);
}
