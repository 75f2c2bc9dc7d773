/*
 * Static shortcuts that pass string and int keys and values directly to the shared
 * C2PersistentLoader, adding no defaults, prefixes or conversion.
 */
package com.c2.mobile.runtime.instance;

import c2.mobile.persistent.C2PersistentLoader;

public class C2SharePreference {
    public static void putString(String key,String message){
        C2PersistentLoader.getInstance().put(key,message);

    }


    public static String getString(String key){
        return C2PersistentLoader.getInstance().getString(key);
    }

    public static int getInt(String key){
        return C2PersistentLoader.getInstance().getInt(key);

    }
    public static void putInt(String key,int message){
        C2PersistentLoader.getInstance().put(key,message);

    }

}
