/*
 * goToSplash calls onSplashLaunch under the manager's lock, then records ON_SPLASH_FINISH.
 */
package com.c2.mobile.runtime.instance;

public interface C2SplashLaunchListener {

    void onSplashLaunch();

    void onMainLaunch();
}
