package com.c2.mobile.container.jsbridge;

import com.c2.mobile.container.plugins.module.C2AbsJsModule;

import java.lang.reflect.Method;

/**
 * One page-callable method of a module, under the protocol it was registered with.
 */
public class C2JsMethod {
    public final C2AbsJsModule module;
    public final Method method;
    public final String protocol;

    public C2JsMethod(C2AbsJsModule module, Method method, String protocol) {
        this.module = module;
        this.method = method;
        this.protocol = protocol;
    }

    public C2AbsJsModule getModule() {
        return module;
    }

    /**
     * The page's table of functions for this protocol (JS, e.g. "c2.callbacks"): callbacks are looked up there
     * by their id.
     */
    public String getCallback() {
        // For example, protocol "c2" gives "c2.callbacks". This is a JS expression for the page to
        // evaluate, not a map key.
        return protocol + ".callbacks";
    }

    public Object invoke(Object[] args) throws Exception {
        // Reflection wraps whatever the method throws in an InvocationTargetException. args must
        // match the parameter count.
        return method.invoke(module, args);
    }
}
