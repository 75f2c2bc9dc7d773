package com.c2.mobile.runtime.instance;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.core.lifecycle.application.C2LifeCycleListenerAdapter;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.log.C2LogUtils;
import com.c2.mobile.runtime.advertisement.C2BoothUtils;
import com.c2.mobile.runtime.app.C2AppManager;
import com.c2.mobile.runtime.app.C2ContainerVirtualDomainHelper;
import com.c2.mobile.runtime.auth.C2AccountManager;
import com.c2.mobile.runtime.config.C2ConfigManager;
import com.c2.mobile.runtime.constant.C2AppConstant;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.event.C2EventManager;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;

import runtime.InstanceHolder;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Drives startup: splash, app config, then the user check that picks the login, biology or main
 * screen. There is one shared instance, from InstanceHolder.
 */
public abstract class C2AbsRuntimeManager {

    public static final String LOG_TAG = "C2_LOG";

    public static final String APP_DB = "APP_DB";

    public static final String APPLINKURLS="appLinkUrls";

    /**
     * Volatile so the foreground callback registered in init reads the latest value written by
     * updateState.
     */
    public volatile C2RuntimeState runtimeState;

    public C2RuntimeConfig c2RuntimeConfig;

    public C2AbsRuntimeLaunchListener c2AbsRuntimeLaunchListener;

    public C2SplashLaunchListener c2SplashLaunchListener;

    public String appLinkStr;

    public static C2AbsRuntimeManager getInstance() {
        return InstanceHolder.Holder.INSTANCE;
    }

    public C2RuntimeConfig getC2RuntimeConfig() {
        return c2RuntimeConfig;
    }

    public void setC2RuntimeConfig(C2RuntimeConfig c2RuntimeConfig) {
        this.c2RuntimeConfig = c2RuntimeConfig;
    }

    public C2RuntimeState getC2RuntimeState() {
        return runtimeState;
    }

    /**
     * Reached only through updateState(ON_SPLASH_START) with a splash listener set. The nested
     * updateState stores ON_SPLASH_FINISH, which stays: the outer call stored ON_SPLASH_START
     * before its switch.
     */
    public void goToSplash() {

        synchronized (this) {

            c2SplashLaunchListener.onSplashLaunch();

            updateState(C2RuntimeState.ON_SPLASH_FINISH);

        }
    }

    /**
     * Per its comment, runs once VPN dialing completes. The order is fixed: splash, then the
     * config fetch, then the user check, then the micro app update, the foreground hook and the
     * splash ad.
     */
    public void init() {
        //vpn 拨号完成后进入此方法
        C2Log.d("[-------------------------------------------------------------------\n===> runtime vpn拨号完成，初始化\n    -------------------------------------------------------------------]");
        // initMsg only selects a log line here.
        boolean initMsg = c2RuntimeConfig.isInitMsg();
        if (initMsg) {
            C2Log.d("[-------------------------------------------------------------------\n===> runtime 消息中心初始化\n    -------------------------------------------------------------------]");
        }
        updateState(C2RuntimeState.ON_SPLASH_START);

        // Runs before the state change below because that step's user check reads getAppConfig in
        // isAnonymousUse.
        C2ConfigManager.getInstance().checkAppConfigWithClientId(c2RuntimeConfig.getClientId());

        // Runs the user check only if a launch listener is already set; otherwise no check happens
        // here.
        updateState(C2RuntimeState.ON_INIT_PREMICRO_FINISH);

        C2AppManager.checkMicroAppUpdate();

        C2ApplicationWrapper.initApplicationLifeCycle(C2ApplicationWrapper.getApplication(), new C2LifeCycleListenerAdapter() {
            @Override
            public void onForeground(boolean isForeground) {
                super.onForeground(isForeground);
                C2Log.d("onForeground " + isForeground);
                // Refreshes the token only on coming to the foreground after the main screen was
                // reached.
                if (isForeground) {
                    if (runtimeState == C2RuntimeState.ON_MAIN_END) {
                        C2AccountManager.getInstance().refreshCheckToken();
                        c2RuntimeConfig.isInitMsg();
                    }
                }
            }
        });

        // 开屏广告
        C2BoothUtils c2BoothUtils = new C2BoothUtils();
        c2BoothUtils.analysisBoothDb(C2ApplicationWrapper.getContext(),
                C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getClientId(), "",
                "splash");

    }

    public abstract void resetRuntimeState();

    public abstract void start() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    public abstract void checkClientUpdate();

    public abstract void subscribeSplashLaunch(C2SplashLaunchListener c2SplashLaunchListener);

    public abstract void finishADLaunch(C2AbsRuntimeLaunchListener c2AbsRuntimeLaunchListener);

    public abstract void subscribeAppLinkLaunch(C2AppLinkListener c2MainLaunchListener);

    public abstract void subscribeMainLaunch(C2MainLaunchListener c2MainLaunchListener);

    /**
     * Reads c2RuntimeConfig, so the config must be set first. Creates the log, database and event
     * manager, then registers the preset micro apps.
     */
    public void initAhead() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        C2Log.d("[-------------------------------------------------------------------\n===> runtime 用户日志初始化，创建数据库\n    -------------------------------------------------------------------]");

