/*
 * Wraps the core builder API in two steps. request() registers a factory for the request, and its
 * raw string response goes through the INetConfig success hook into a typed runtime callback.
 * start() then launches the queued work, so request() must be called before it.
 */
package com.c2.mobile.runtime.net.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c2.mobile.core.net.C2NetApi;
import com.c2.mobile.core.net.callback.C2BuilderTypeCallBack;
import com.c2.mobile.runtime.base.C2LifeViewModel;

import java.util.List;
import java.util.Map;

public class C2NetBuilder {
    public final C2NetApi.Builder apiBuilder;
    public final INetConfig config;
    public C2NetBuilder(INetConfig config){
        this(null, config);
    }
    public C2NetBuilder(C2LifeViewModel listener, INetConfig config){
        apiBuilder=new C2NetApi.Builder(listener);
        this.config=config;
    }
    public <V> C2NetBuilder request(C2BuilderRequestApiCallBack api, final C2RuntimeBuilderCallBack<V> callBack){
        apiBuilder.request(api::invoke,new C2BuilderTypeCallBack<String>(){
            @Override
            public void onError(int code, @Nullable String msg){
                // Numeric error codes are turned into strings, e.g. 500 becomes "500".
                callBack.onError(code + "", msg);
            }
            @Override
            public boolean onSuccess(int code, @Nullable String o, @NonNull Map<String, ? extends List<String>> header){
                // The config's boolean goes back to the core builder unchanged. The raw header map
                // is cast to the Map<String, List<String>> shape the hook expects.
                return config.onRuntimeSuccess(code,o,(Map) header,callBack);
            }
        });
        return this;
    }
    public void start(){
        // With no argument the sync flag defaults to true.
        start(true);
    }
    public void start(boolean sync){
        //开始网络请求
        apiBuilder.start(sync);
    }
}
