/*
 * Called by the runtime manager when routing ends in a main launch.
 */
package com.c2.mobile.runtime.instance;

public interface C2MainLaunchListener {
    void onMainLaunch();
}
