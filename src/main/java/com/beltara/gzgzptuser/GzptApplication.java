package com.beltara.gzgzptuser;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.c2.mobile.container.webview.C2WebViewManager;
import com.c2.mobile.core.application.launch.C2LauncherStep;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.app.C2ContainerVirtualDomainHelper;
import com.c2.mobile.runtime.base.C2Application;
import com.c2.mobile.runtime.config.C2ConfigManager;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;
import com.c2.mobile.runtime.instance.C2RuntimeConfig;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

/**
 * The APK's Application: boots the C2 runtime (C2Application) and OkGo for the admissions screens.
 */
public class GzptApplication extends C2Application {
    /**
     * The C2 gateway's address (system property); without it the runtime's own default.
     */
    public static final String C2_GATEWAY_URL = "c2.gateway.url";

    private static GzptApplication instance;
    public static final GzptApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // The runtime reads its config in C2Application.onCreate.
        C2RuntimeConfig.Builder builder = new C2RuntimeConfig.Builder()
                .appId("gzgzptuser")
                .clientId("gzgzptuser-android")
                .appSecretKey("c2gzpt0123456789");
        C2AbsRuntimeManager.getInstance().setC2RuntimeConfig(
                builder.baseUrl(System.getProperty(C2_GATEWAY_URL, builder.baseUrl)).build(null));
        C2Application.Companion.addApplicationInitComplete(this::startRuntime);
        // The static instance is set only here, so getInstance() returns null until the framework
        // has called onCreate.
        super.onCreate();
        instance = this;

        //全局初始化OKGo
        OkGo.getInstance().init(this);
    }

    /**
     * The web container's start: its JS modules and the X5 web view (C2WebViewManager).
     */
    @Override
    @SuppressWarnings("unchecked")
    public Class<? extends C2LauncherStep>[] launcherSteps() {
        return new Class[]{C2WebViewManager.class};
    }

    /**
     * Once the runtime is initialised: the router (it finds the modules' routes in the APK), then the
     * runtime's start (database, events, preset micro apps, app config, launch decision).
     */
    private void startRuntime() {
        try {
            ARouter.init(this);
            // micro apps open under the virtual domain the app config names, if any (C2WebviewClient serves their
            // files); else from their files (file: URLs)
            Uri gateway = Uri.parse(C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getBaseUrl());
            C2ConfigManager.C2ConfigModel config = C2ConfigManager.getInstance().getAppConfig();
            C2ContainerVirtualDomainHelper.getInstance().init(new HashMap<>(), gateway.getEncodedAuthority(),
                    "https".equals(gateway.getScheme()), config != null && !TextUtils.isEmpty(config.getC2_virtual_domain_name()));
            C2AbsRuntimeManager.getInstance().start();
        } catch (Exception e) {
            C2Log.e("C2 runtime start failed: " + e);
        }
    }
}
