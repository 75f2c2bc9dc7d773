/*
 * Callback receiving an app-link string; the manager registers it through subscribeAppLinkLaunch.
 */
package com.c2.mobile.runtime.instance;

public interface C2AppLinkListener {

    void onAppLinkLaunch(String appLinkStr);
}
