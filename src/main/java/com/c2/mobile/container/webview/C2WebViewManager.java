/*
 * Acts as one startup step that prepares the web container: one method registers the default JS
 * bridge modules under the "c2" protocol, another sets up the X5 browser core and starts loading
 * it with logging callbacks, and a static helper opens the web page screen. The two init methods
 * share no state and can run in either order. Only initX5 reads its Context, which it passes to
 * the X5 initialiser.
 */
package com.c2.mobile.container.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.c2.mobile.container.plugins.C2MicroContainerPlugins;
import com.c2.mobile.container.plugins.module.C2ContactModule;
import com.c2.mobile.container.plugins.module.C2DeviceModule;
import com.c2.mobile.container.plugins.module.C2FileModule;
import com.c2.mobile.container.plugins.module.C2ImageModule;
import com.c2.mobile.container.plugins.module.C2ListenerModule;
import com.c2.mobile.container.plugins.module.C2NavigationModule;
import com.c2.mobile.container.plugins.module.C2PermissionModule;
import com.c2.mobile.container.plugins.module.C2ScanModule;
import com.c2.mobile.container.plugins.module.C2StorageModule;
import com.c2.mobile.container.plugins.module.C2SystemModule;
import com.c2.mobile.container.plugins.module.C2TelModule;
import com.c2.mobile.container.plugins.module.C2UiModule;
import com.c2.mobile.container.plugins.module.C2UtilModule;
import com.c2.mobile.container.webview.ui.C2WebViewActivity;
import com.c2.mobile.core.application.launch.C2Juxtapose;
import com.c2.mobile.core.application.launch.C2LauncherStep;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;
import java.util.Objects;

/**
 * 描述 : webview manager.
 */
public class C2WebViewManager implements C2LauncherStep {
    @Override
    public int launchStep() {
        return 0;
    }

    @C2Juxtapose
    public void initJsDefaultModule(Context context) {
        // Sets the protocol to "c2" and then registers the thirteen module classes on the shared
        // plugin config; the context parameter is not read here.
        C2MicroContainerPlugins.getInstance().getJsBridgeConfig().setProtocol("c2").registerDefaultModule(C2ContactModule.class,
                C2FileModule.class, C2ImageModule.class, C2ListenerModule.class, C2NavigationModule.class,
                C2PermissionModule.class, C2ScanModule.class, C2StorageModule.class, C2SystemModule.class,
                C2TelModule.class, C2UiModule.class, C2UtilModule.class, C2DeviceModule.class);
    }

    @C2Juxtapose
    public void initX5(Context context) {
        // Both TBS flags are set to true and handed over before initX5Environment runs below.
        HashMap<String, Object> map = new HashMap();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Lets the X5 core download over mobile data as well as over Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        C2Log.d("initX5 开始加载内核");
        // Starts the core load with a callback; onViewInitFinished gets isX5 false when the X5
        // core did not load, and that outcome is only logged.
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5) {
                if (isX5) {
                    C2Log.d("initX5 内核加载成功");
                } else {
                    C2Log.d("initX5 内核加载失败");
                }
            }

            @Override
            public void onCoreInitFinished() {

            }
        });
        // Only the two finish callbacks log the int they receive; download progress calls are
        // ignored.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                C2Log.d("initX5 下载完成 progress = " + i);
            }

            @Override
            public void onInstallFinish(int i) {
                C2Log.d("initX5 正在安装内核 progress = " + i);
            }

            @Override
            public void onDownloadProgress(int i) {

            }
        });
    }

    public static void startWebViewActivity(@NonNull Activity activity, C2WebViewParams params) {
        Objects.requireNonNull(activity);
        // Uses the custom activity class registered on the plugin singleton when one is set,
        // otherwise C2WebViewActivity; the getter is read twice, once for the check and once for
        // the value.
        Intent intent = new Intent(activity, C2MicroContainerPlugins.getInstance().getCustomWebAcClass() == null
                ? C2WebViewActivity.class : C2MicroContainerPlugins.getInstance().getCustomWebAcClass());
        // the screen loads the "url" extra
        intent.putExtra("url", params.getUrl());
        // params must be non-null, since its URL was already read above; the whole object also
        // goes in under "webViewParams". Only activity is null-checked up front, so a null
        // activity fails before the Intent is built.
        intent.putExtra("webViewParams", params);
        activity.startActivity(intent);
    }

}
