package com.c2.mobile.runtime.instance;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.appConfig;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.gateway;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.c2.mobile.runtime.config.C2AppConfigBean;
import com.c2.mobile.runtime.config.C2ConfigManager;
import com.c2.mobile.runtime.constant.C2AppConstant;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleObserver;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeMethod;

import c2.mobile.persistent.C2PersistentLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The launch decision the runtime makes from the program's start: splash, then login, main or the
 * biology check, as the splash screen subscribes to it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchDecisionTest {

    private final List<String> launched = new CopyOnWriteArrayList<>();

    private final C2AbsRuntimeLaunchListener screens = new C2AbsRuntimeLaunchListener() {
        @Override
        public void onLoginLaunch() {
            launched.add("login");
        }

        @Override
        public void onMainLaunch() {
            launched.add("main");
        }

        @Override
        public void onBiologyLaunch() {
            launched.add("biology");
        }

        @Override
        public void onDeviceOffLine() {
            launched.add("offline");
        }
    };

    private final C2SplashLaunchListener splash = new C2SplashLaunchListener() {
        @Override
        public void onSplashLaunch() {
            launched.add("splash");
        }

        @Override
        public void onMainLaunch() {
            launched.add("main from splash");
        }
    };

    public static class AutoLogin implements C2RuntimeLifeCycleObserver {
        static int count;

        @C2RuntimeMethod(event = "ON_AUTO_LOGIN")
        public void onAutoLogin() {
            count++;
        }

        @Override
        public String getPluginName() {
            return "AutoLogin";
        }
    }

    @Test
    public void splashThenLoginThenAutoLoginToMain() {
        C2AbsRuntimeManager manager = C2AbsRuntimeManager.getInstance();
        assertEquals(C2RuntimeState.ON_INIT_PREMICRO_FINISH, manager.getC2RuntimeState());
        manager.subscribeSplashLaunch(splash);
        appConfig();
        // no user yet, and the config allows no anonymous use
        manager.finishADLaunch(screens);
        assertEquals(List.of("splash", "login"), launched);

        login("zhangsan", "Zs@2024exam");
        AutoLogin.count = 0;
        C2AbsRuntimePlugins.getInstance().addRuntimeLifecycleObserver(AutoLogin.class);
        launched.clear();
        // the next start: the stored user logs in again with its refresh token (the config's auto-login)
        manager.finishADLaunch(screens);
        await(() -> !launched.isEmpty());
        assertEquals(List.of("main"), launched);
        assertEquals(1, AutoLogin.count);
        assertEquals(C2RuntimeState.ON_MAIN_END, manager.getC2RuntimeState());
        launched.clear();
        manager.subscribeSplashLaunch(splash);
        assertEquals(List.of("main from splash"), launched);
    }

    @Test
    public void aLaterConfigDecidesAutoLoginAndAnonymousUseEndsOnMain() {
        C2AbsRuntimeManager manager = C2AbsRuntimeManager.getInstance();
        // the config the start fetched is stored
        await(() -> C2PersistentLoader.getInstance().contains(C2AppConstant.C2_AUTO_LOGIN_FROM_CONFIG));
        // the gateway now has auto-login off and anonymous use on; no user has chosen at a login
        C2AppConfigBean config = new C2AppConfigBean();
        config.setC2AutoLogin("false");
        config.setC2AnonymousUse("true");
        C2ConfigManager.getInstance().saveAppConfig(config);
        assertFalse(C2PersistentLoader.getInstance().getBoolean(C2AppConstant.C2_AUTO_LOGIN));

        manager.finishADLaunch(screens);
        assertEquals(List.of("main"), launched);
        assertEquals(C2RuntimeState.ON_MAIN_END, manager.getC2RuntimeState());
    }

    @Test
    public void userWithBiologyCheckGoesToIt() {
        appConfig();
        login("lisi", "Ls@2024exam");
        C2AbsRuntimeManager.getInstance().finishADLaunch(screens);
        await(() -> !launched.isEmpty());
        assertEquals(List.of("biology"), launched);
    }

    @Test
    public void refreshRefusedByTheGatewayGoesToLogin() {
        appConfig();
        login("zhangsan", "Zs@2024exam");
        // eight days later on the gateway: the refresh token (seven days) has expired there
        gateway().advanceClock(8 * 24 * 3600);
        try {
            C2AbsRuntimeManager.getInstance().finishADLaunch(screens);
            await(() -> !launched.isEmpty());
            assertEquals(List.of("login"), launched);
            assertTrue(C2AbsRuntimeManager.getInstance().isRefreshTokenInvalid());
        } finally {
            gateway().advanceClock(-8 * 24 * 3600);
        }
    }
}
