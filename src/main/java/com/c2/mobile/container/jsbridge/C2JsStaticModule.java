/*
 * Module base whose name cannot change: getModuleName is final and always returns "@static" for
 * every subclass.
 */
package com.c2.mobile.container.jsbridge;

import com.c2.mobile.container.plugins.module.C2AbsJsModule;

/**
 * 不可覆盖module名称的module
 */
public abstract class C2JsStaticModule extends C2AbsJsModule {

    @Override
    public final String getModuleName() {
        return "@static";
    }
}
