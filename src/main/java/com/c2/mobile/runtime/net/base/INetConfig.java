/*
 * Base configuration that each module subclasses to supply its base path, default headers and
 * response handling. get, post, put, patch, delete and request(path, method) start a fluent
 * C2RuntimeHybridRequest bound to this config. useBuilder starts a C2NetBuilder, and the long
 * request overload sends at once. The hybrid requests and the long overload run the path through
 * formatPath and each map through its initModel hook and then formatMap. Their responses come back
 * through onRuntimeCache and onRuntimeSuccess.
 */
package com.c2.mobile.runtime.net.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c2.mobile.core.net.C2NetApi;
import com.c2.mobile.core.net.callback.C2TypeCallBack;
import com.c2.mobile.runtime.base.C2LifeViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public abstract class INetConfig {
    public C2RuntimeHybridRequest delete(String path){
        return new C2RuntimeHybridRequest(path,C2Method.DELETE,this);
    }
    /**
     * Builds a new Gson for each call and returns null instead of throwing when the JSON is
     * malformed.
     */
    @Nullable
    public <T> T fromJson(String json, Type type){
        try {
            return new Gson().fromJson(json, type);
        }catch (JsonSyntaxException e){
            return null;
        }
    }
    public C2RuntimeHybridRequest get(String path){
        return new C2RuntimeHybridRequest(path,C2Method.GET,this);
    }
    /**
     * Required hook: receives the current header map and returns the one to send. It can get null
     * when the long request overload is called with a null header. Its result is copied by
     * formatMap.
     */
    public abstract Map<String, Object> initModelHeader(Map<String, Object> param);
    /**
     * The default leaves the body unchanged; override it to add module-wide fields.
     */
    public Map<String, Object> initModelBody(Map<String, Object> param){
        return param;
    }
    public Map<String, Object> initModelQuery(Map<String, Object> param){
        return param;
    }

    /**
     * @return 模块的基础路径；返回 null 时不拼接，直接使用原路径
     * */
    public abstract String modelBasePath();
    /**
     * Receives the raw cached string, possibly null, and the caller's callback. The callback may
     * also be null when the long request overload gets no cache callback.
     */
    public abstract <V> boolean onRuntimeCache(String contextStr, C2RuntimeStringCallBack<V> callBack);
    /**
     * Turns a raw success body into a callback call. C2NetBuilder and the long request overload
     * pass the boolean back to the core layer; C2RuntimeRequest.execute ignores it.
     */
    public abstract <V> boolean onRuntimeSuccess(int code, String value, final Map<String, List<String>> header, C2RuntimeStringCallBack<V> callBack);
    public C2RuntimeHybridRequest post(String path){
        return new C2RuntimeHybridRequest(path,C2Method.POST,this);
    }
    public C2RuntimeHybridRequest put(String path){
        return new C2RuntimeHybridRequest(path,C2Method.PUT,this);
    }
    public C2RuntimeHybridRequest patch(String path){
        return new C2RuntimeHybridRequest(path,C2Method.PATCH,this);
    }
    public C2RuntimeHybridRequest request(String path,C2Method method){
        return new C2RuntimeHybridRequest(path,method,this);
    }
    /**
     * Sends at once, without a fluent builder. callBack must be non-null because errors go to it
     * directly, while cacheCallBack may be null.
     */
    public <V> void request(String path, C2Method method, Map<String,Object> query,
                               Map<String,Object> body,Object object,List<Object> bodyList,
                               List<Pair<String, InputStream>> fileList, String fileKeyName,
                               Map<String,Object> header, boolean isMainThread,
                               final C2RuntimeCacheCallBack<V> cacheCallBack,
                               final C2RuntimeCallBack<V> callBack){
        // The retry count is fixed at 1 on this path.
        C2RequestApi api=new C2RequestApi(formatPath(path,this),
                method.getMethod(),
                formatMap(initModelQuery(query)),
                formatMap(initModelBody(body)),object,bodyList,fileList,fileKeyName,
                formatMap(initModelHeader(header)),1,isMainThread);
        C2NetApi.request(api,new C2TypeCallBack<String>(){
            @Override
            public void onError(int code, @Nullable String msg){
                callBack.onError(code+"",msg);
            }
            @Override
            public boolean onCacheData(@Nullable String obj){
                return onRuntimeCache(obj,cacheCallBack);
            }
            @Override
            public void onSuccess(int code, @Nullable String obj, @NonNull Map<String, ? extends List<String>> header){
                onRuntimeSuccess(code,obj,(Map) header,callBack);
            }
        });
    }
    public String toJson(Object obj){
        return new Gson().toJson(obj);
    }

    @NonNull
    public static Map<String, Object> formatMap(Map<String, Object> param){
        Map<String, Object> map = new LinkedHashMap<>();
        if(param!=null) {
            map.putAll(param);
        }
        return map;
    }
    public static String formatPath(String path, INetConfig config){
        if(path.startsWith("http://")||path.startsWith("https://")){
            return path;
        }
        String basePath=config.modelBasePath();
        if(basePath==null){
            return path;
        }
        //若都是满足要求的情况下，可去除一个/
        if(basePath.endsWith("/")){
            if(path.startsWith("/")){
                // Example: base "api/" and path "/user" give "api/user"; replaceFirst removes only
                // the first slash.
                return new StringBuilder().append(basePath).append(path.replaceFirst("/","")).toString();
            }
        }
        // Otherwise the two are joined with no slash added: base "api" and path "user" give
        // "apiuser", and base "api" with "/user" gives "api/user".
        return basePath+path;
    }
    public C2NetBuilder useBuilder(){
        // No view model is attached.
        return useBuilder(null);
    }
    public C2NetBuilder useBuilder(C2LifeViewModel listener){
        return new C2NetBuilder(listener,this);
    }
}
