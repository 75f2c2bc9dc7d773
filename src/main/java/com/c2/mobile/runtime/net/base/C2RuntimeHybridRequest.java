/*
 * Fluent request builder. Setters and add methods fill a core C2TypeApi plus a separate
 * path-parameter map. execute, cache or with finalize the request: each runs prepare() and hands
 * the same api object to a new C2RuntimeRequest. prepare() expands path parameters into the
 * formatted path and passes the query, body and header maps through the config hooks. Because the
 * api is mutated in place, each builder is meant to be finalized once per request.
 */
package com.c2.mobile.runtime.net.base;

import com.c2.mobile.core.net.api.C2TypeApi;
import com.c2.mobile.core.net.kit.C2NetApiKitKt;
import com.c2.mobile.runtime.base.C2LifeViewModel;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;

public class C2RuntimeHybridRequest {
    public final C2TypeApi<String> api;
    public final String path;
    /**
     * Kept outside the api because it is only applied to the url in prepare(); insertion order is
     * preserved.
     */
    public final Map<String, Object> pathParams=new LinkedHashMap<>();
    public final INetConfig config;
    public C2RuntimeHybridRequest(String path, C2Method method, INetConfig config){
        this.path=INetConfig.formatPath(path,config);
        // The api starts with the raw, unformatted path; prepare() replaces its url with the
        // formatted path plus path parameters before any request is built.
        this.api=new C2TypeApi<>(path,method.getMethod());
        this.config=config;
    }

    /**
     * Adds to the current body map; a later setBodyParams(Map) with a non-null map replaces these
     * entries.
     */
    public C2RuntimeHybridRequest addBodyParam(String key, Object value){
        this.api.getBodyMap().put(key,value);
        return this;
    }
    public C2RuntimeHybridRequest addFile(final Pair<String, InputStream> file){
        this.api.getFileList().add(file);
        return this;
    }
    public C2RuntimeHybridRequest addHeader(String key, Object value){
        this.api.getHeader().put(key,value);
        return this;
    }
    /**
     * Only stored here; the value is substituted into the path when prepare() runs.
     */
    public C2RuntimeHybridRequest addPathParam(String key,Object value){
        pathParams.put(key,value);
        return this;
    }
    public C2RuntimeHybridRequest addQueryParam(String key, Object value) {
        this.api.getQueryMap().put(key, value);
        return this;
    }

    @JvmOverloads
    public <V> void execute(final C2RuntimeCallBack<V> callBack){
        // prepare() must run first, otherwise the api still carries the raw path and unprocessed
        // maps.
        prepare();
        new C2RuntimeRequest(config,this.api).execute(callBack);
    }
    /**
     * Each call re-reads the current maps, runs the config hooks and stores fresh LinkedHashMap
     * copies, so calling it twice applies the hooks twice.
     */
    public final void prepare() {
        this.api.setUrl(C2NetApiKitKt.formatPathParams(this.path,pathParams));
        //处理get方法组合
        this.api.setQueryMap(INetConfig.formatMap(config.initModelQuery(this.api.getQueryMap())));
        //处理post方法组合
        this.api.setBodyMap(INetConfig.formatMap(config.initModelBody(this.api.getBodyMap())));
        //设置部分请求头的参数
        this.api.setHeader(INetConfig.formatMap(config.initModelHeader(this.api.getHeader())));
    }

    /**
     * Sets the api's isMainThread flag to true; this builder offers no way to clear it.
     */
    public C2RuntimeHybridRequest onMainThread(){
        this.api.setMainThread(true);
        return this;
    }

    /**
     * A null map leaves the body untouched; a non-null map replaces it, e.g. body {a:1} followed
     * by setBodyParams({b:2}) leaves only b.
     */
    public C2RuntimeHybridRequest setBodyParams(Map<String, Object> bodyParams) {
        if(bodyParams!=null) {
            this.api.getBodyMap().clear();
            this.api.getBodyMap().putAll(bodyParams);
        }
        return this;
    }
    public C2RuntimeHybridRequest setBodyParams(List<Object> bodyParams){
        if(bodyParams!=null) {
            this.api.getBodyList().clear();
            this.api.getBodyList().addAll(bodyParams);
        }
        return this;
    }
    /**
     * A Map<String,Object> or List<Object> argument resolves to the more specific overloads above;
     * any other object is stored as the body object.
     */
    public C2RuntimeHybridRequest setBodyParams(Object bodyParams){
        this.api.setBodyObject(bodyParams);
        return this;
    }
    public C2RuntimeHybridRequest setFileKeyName(final String keyName){
        this.api.setFileKeyNames(keyName);
        return this;
    }
    /**
     * Null keeps the current files; otherwise the list is replaced.
     */
    public C2RuntimeHybridRequest setFiles(final List<Pair<String, InputStream>> files){
        if(files!=null) {
            this.api.getFileList().clear();
            this.api.getFileList().addAll(files);
        }
        return this;
    }
    public C2RuntimeHybridRequest setFormDataParams(Map<String, Object> params) {
        if(params!=null) {
            this.api.getFormDataMap().clear();
            this.api.getFormDataMap().putAll(params);
        }
        return this;
    }

    /**
     * 设置指定头
     * @param header 设置自定义头
     * */
    public C2RuntimeHybridRequest setHeader(Map<String, Object> header){
        if(header!=null) {
            this.api.getHeader().clear();
            this.api.getHeader().putAll(header);
        }
        return this;
    }

    public C2RuntimeHybridRequest setMediaType(String mediaType){
        this.api.setMediaType(mediaType);
        return this;
    }
    /**
     * Replaces the pending path parameters only when the map is non-null.
     */
    public C2RuntimeHybridRequest setPathParams(Map<String,Object> pathParams){
        if(pathParams!=null) {
            this.pathParams.clear();
            this.pathParams.putAll(pathParams);
        }
        return this;
    }

    public C2RuntimeHybridRequest setQueryParams(Map<String, Object> queryParams) {
        if(queryParams!=null) {
            this.api.getQueryMap().clear();
            this.api.getQueryMap().putAll(queryParams);
        }
        return this;
    }

    public C2RuntimeHybridRequest setRetryTimes(int retryTimes){
        this.api.setRetryTimes(retryTimes);
        return this;
    }
    /**
     * Returns the new C2RuntimeRequest so execute can be chained on it. Calling execute on this
     * builder instead would build a second request that lacks the cache setting.
     */
    @JvmOverloads
    public <V> C2RuntimeRequest cache(final C2RuntimeCacheCallBack<V> cacheCallBack) {
        prepare();
        return new C2RuntimeRequest(config,this.api).cache(cacheCallBack);
    }
    /**
     * Binds a newly prepared request to the given view model; chain further calls on the returned
     * request.
     */
    public <V> C2RuntimeRequest with(@NotNull C2LifeViewModel listener) {
        prepare();
        return new C2RuntimeRequest(config,this.api).with(listener);
    }
}
