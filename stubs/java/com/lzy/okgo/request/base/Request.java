// Stand-in for OkGo 3.0.x com.lzy.okgo.request.base.Request (not served): sends the request over
// OkHttp, converts the reply on OkHttp's thread and hands the result to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        if (params != null) {
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                this.params.urlParamsMap.put(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
                this.params.fileParamsMap.put(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    /** One field, added to those of its name (OkGo's isReplace false). */
    public R params(String key, String value) {
        params.urlParamsMap.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        return (R) this;
    }

    protected abstract RequestBody generateRequestBody();

    /** The request that goes out; a POST of generateRequestBody() unless a request type says otherwise. */
    protected okhttp3.Request generateRequest() {
        return new okhttp3.Request.Builder().url(url).tag(tag).post(generateRequestBody()).build();
    }

    public void execute(final Callback<T> callback) {
        // OkGo itself runs onStart on the main thread. Here it runs on whichever thread calls
        // execute, before the request is built.
        callback.onStart(this);
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (IllegalArgumentException e) {
            deliver(callback, Response.<T>error(e, null), false);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliver(callback, Response.<T>error(e, null), false);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                // as OkGo: 404 and server errors are network errors; anything else goes to the converter
                if (raw.code() == 404 || raw.code() >= 500) {
                    raw.close();
                    deliver(callback, Response.<T>error(new IOException("HTTP " + raw.code() + " " + url), raw), false);
                    return;
                }
                try {
                    T body = callback.convertResponse(raw);
                    // as OkGo: a converter that gives nothing leaves the raw body to the callback to read
                    if (body != null) {
                        raw.close();
                    }
                    deliver(callback, Response.success(body, raw), true);
                } catch (Throwable e) {
                    raw.close();
                    deliver(callback, Response.<T>error(e, raw), false);
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response, final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
