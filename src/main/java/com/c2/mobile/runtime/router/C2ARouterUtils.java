/*
 * Static wrappers around ARouter that build a route for a path, optionally add a Bundle of extras,
 * intent flags or a request code, and then navigate; each one silently does nothing when the path
 * is null or empty.
 */
package com.c2.mobile.runtime.router;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * aRouter
 */
public class C2ARouterUtils {

    /**
     * 链接跳转
     *
     * @param url arouter Url
     */
    public static void navigation(String url) {
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance()
                    .build(url)
                    .navigation();
        }
    }


    /**
     * 链接跳转
     *
     * @param url arouter Url
     */
    public static void navigation(String url, Bundle bundle) {
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance()
                    .build(url)
                    .with(bundle)
                    .navigation();
        }
    }


    /**
     * 链接跳转
     *
     * @param url arouter Url
     */
    public static void navigation(String url, Bundle bundle, int flags) {
        // Flags are added to the launching intent, so callers such as C2AppLinkManager can pass
        // FLAG_ACTIVITY_NEW_TASK.
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance()
                    .build(url)
                    .with(bundle)
                    .addFlags(flags)
                    .navigation();
        }
    }


    /**
     * 链接跳转
     *
     * @param url arouter Url
     */
    public static void navigation(String url, Bundle bundle, Activity currentActivity, int requestCode) {
        // Passing the activity and the request code starts the target for a result, which is
        // delivered back to currentActivity.
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance()
                    .build(url)
                    .with(bundle)
                    .navigation(currentActivity, requestCode);
        }
    }

}
