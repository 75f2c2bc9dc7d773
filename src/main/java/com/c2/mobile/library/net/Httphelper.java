package com.c2.mobile.library.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

/**
 * The library screens' requests, over OkGo; callbacks come on the main thread.
 *
 * The screens name their servers by fixed addresses. The setting {@link #HOSTS} (a system property,
 * "origin=replacement" pairs separated by commas, e.g. "https://api.a.example=http://127.0.0.1:8080")
 * sends the requests for an origin to another server.
 */
public class Httphelper {
    /**
     * Read on every request, so changing the property takes effect on the next call.
     */
    public static final String HOSTS = "library.http.hosts";
    private static final Httphelper INSTANCE = new Httphelper();

    public static Httphelper getInstance() {
        return INSTANCE;
    }

    /** A GET whose raw reply the callback reads. */
    public <T> void requestDownload(String url, Callback<T> callback) {
        // The tag is the address as the caller wrote it, not the rewritten one. Cancelling by tag
        // uses the caller's URL.
        OkGo.<T>get(address(url)).tag(url).execute(callback);
    }

    /** A GET with the parameters (none when null) in the query. */
    public void requestGet(String url, Map<String, Object> params, Callback<String> callback) {
        GetRequest<String> request = OkGo.get(address(url));
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Values go out as text; a null value is sent as "null".
                request.params(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        request.tag(url).execute(callback);
    }

    /** A form POST of the parameters (none when null). */
    public void requestPost(String url, Map<String, Object> params, Callback<String> callback) {
        PostRequest<String> request = OkGo.post(address(url));
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                request.params(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        request.tag(url).execute(callback);
    }

    /** A POST of the fields and files (multipart when there are files). */
    public void requestPostForm(String url, HttpParams params, Callback<String> callback) {
        OkGo.<String>post(address(url)).params(params).tag(url).execute(callback);
    }

    /** The URL with its origin replaced as the setting says. */
    public static String address(String url) {
        // An empty setting splits to a single "" with no '=', so the URL comes back unchanged.
        String hosts = System.getProperty(HOSTS, "");
        for (String pair : hosts.split(",")) {
            int equals = pair.indexOf('=');
            // Pairs with no '=' or an empty origin are skipped.
            if (equals > 0) {
                String origin = pair.substring(0, equals).trim();
                if (url != null && (url.equals(origin) || url.startsWith(origin + "/"))) {
                    return pair.substring(equals + 1).trim() + url.substring(origin.length());
                }
            }
        }
        return url;
    }
}
