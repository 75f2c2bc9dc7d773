/*
 * Holds what event reporting needs once init has run: the application context, the develop-mode
 * flag copied into C2EventConstant, and the hasInit flag. The getters work out each value at call
 * time: the client id from the runtime config, the user id from the logged-in account, and the
 * device id from the stored context.
 */
package com.c2.mobile.runtime.event;

import android.content.Context;

import com.c2.mobile.core.util.C2DeviceUtils;
import com.c2.mobile.runtime.bean.C2UserInfo;
import com.c2.mobile.runtime.auth.C2AccountManager;
import com.c2.mobile.runtime.constant.C2EventConstant;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;

/**
 * Event statistics: set up by C2AbsRuntimeManager.initAhead; EventTask sends nothing before that.
 * Supplies the context and the client, user and device ids each event carries.
 */
public class C2EventManager {

    /**
     * Written last in init, so a thread that sees true also sees the stored context.
     */
    public static volatile boolean hasInit = false;

    private static Context context;

    public static void init(Context context, boolean developMode) {
        C2EventManager.context = context.getApplicationContext();
        C2EventConstant.DEVELOP_MODE = developMode;
        hasInit = true;
    }

    public static Context getContext() {
        return context;
    }

    public static String getClientId() {
        return C2AbsRuntimeManager.getInstance().getC2RuntimeConfig() == null ? null
                : C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getClientId();
    }

    public static String getUserId() {
        C2UserInfo userInfo = C2AccountManager.getInstance().getUserInfo();
        return userInfo == null ? null : userInfo.getUserId();
    }

    /**
     * init must run first; before it, context is still null.
     */
    public static String getDeviceId() {
        return C2DeviceUtils.getDeviceId(context);
    }
}
