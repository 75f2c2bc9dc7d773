/*
 * Singleton JS bridge setup. registerDefaultModule creates modules by reflection and subscribes
 * them to runtime lifecycle events. It keeps named ones sorted by name depth and scans each new
 * module's exposed methods once via C2JsBridgeUtils. Set the protocol before registering, since
 * scanning takes the protocol current at that moment.
 */
package com.c2.mobile.container.plugins.config;

import android.text.TextUtils;

import com.c2.mobile.container.jsbridge.C2JsBridgeUtils;
import com.c2.mobile.container.jsbridge.C2JsMethod;
import com.c2.mobile.container.plugins.module.C2AbsJsModule;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 初始化JSBridge
 */
public class C2JsBridgeConfig extends C2AbsJsBridgeConfig{

    public C2JsBridgeConfig() {
    }

    public static C2JsBridgeConfig getInstance(){
        return C2JsBridgeConfig.InstanceHolder.instance;
    }

    public static String DEFAULT_PROTOCOL = "JsBridge";
    public String protocol;
    // C2Runtime加载H5页面结束，回调此接口
    public String readyFuncName;
    public final List<C2AbsJsModule> loadModules = new ArrayList<>();
    public final Map<C2AbsJsModule, HashMap<String, C2JsMethod>> exposedMethods = new HashMap<>();

    @Override
    public String getProtocol() {
        return TextUtils.isEmpty(protocol) ? DEFAULT_PROTOCOL : protocol;
    }

    public String getReadyFuncName() {
        if (TextUtils.isEmpty(readyFuncName)) {
            // E.g. with protocol unset this gives "onJsBridgeReady"; with protocol "Foo" it gives
            // "onFooReady".
            return String.format("on%sReady", getProtocol());
        }
        return readyFuncName;
    }

    /**
     * Returns the live map, not a copy, so callers see and can change registrations.
     */
    public Map<C2AbsJsModule, HashMap<String, C2JsMethod>> getmExposedMethods() {
        return exposedMethods;
    }

    public List<C2AbsJsModule> getmLoadModule() {
        return loadModules;
    }

    public static class ModuleNameComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            C2AbsJsModule plugin1 = (C2AbsJsModule) obj1;
            C2AbsJsModule plugin2 = (C2AbsJsModule) obj2;
            // Fewer dot-separated segments sort first, e.g. "ui" (1) before "ui.nav" (2).
            // Collections.sort is stable, so equal depths keep registration order.
            return plugin1.getModuleName().split("\\.").length - plugin2.getModuleName().split("\\.").length;
        }

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public synchronized C2AbsJsBridgeConfig registerDefaultModule(Class<? extends C2AbsJsModule>... loadModule) {
        // A null varargs array is ignored and the instance is still returned.
        if (loadModule != null) {
            try {
                for (Class<? extends C2AbsJsModule> cl : loadModule) {
                    //反射实例化module
                    C2AbsJsModule module = cl.newInstance();
                    // Subscribed before the name check, so a module with an empty name still gets
                    // lifecycle callbacks but is neither kept nor scanned.
                    C2AbsRuntimePlugins.getInstance().addRuntimeLifecycleObserver(module);
                    if (!TextUtils.isEmpty(module.getModuleName())) {
                        loadModules.add(module);
                    }
                }
                if (!loadModules.isEmpty()) {
                    Collections.sort(loadModules, new ModuleNameComparator());
                    // 已解析过的module不再重复解析
                    for (C2AbsJsModule module : loadModules) {
                        // Only modules without an entry yet are scanned, so earlier registrations
                        // are not rescanned.
                        if(!exposedMethods.containsKey(module)) {
                            // Receives the raw protocol field, which may be null, rather than
                            // getProtocol().
                            HashMap<String, C2JsMethod> tmpMethods = C2JsBridgeUtils.getAllMethod(module, module.getClass(), protocol);
                            exposedMethods.put(module, tmpMethods);
                            C2Log.d("[-------------------------------------------------------------------\n"
                                    + "===> " + "microContainer 注册js module name :" + module.getModuleName()
                                    + "\n    -------------------------------------------------------------------]");
                        }
                    }
                }
            } catch (Exception e) {
                C2Log.e("loadingModule error：" + e);
            }
        }
        return this;
    }

    @Override
    public C2JsBridgeConfig setLoadReadyMethod(String funcName) {
        // A null or empty name makes getReadyFuncName derive on<protocol>Ready instead.
        readyFuncName = funcName;
        return this;
    }

    @Override
    public C2JsBridgeConfig setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public static class InstanceHolder{
        public static C2JsBridgeConfig instance = new C2JsBridgeConfig();
    }

}
