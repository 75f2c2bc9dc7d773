/*
 * Adapts the builder callback to void onSuccess handlers; both onBuilderSuccess forms always
 * return false after delegating.
 */
package com.c2.mobile.runtime.net.base;

import java.util.List;
import java.util.Map;

public abstract class C2RuntimeCallBack<V> extends C2RuntimeBuilderCallBack<V> {
    @Override
    public boolean onBuilderSuccess(String code, V v, Map<String, List<String>> header){
        onSuccess(code,v,header);
        return false;
    }
    /**
     * Empty by default; override it only when the two-argument form is wanted.
     */
    public void onSuccess(String code, V v){
    }
    @Override
    public final boolean onBuilderSuccess(String code, V t){
        onSuccess(code,t);
        return false;
    }
    public abstract void onSuccess(String code, V v, Map<String, List<String>> header);
}
