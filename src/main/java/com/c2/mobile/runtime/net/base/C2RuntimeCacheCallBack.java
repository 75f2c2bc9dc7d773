/*
 * Callback for cached responses: the cached string is converted to V and passed to onCache. Errors
 * are dropped, because onError is final and empty.
 */
package com.c2.mobile.runtime.net.base;

import com.c2.mobile.core.cache.CacheKitKt;

import java.util.List;
import java.util.Map;

public abstract class C2RuntimeCacheCallBack<V> implements C2RuntimeStringCallBack<V> {
    @Override
    public final void onError(String code, String msg){
    }
    @Override
    public boolean callback(String str){
        if(str==null){
            return onCache(null);
        }
        V v=CacheKitKt.getTypeResult(this,str);
        return onCache(v);
    }
    @Override
    public boolean callback(String code, String str, Map<String, List<String>> header){
        // Code and header are ignored; only the body reaches onCache.
        return callback(str);
    }
    public abstract boolean onCache(V v);
}
