/*
 * Called by verifyUser when the refreshed user's isBiologyVerify flag is set.
 */
package com.c2.mobile.runtime.instance;

public interface C2BiologyLaunchListener {
    void onBiologyLaunch();
}
