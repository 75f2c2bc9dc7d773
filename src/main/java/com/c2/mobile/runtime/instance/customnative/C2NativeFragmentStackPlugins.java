/*
 * Keeps a registry of native fragments declared with the C2NativeModule annotation. Each fragment
 * is keyed by its appId and path joined into one string. Registration reads each class's
 * annotation and records its useCache flag. A cached class is built once, at registration. Any
 * other class is stored and built anew on each lookup. Lookup checks the flag map first, then
 * returns the stored instance, a fresh instance, or null. The three maps are shared through the
 * single instance that getInstance returns.
 */
package com.c2.mobile.runtime.instance.customnative;

import androidx.annotation.NonNull;

import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.base.C2BaseNativeFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class C2NativeFragmentStackPlugins {


    public C2NativeFragmentStackPlugins() {
    }

    /**
     * Every caller gets the same object, which is created when InstanceHolder is first loaded, so
     * fragments registered anywhere are visible to every lookup.
     */
    public static C2NativeFragmentStackPlugins getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static C2NativeFragmentStackPlugins instance = new C2NativeFragmentStackPlugins();
    }

    /*存储单例的coss缓存的fragment*/
    public Map<String, C2BaseNativeFragment> fragments = new HashMap<>();

    /*存储多例的类*/
    public Map<String, Class<? extends C2BaseNativeFragment>> fragmentClasses = new HashMap<>();

    /*存储appId,path是否单例映射关系*/
    public Map<String, Boolean> useCacheFlags = new HashMap<>();

    /**
     * The key must be built as at registration, appId then path with nothing between, so appId "a"
     * with path "/list" looks up "a/list".
     */
    public C2BaseNativeFragment getFragmentByAppId(String appId, String path) {
        try {
            if (useCacheFlags.containsKey(appId + path)) {
                // The flag map holds only values taken from useCache, so unboxing here does not
                // meet null for a key that containsKey has found.
                if (useCacheFlags.get(appId + path)) {
                    return fragments.get(appId + path);
                } else {
                    Class<? extends C2BaseNativeFragment> fragmentClass = fragmentClasses.get(appId + path);
                    if (fragmentClass != null) {
                        // This needs a public no-argument constructor; any reflection failure
                        // falls into the catch below, which logs the error and returns null.
                        return fragmentClass.getConstructor().newInstance();

                    }
                }
            } else {
                C2Log.d("getFragmentByAppId fragmentCacheMap not has key  appId = " + appId + " path" + path);
            }
        } catch (Exception e) {
            C2Log.e("getFragmentByAppId appId = " + appId + " path" + path + "  err：" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    //注册自建原生界面
    public void registerNativeFragment(@NonNull Class<? extends C2BaseNativeFragment>... fragments) {
        Objects.requireNonNull(fragments);
        // Classes without the annotation are skipped silently; registering a key again overwrites
        // the earlier flag and entry.
        for (Class<? extends C2BaseNativeFragment> fragmentClass : fragments) {
            C2NativeModule nativeModule = (C2NativeModule) fragmentClass.getAnnotation(C2NativeModule.class);
            if (nativeModule != null) {
                try {
                    // The flag is stored before construction, so if a cached class's constructor
                    // throws, the flag is true with no fragment and lookups return null.
                    useCacheFlags.put(nativeModule.appId() + nativeModule.path(), nativeModule.useCache());
                    if (nativeModule.useCache()) {
                        C2BaseNativeFragment fragment = fragmentClass.getConstructor().newInstance();
                        this.fragments.put(nativeModule.appId() + nativeModule.path(), fragment);
                    } else {
                        this.fragmentClasses.put(nativeModule.appId() + nativeModule.path(), fragmentClass);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
