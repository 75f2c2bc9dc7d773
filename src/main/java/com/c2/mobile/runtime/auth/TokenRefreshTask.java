/*
 * Timer task that, on each run, refreshes the account token with the app secret key from the
 * runtime config and acts on the outcome. Success and ordinary failure are only logged. An invalid
 * token logs the account out at once. A device-offline result moves to the main thread and
 * broadcasts ON_OFF_LINE. It then either logs out quietly when the dispatch returns true, or shows
 * an offline dialog whose confirm action dismisses it and logs out.
 */
package com.c2.mobile.runtime.auth;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;
import com.c2.mobile.runtime.instance.C2OfflineDialogManager;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.stack.C2AppStackManager;

import java.util.TimerTask;

import kotlin.jvm.functions.Function1;

public class TokenRefreshTask extends TimerTask {
    public final C2AccountManager accountManager;

    public TokenRefreshTask(C2AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void run() {
        // TimerTask.run executes on the Timer's own thread. Only the offline branch below switches
        // to the main looper before touching the UI.
        accountManager.refreshToken(C2AbsRuntimeManager.getInstance().c2RuntimeConfig.getAppSecretKey(), new C2AccountManager.OnRefreshTokenListener() {
            @Override
            public void onDeviceOffLine() {
                // Dialog and UI work moves to the main thread; the dialog needs an activity
                // on the stack, otherwise the account is logged out without it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        C2Log.d("[-------------------------------------------------------------------\n" +
                                "===> runtime 发送设备下线事件\n" +
                                "    -------------------------------------------------------------------]");
                        //通知
                        boolean hiddenDialog = C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_OFF_LINE");
                        // A true result from the event dispatch skips the dialog and calls
                        // logoutForOnly instead of logout.
                        if (hiddenDialog) {
                            accountManager.logoutForOnly(true, null);
                        } else {
                            C2OfflineDialogManager instance = C2OfflineDialogManager.Companion.getInstance();
                            Activity activity = C2AppStackManager.getInstance().currentActivity();
                            if (activity == null) {
                                accountManager.logout(true, null);
                                return;
                            }
                            // The message fills its two %s slots with the account manager's
                            // offlineTime and deviceModel, in that order. A null value prints as
                            // "null".
                            instance.showOfflineDialog(activity, String.format("您的账号已于[%s]在[%s]设备登录，当前设备已下线。如果这不是你本人操作，那么你的账号密码可能已经泄露，请尽快重新登录并修改密码!", accountManager.offlineTime, accountManager.deviceModel),
                                            new Function1() {
                                                @Override
                                                public Object invoke(Object o) {
                                                    // The callback argument is cast to Dialog, so the
                                                    // offline dialog manager has to pass the dialog
                                                    // itself. If dismiss throws, logout is not reached
                                                    // and the exception is only printed.
                                                    Dialog dialog = (Dialog) o;
                                                    try {
                                                        dialog.dismiss();
                                                        accountManager.logout(true, null);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // Returning null satisfies the Object return type of
                                                    // Function1.
                                                    return null;
                                                }
                                            });
                        }
                    }
                });
            }

            @Override
            public void onRefreshTokenSuccess() {
                C2Log.d("loopRefreshToken onRefreshTokenSuccess");
            }

            @Override
            public void onRefreshTokenFail() {
                // A failed refresh keeps the session. Only onTokenInvalid and the offline path log
                // out from this task.
                C2Log.d("loopRefreshToken onRefreshTokenFail");
            }

            @Override
            public void onTokenInvalid() {
                // Called directly in the listener, not posted to the main thread as the offline
                // path is.
                accountManager.logout(true, null);
                C2Log.d("loopRefreshToken onTokenInvalid");
            }
        });
    }
}
