/*
 * Listener for the organisation list after login. On a result it broadcasts the ON_LOGIN event to
 * the runtime plugins, then starts periodic token refresh for the account manager carried by the
 * login callback. The org list itself is never read.
 */
package com.c2.mobile.runtime.auth;

import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.bean.C2OrgBean;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;

import java.util.List;

public class OrgLoginListener implements C2AccountManager.OnOrgListener {
    public final C2AccountManager.LoginOrgCallback loginCallback;

    public OrgLoginListener(C2AccountManager.LoginOrgCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onResult(List<C2OrgBean> orgList) {
        // 分发登录事件
        C2Log.d("[-------------------------------------------------------------------\n" +
                "===> runtime 分发登录事件\n" +
                "    -------------------------------------------------------------------]");
        C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_LOGIN");
        // Token refresh is scheduled only on a result, after the login event has been dispatched.
        C2AccountManager.scheduleTokenRefresh(loginCallback.accountManager);
        C2Log.d("[-------------------------------------------------------------------\n" +
                "===> 登录成功 开启轮询刷新token\n" +
                "    -------------------------------------------------------------------]");
    }

    /**
     * Errors are ignored: no event is dispatched and no token refresh is scheduled.
     */
    @Override
    public void onError(String code, String msg) {

    }
}
