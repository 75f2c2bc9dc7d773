/*
 * Wraps one core C2Request built from a prepared api. It routes the request's outcomes through the
 * INetConfig hooks: cached strings go to onRuntimeCache and fresh responses to onRuntimeSuccess.
 * cache() and with() return this, so they chain before execute().
 */
package com.c2.mobile.runtime.net.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c2.mobile.core.net.C2NetApi;
import com.c2.mobile.core.net.api.C2TypeApi;
import com.c2.mobile.core.net.builder.C2Request;
import com.c2.mobile.core.net.callback.C2NetCacheCallBack;
import com.c2.mobile.core.net.callback.C2TypeCallBack;
import com.c2.mobile.core.net.download.callback.IDownloadOperateListener;
import com.c2.mobile.runtime.base.C2LifeViewModel;

import java.util.List;
import java.util.Map;

public class C2RuntimeRequest {
    public final C2Request<String> request;
    public final INetConfig config;
    public C2RuntimeRequest(INetConfig config, C2TypeApi<String> api){
        this.config=config;
        // The core request is created here, so the api should already have been prepared.
        this.request= C2NetApi.request(api);
    }
    public <V> C2RuntimeRequest cache() {
        return cache(null);
    }
    public <V> C2RuntimeRequest cache(final C2RuntimeCacheCallBack<V> cacheCallBack) {
        // Without a callback the core request's no-argument cache() is used, so cached data
        // reaches no runtime callback.
        if(cacheCallBack==null){
            this.request.cache();
            return this;
        }
        this.request.cache(new C2NetCacheCallBack<String>(){
            @Override
            public boolean onCacheData(@Nullable String obj){
                return config.onRuntimeCache(obj,cacheCallBack);
            }
        });
        return this;
    }
    /**
     * Does not use this request: it calls the static core download and returns its control handle.
     */
    public IDownloadOperateListener download(String url, String fName, String path,
                                             com.c2.mobile.core.net.download.callback.C2DownloadListener callBack){
        // C2NetApi.download takes (url, localPath, fileName): the folder first, then the name.
        return C2NetApi.download(url,path,fName,callBack);
    }
    public <V> void execute(@NonNull final C2RuntimeCallBack<V> callBack){
        request.execute(new C2TypeCallBack<String>(){
            @Override
            public void onError(int code, @Nullable String msg){
                // Numeric codes become strings, e.g. 401 becomes "401".
                callBack.onError(code+"",msg);
            }
            @Override
            public void onSuccess(int code, @Nullable String obj, @NonNull Map<String, ? extends List<String>> header){
                // The config's boolean result is discarded because this core onSuccess returns
                // void.
                config.onRuntimeSuccess(code,obj,(Map) header,callBack);
            }
        });
    }
    public C2RuntimeRequest with(C2LifeViewModel o){
        request.with(o);
        return this;
    }
}
