/*
 * Base class for JavaScript bridge modules, which the runtime also handles as lifecycle observers.
 * The plugin name it reports is the module name that each subclass returns. ON_LOGIN and ON_LOGOUT
 * runtime events go to two hooks that do nothing unless overridden. Two helpers turn a page's
 * bridge map into either a JSONObject or a plain Java Map, so subclasses can pass page arguments
 * to code that expects standard types.
 */
package com.c2.mobile.container.plugins.module;

import androidx.annotation.NonNull;

import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeArray;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleObserver;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class C2AbsJsModule implements C2RuntimeLifeCycleObserver {
    public abstract String getModuleName();

    @Override
    public @NonNull
    String getPluginName() {
        // The plugin name and the module name are the same string, so each subclass sets its
        // identity only through getModuleName.
        return getModuleName();
    }

    /**
     * The runtime routes the ON_LOGIN event here by this annotation; subclasses should override
     * dispatchOnLogin, not this method.
     */
    @C2RuntimeMethod(event = "ON_LOGIN")
    public void onLogin() {
        dispatchOnLogin();
    }

    @C2RuntimeMethod(event = "ON_LOGOUT")
    public void onLogout() {
        dispatchOnLogout();
    }


    /**
     * Empty default, so modules that do not care about login or logout need no code.
     */
    public void dispatchOnLogin() {

    }

    public void dispatchOnLogout() {

    }

    /**
     * A null map gives an empty JSONObject, never null. Bridge arrays are copied element by
     * element into a JSONArray, and other values are stored unchanged.
     */
    public JSONObject getJsonMap(C2JsBridgeMap jsBridgeMap) {
        JSONObject map = new JSONObject();
        if (jsBridgeMap != null) {
            Set<String> keys = jsBridgeMap.keySet();

            try {
                for (String key : keys) {
                    Object value = jsBridgeMap.get(key);
                    if (value instanceof C2JsBridgeMap) {
                        // Nested bridge maps are stored as they are, not converted, unlike in
                        // getMap, which recurses into them.
                        map.put(key, value);
                    } else if (value instanceof C2JsBridgeArray) {
                        List arr = new ArrayList();
                        if (((C2JsBridgeArray) value).size() > 0) {

                            for (int i = 0; i < ((C2JsBridgeArray) value).size(); i++) {
                                arr.add(((C2JsBridgeArray) value).get(i));
                            }
                        }

                        map.put(key, new JSONArray(arr));
                    } else {
                        map.put(key, value);
                    }
                }
            } catch (JSONException e) {
                // A JSONException ends the loop, so the returned object keeps only the keys put
                // before the failure.
                C2Log.e("getJsonMap err = " + e.getMessage());
                e.printStackTrace();
            }
        }

        return map;
    }

    /**
     * A null map gives an empty HashMap. Nested maps are converted recursively, but arrays become
     * shallow lists, so a map inside an array stays a C2JsBridgeMap.
     */
    public Map getMap(C2JsBridgeMap jsBridgeMap) {
        Map map = new HashMap();
        if (jsBridgeMap != null) {
            Set<String> keys = jsBridgeMap.keySet();

            for (String key : keys) {
                Object value = jsBridgeMap.get(key);
                if (value instanceof C2JsBridgeMap) {
                    map.put(key, getMap((C2JsBridgeMap) value));
                } else if (value instanceof C2JsBridgeArray) {
                    List arr = new ArrayList();
                    if (((C2JsBridgeArray) value).size() > 0) {

                        for (int i = 0; i < ((C2JsBridgeArray) value).size(); i++) {
                            arr.add(((C2JsBridgeArray) value).get(i));
                        }
                    }

                    map.put(key, arr);
                } else {
                    map.put(key, value);
                }
            }
        }

        return map;
    }
}
