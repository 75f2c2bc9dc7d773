/*
 * Called by the runtime manager whenever startup routing ends at login.
 */
package com.c2.mobile.runtime.instance;

public interface C2LoginLaunchListener {
    void onLoginLaunch();
}
