/*
 * Contract for configuring the JS bridge. Setters return the config for chaining, with
 * setLoadReadyMethod typed to the concrete C2JsBridgeConfig.
 */
package com.c2.mobile.container.plugins.config;

import com.c2.mobile.container.plugins.module.C2AbsJsModule;

public abstract class C2AbsJsBridgeConfig {
    public abstract C2AbsJsBridgeConfig registerDefaultModule(Class<? extends C2AbsJsModule>... modules);
    public abstract C2JsBridgeConfig setLoadReadyMethod(String loadReadyMethod);
    public abstract C2AbsJsBridgeConfig setProtocol(String protocol);
    public abstract String getProtocol();
}
