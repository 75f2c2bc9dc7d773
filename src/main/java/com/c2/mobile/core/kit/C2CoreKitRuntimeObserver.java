/*
 * Provides a runtime lifecycle observer whose only own behavior is reporting a fixed plugin name.
 */
package com.c2.mobile.core.kit;

import androidx.annotation.NonNull;

import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleObserver;

public class C2CoreKitRuntimeObserver implements C2RuntimeLifeCycleObserver {

    @NonNull
    @Override
    public String getPluginName() {
        return "C2CoreKitRuntimeObserver";
    }
}
