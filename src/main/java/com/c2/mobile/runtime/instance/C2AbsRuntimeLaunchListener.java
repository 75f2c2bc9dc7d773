/*
 * Base launch listener joining the login, main, biology and token-refresh callbacks, with empty
 * defaults for the four refresh and offline methods, so subclasses implement only the launches.
 */
package com.c2.mobile.runtime.instance;

import com.c2.mobile.runtime.auth.C2AccountManager;

public abstract class C2AbsRuntimeLaunchListener implements C2LoginLaunchListener,
        C2MainLaunchListener,
        C2BiologyLaunchListener, C2AccountManager.OnRefreshTokenListener {

    @Override
    public void onDeviceOffLine() {

    }

    @Override
    public void onRefreshTokenFail() {

    }

    @Override
    public void onRefreshTokenSuccess() {

    }

    @Override
    public void onTokenInvalid() {

    }
}