        C2LogUtils.initMyLog(C2ApplicationWrapper.getContext(),
                LOG_TAG, true, true, true);
        C2AppDbHelper.getInstance().initDb(C2ApplicationWrapper.getContext(), APP_DB);
        C2EventManager.init(C2ApplicationWrapper.getContext(),true);
        C2AppManager.initPreMicroApp(c2RuntimeConfig.getC2PreMicroAppBeans());

    }


    /**
     * The field is assigned before the side effects run, so a state set by a nested call that
     * completes synchronously inside a case, such as ON_MAIN_END, stays.
     */
    public void updateState(C2RuntimeState runtimeState) {

        this.runtimeState = runtimeState;
        switch (runtimeState) {
            case ON_INIT_PREMICRO_FINISH: {
                if (c2AbsRuntimeLaunchListener != null) {

                    verifyUser(c2AbsRuntimeLaunchListener);

                }
                break;
            }

            case ON_SPLASH_START: {
                if (c2SplashLaunchListener != null) {

                    goToSplash();

                }
                break;
            }

            // Unlike ON_INIT_PREMICRO_FINISH there is no null check, so a launch listener must be
            // set before this state.
            case ON_AD_FINISH: {

                verifyUser(c2AbsRuntimeLaunchListener);

                break;
            }


            default:
                break;
        }
    }

    /**
     * No stored user, or auto login off, leads to the anonymous-use check. Otherwise the token is
     * refreshed or the login screen is shown.
     */
    public void verifyUser(C2AbsRuntimeLaunchListener c2AbsRuntimeLaunchListener) {

        if (C2AccountManager.getInstance().getUserInfo() == null) {
            isAnonymousUse(c2AbsRuntimeLaunchListener);
        } else {

            if (C2PersistentLoader.getInstance().getBoolean(C2AppConstant.C2_AUTO_LOGIN)) {

                // True here means the refresh window has not yet passed, so a refresh is tried.
                // Otherwise it goes straight to login.
                if (isRefreshTokenInvalid()) {

                    C2AccountManager.getInstance().refreshToken(c2RuntimeConfig.getAppSecretKey(), new C2AccountManager.OnRefreshTokenListener() {
                        @Override
                        public void onDeviceOffLine() {
                            c2AbsRuntimeLaunchListener.onDeviceOffLine();
                        }

                        @Override
                        public void onRefreshTokenFail() {

                            c2AbsRuntimeLaunchListener.onLoginLaunch();
                        }

                        @Override
                        public void onRefreshTokenSuccess() {

                            // User info is read again after the refresh. A user needing biology
                            // verification goes to that screen and the state stays unchanged.
                            if (C2AccountManager.getInstance().getUserInfo() != null &&
                                    C2AccountManager.getInstance().getUserInfo().isBiologyVerify()) {

                                c2AbsRuntimeLaunchListener.onBiologyLaunch();

                            } else {

                                C2Log.d("[-------------------------------------------------------------------\n===> runtime 自动登录，跳转首页，同时发出自动登录事件\n    -------------------------------------------------------------------]");

                                // The event is dispatched before the main screen launches, and the
                                // state is recorded after it.
                                C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_AUTO_LOGIN");
                                c2AbsRuntimeLaunchListener.onMainLaunch();
                                updateState(C2RuntimeState.ON_MAIN_END);

                            }
                        }

                        @Override
                        public void onTokenInvalid() {
                            c2AbsRuntimeLaunchListener.onLoginLaunch();
                        }
                    });

                } else {

                    c2AbsRuntimeLaunchListener.onLoginLaunch();
                }

            } else {

                isAnonymousUse(c2AbsRuntimeLaunchListener);
            }
        }
    }

    /**
     * A missing app config counts as anonymous use disabled and leads to login.
     */
    public void isAnonymousUse(C2AbsRuntimeLaunchListener c2AbsRuntimeLaunchListener) {

        C2ConfigManager.C2ConfigModel c2ConfigModel = C2ConfigManager.getInstance().getAppConfig();

        if (c2ConfigModel != null && c2ConfigModel.isAnonymousUse() ){

            C2Log.d("[-------------------------------------------------------------------\n===> runtime 不存在用户信息，是免登陆，则进首页，同时发出免登陆事件\n    -------------------------------------------------------------------]");

            C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_ANONYMOUSUSE_LOGIN");
            c2AbsRuntimeLaunchListener.onMainLaunch();
            updateState(C2RuntimeState.ON_MAIN_END);


        } else {

            c2AbsRuntimeLaunchListener.onLoginLaunch();

        }


    }

    /**
     * refreshExpires is stored in seconds and tokenTime is compared in milliseconds. With
     * refreshExpires 604800 the window is 604800000 ms, so one day elapsed (86400000) gives true.
     */
    public boolean isRefreshTokenInvalid() {

        long tokenTime = C2PersistentLoader.getInstance().getLong("tokenTime");
        long refreshTokenTime = C2PersistentLoader.getInstance().getLong("refreshExpires") * 1000;

        return System.currentTimeMillis() - tokenTime < refreshTokenTime;
    }


    /**
     * Resets only after splash, ad or main; earlier states are left untouched.
     */
    public void restoreState() {

        if (runtimeState == C2RuntimeState.ON_AD_FINISH ||
                runtimeState == C2RuntimeState.ON_SPLASH_FINISH ||
                runtimeState == C2RuntimeState.ON_MAIN_END) {

            C2AbsRuntimeManager.getInstance().resetRuntimeState();

            C2OfflineDialogManager.Companion.getInstance().restore();

            C2ContainerVirtualDomainHelper.getInstance().clearState();
        }
    }

}
