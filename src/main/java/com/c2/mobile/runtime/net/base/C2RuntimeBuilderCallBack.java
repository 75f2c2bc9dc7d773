/*
 * Base runtime callback. It converts a raw response string into a V and hands it to
 * onBuilderSuccess. Errors are ignored unless a subclass overrides onError.
 */
package com.c2.mobile.runtime.net.base;

import com.c2.mobile.core.cache.CacheKitKt;

import java.util.List;
import java.util.Map;

public abstract class C2RuntimeBuilderCallBack<V> implements C2RuntimeStringCallBack<V> {
    @Override
    public void onError(String code, String msg){
    }
    @Override
    public boolean callback(String str){
        // The one-argument form assumes code "200" and a null header map.
        return callback("200",str,null);
    }
    @Override
    public boolean callback(String code, String str, Map<String, List<String>> header){
        // A null body skips conversion and delivers a null value.
        if(str==null){
            return onBuilderSuccess(code,null,header);
        }
        V v=CacheKitKt.getTypeResult(this,str);
        return onBuilderSuccess(code,v,header);
    }
    public abstract boolean onBuilderSuccess(String code, V v, Map<String, List<String>> header);
    public abstract boolean onBuilderSuccess(String code, V v);
}
