/*
 * Runs the framework's one-time startup on a shared singleton: logging, persistence, the
 * application wrapper, a lifecycle listener, the cache and the run configuration, in that order.
 * The two init paths run the same sequence and differ only in the launcher steps handed to the
 * configuration. The initialized flag is set only after every step succeeds, and both methods are
 * synchronized on the same instance. The lifecycle listener turns foreground changes into
 * "into_foreground"/"into_background" events and keeps C2AppStackManager's activity list in step
 * with activity creation and destruction.
 */
package com.c2.mobile.runtime;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.ErrorFilter;
import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.core.application.C2ApplicationConfigs;
import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.core.application.launch.C2LauncherStep;
import com.c2.mobile.core.cache.C2CacheType;
import com.c2.mobile.core.lifecycle.application.C2LifeCycleListenerAdapter;
import com.c2.mobile.log.C2LogUtils;
import com.c2.mobile.runtime.event.C2Event;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;
import com.c2.mobile.runtime.instance.C2RuntimeConfig;
import com.c2.mobile.runtime.stack.C2AppStackManager;

import java.util.HashMap;

/**
 * 类描述: 框架初始化管理类
 */
public class C2RuntimeClient {

    /**
     * Tag passed to C2LogUtils.initMyLog when logging is set up.
     */
    public static final String LOG_TAG = "C2_LOG";
    /**
     * Written only inside the synchronized init methods; volatile so threads reading it without
     * the lock see the latest value.
     */
    public volatile boolean initialized = false;

    /**
     * The holder class is loaded on first call, so the instance is created lazily and once,
     * guarded by JVM class initialization.
     */
    public static C2RuntimeClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Passes null launcher steps, so it runs the same sequence as initSingleProcess.
     */
    public void init(Application application, String baseUrl) {
        init(application, baseUrl, null);
    }

    /**
     * Synchronized together with init on the same instance, so a second concurrent call waits and
     * then returns at the initialized check.
     */
    public synchronized void initSingleProcess(Application application, String baseUrl) {
        C2RuntimeConfig c2RuntimeConfig = C2AbsRuntimeManager.getInstance().getC2RuntimeConfig();
        // A null application or a null/empty baseUrl only logs; initialized stays false, so a
        // later valid call still runs.
        if (application == null || TextUtils.isEmpty(baseUrl)) {
            Log.e("hptest", "C2RuntimeClient init() Fail, application is null or baseUrl is null");
            return;
        }
        // After one success, later calls do nothing, even with a different baseUrl.
        if (initialized) {
            return;
        }
        try {
            // Logging is set up first so the steps after it can log.
            C2LogUtils.initMyLog(application, LOG_TAG, true, true, true);
            // 持久化初始化
            C2PersistentLoader.initialize(application);
            // 框架应用 开启
            C2ApplicationWrapper.initApplication(application, application);
            // 监听生命周期
            C2ApplicationWrapper.initApplicationLifeCycle(application, new C2LifeCycleListenerAdapter(){
                @Override
                public void onRunning(boolean running) {
                }

                @Override
                public void onForeground(boolean foreground) {
                    Log.d("hptest","onForeground: "+foreground);
                    if(foreground){
                        C2Event.event("into_foreground");
                    }else{
                        C2Event.event("into_background");
                    }
                }

                @Override
                public void onActivityCreated(@NonNull Activity activity) {
                    // Paired with removeActivity below so the stack holds only activities not yet
                    // destroyed.
                    C2AppStackManager.getInstance().addActivity(activity);
                }

                @Override
                public void onResumeActivity(@NonNull Activity activity) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    C2AppStackManager.getInstance().removeActivity(activity);
                }
            });

            // 初始化框架内缓存模块
            C2ApplicationWrapper.initCache()
                    .setDebug(false)
                    .setDiskCacheSizeByMB(50)
                    .setDiskDirName("c2")
                    .setCacheType(C2CacheType.MEMORY_DISK)
                    .build();

            // 初始化框架运行配置
            C2ApplicationWrapper.initConfigs(new C2ApplicationConfigs(
                    baseUrl,
                    "",
                    c2RuntimeConfig.getDownLoadThreadCount(),
                    null,
                    new HashMap<>(),
                    null,
                    ErrorFilter.INSTANCE)
            );
            // Reached only if every step above returned normally. If one throws, the flag stays
            // false and the next call reruns all steps, including those that had already finished.
            initialized = true;
        } catch (Throwable th) {
            // Catching Throwable keeps errors from reaching the caller; the log line and
            // initialized staying false are the only signs of failure.
            Log.e("hptest", "C2Runtime 初始化失败", th);
        }
    }

    /**
     * Same steps as initSingleProcess; launcherSteps goes into the configuration as given, and
     * null is accepted (the two-argument overload passes it).
     */
    public synchronized void init(Application application,
                                    String baseUrl, Class<? extends C2LauncherStep>[] launcherSteps) {
        C2RuntimeConfig c2RuntimeConfig = C2AbsRuntimeManager.getInstance().getC2RuntimeConfig();
        if (application == null || TextUtils.isEmpty(baseUrl)) {
            Log.e("hptest", "C2RuntimeClient init() Fail, application is null or baseUrl is null");
            return;
        }
        if (initialized) {
            return;
        }
        try {
            C2LogUtils.initMyLog(application, LOG_TAG, true, true, true);
            // 持久化初始化
            C2PersistentLoader.initialize(application);
            // 框架应用 开启
            C2ApplicationWrapper.initApplication(application, application);
            // 监听生命周期
            C2ApplicationWrapper.initApplicationLifeCycle(application, new C2LifeCycleListenerAdapter(){
                @Override
                public void onRunning(boolean running) {
                }

                @Override
                public void onForeground(boolean foreground) {
                    Log.d("hptest","onForeground: "+foreground);
                if(foreground){
                    C2Event.event("into_foreground");
                }else{
                    C2Event.event("into_background");
                }
                }

                @Override
                public void onActivityCreated(@NonNull Activity activity) {
                    C2AppStackManager.getInstance().addActivity(activity);
                }

                @Override
                public void onResumeActivity(@NonNull Activity activity) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    C2AppStackManager.getInstance().removeActivity(activity);
                }
            });

            // 初始化框架内缓存模块
            C2ApplicationWrapper.initCache()
                    .setDebug(false)
                    .setDiskCacheSizeByMB(50)
                    .setDiskDirName("c2")
                    .setCacheType(C2CacheType.MEMORY_DISK)
                    .build();

            // 初始化框架运行配置
            C2ApplicationWrapper.initConfigs(new C2ApplicationConfigs(
                    baseUrl,
                    "",
                    c2RuntimeConfig.getDownLoadThreadCount(),
                    null,
                    new HashMap<>(),
                    launcherSteps,
                    ErrorFilter.INSTANCE)
            );
            initialized = true;
        } catch (Throwable th) {
            Log.e("hptest", "C2Runtime 初始化失败", th);
        }
    }

    /**
     * Holder idiom that backs getInstance.
     */
    public static class SingletonHolder {
        public static final C2RuntimeClient instance = new C2RuntimeClient();
    }

    /**
     * Public, so separate instances can be made, each with its own initialized flag, apart from
     * the shared singleton.
     */
    public C2RuntimeClient() {
    }

}
