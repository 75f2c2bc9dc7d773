/*
 * Exposes the core request descriptor in the runtime package as a set of telescoping constructors.
 * Each constructor passes its arguments unchanged to the superclass constructor with the same
 * parameter list. The shorter forms leave the remaining settings to whatever the superclass
 * chooses. INetConfig.request builds its instances through the overload that takes retryTimes and
 * isMainThread, after it has formatted the url and the maps.
 */
package com.c2.mobile.runtime.net.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c2.mobile.core.net.api.METHOD;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public class C2RequestApi extends com.c2.mobile.core.net.api.C2RequestApi {
    /**
     * Minimal form: only url and method, with no query, body, files or headers supplied here.
     */
    public C2RequestApi(@NonNull String url,@NonNull METHOD method) {
        super(url,method);
    }
    /**
     * Query values are typed as a wildcard, so any value type can be passed; a null map is
     * forwarded as is.
     */
    public C2RequestApi(@NonNull String url, @NonNull METHOD method, @Nullable Map<String, ?> queryMap) {
        super(url,method,queryMap);
    }

    /**
     * Adds a body map beside the query map; both may be null.
     */
    public C2RequestApi(@NonNull String url, @NonNull METHOD method,
                        @Nullable Map<String, ?> queryMap, @Nullable Map<String, ?> bodyMap) {
        super(url,method,queryMap,bodyMap);
    }
    /**
     * bodyObject is a body slot separate from the key/value body map; the superclass decides how
     * the two combine.
     */
    public C2RequestApi(@NonNull String url, @NonNull METHOD method, @Nullable Map<String, ?> queryMap,
                        @Nullable Map<String, ?> bodyMap, @Nullable Object bodyObject) {
        super(url,method,queryMap,bodyMap,bodyObject);
    }
    /**
     * From here on bodyList is declared non-null, so a caller with no list items must pass an
     * empty list.
     */
    public C2RequestApi(@NonNull String url, @NonNull METHOD method, @Nullable Map<String, ?> queryMap,
                        @Nullable Map<String, ?> bodyMap, @Nullable Object bodyObject,
                        @NonNull List<Object> bodyList) {
        super(url,method,queryMap,bodyMap,bodyObject,bodyList);
    }
    /**
     * Each file entry pairs a String with an InputStream; this class neither reads nor closes the
     * streams.
     */
    public C2RequestApi(@NonNull String url, @NonNull METHOD method, @Nullable Map<String, ?> queryMap,
                        @Nullable Map<String, ?> bodyMap, @Nullable Object bodyObject,
                        @NonNull List<Object> bodyList,
                        @NonNull List<Pair<String, InputStream>> fileList) {
        super(url,method,queryMap,bodyMap,bodyObject,bodyList,fileList);
    }

    /**
     * Adds fileKeyNames, which must be non-null, and a header map, which may be null.
     */
    public C2RequestApi(@NonNull String url, @NonNull METHOD method, @Nullable Map<String, ?> queryMap,
                        @Nullable Map<String, ?> bodyMap, @Nullable Object bodyObject,
                        @NonNull List<Object> bodyList,
                        @NonNull List<Pair<String, InputStream>> fileList, @NonNull String fileKeyNames,
                        @Nullable Map<String, ?> header) {
        super(url,method,queryMap,bodyMap,bodyObject,bodyList,fileList,fileKeyNames,header);
    }

    /**
     * retryTimes is forwarded as given, with no range check here.
     */
    public C2RequestApi(@NonNull String url, @NonNull METHOD method, @Nullable Map<String, ?> queryMap,
                        @Nullable Map<String, ?> bodyMap, @Nullable Object bodyObject,
                        @NonNull List<Object> bodyList,
                        @NonNull List<Pair<String, InputStream>> fileList, @NonNull String fileKeyNames,
                        @Nullable Map<String, ?> header, int retryTimes) {
        super(url,method,queryMap,bodyMap,bodyObject,bodyList,fileList,fileKeyNames,header,retryTimes);
    }

    /**
     * Overload used by INetConfig.request, which passes 1 as retryTimes.
     */
    public C2RequestApi(@NonNull String url, @NonNull METHOD method, @Nullable Map<String, ?> queryMap,
                        @Nullable Map<String, ?> bodyMap, @Nullable Object bodyObject,
                        @NonNull List<Object> bodyList,
                        @NonNull List<Pair<String, InputStream>> fileList, @NonNull String fileKeyNames,
                        @Nullable Map<String, ?> header, int retryTimes, boolean isMainThread) {
        super(url,method,queryMap,bodyMap,bodyObject,bodyList,fileList,fileKeyNames,header,retryTimes,isMainThread);
    }

    /**
     * Full form; mediaType must be non-null.
     */
    public C2RequestApi(@NonNull String url, @NonNull METHOD method, @Nullable Map<String, ?> queryMap,
                        @Nullable Map<String, ?> bodyMap, @Nullable Object bodyObject,
                        @NonNull List<Object> bodyList,
                        @NonNull List<Pair<String, InputStream>> fileList, @NonNull String fileKeyNames,
                        @Nullable Map<String, ?> header, int retryTimes, boolean isMainThread,
                        @NonNull String mediaType) {
        super(url,method,queryMap,bodyMap,bodyObject,bodyList,fileList,fileKeyNames,header,retryTimes,
                isMainThread,mediaType);
    }
}
