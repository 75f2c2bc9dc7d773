/*
 * Base of the screen-side handler that the page's modules call into; it implements each module
 * callback interface, most with empty bodies a screen overrides. It keeps three page callbacks,
 * set by onResume, onPause and setRefreshCallBack, which the dispatch methods apply when the
 * screen's lifecycle or pull-to-refresh fires, and which dispatchOnDestroy clears. A later
 * registration replaces the earlier one. setOnSelectMembersCallback is the one request handled
 * here in full: it opens the contact selector, first fetching the contact micro app when it has no
 * local record.
 */
package com.c2.mobile.container.webview.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.c2.mobile.container.bean.C2ContactConfigBean;

import com.c2.mobile.container.bean.C2ContactSelectedBean;
import com.c2.mobile.container.bean.C2MenuItemBean;
import com.c2.mobile.container.bean.C2PullRefreshEnum;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.plugins.module.C2ContactModule;
import com.c2.mobile.container.plugins.module.C2CustomModule;
import com.c2.mobile.container.plugins.module.C2DeviceModule;
import com.c2.mobile.container.plugins.module.C2FileModule;
import com.c2.mobile.container.plugins.module.C2ListenerModule;
import com.c2.mobile.container.plugins.module.C2NavigationModule;
import com.c2.mobile.container.plugins.module.C2ScanModule;
import com.c2.mobile.container.plugins.module.C2UiModule;
import com.c2.mobile.container.plugins.module.C2UtilModule;
import com.c2.mobile.core.agent.AgentOnResult;
import com.c2.mobile.core.kit.constant.C2RouteConstant;
import com.c2.mobile.runtime.app.C2AppManager;
import com.c2.mobile.runtime.app.C2VersionUpdateDialog;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.constant.C2AppConstant;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.stack.C2AppStackManager;

import java.util.Collections;
import java.util.List;

/**
 * What the page asks of the screen holding its web view. The screen overrides what it does; this base keeps
 * the page's resume, pause and refresh callbacks and calls them when the screen resumes, pauses or is pulled.
 */
public abstract class C2WebViewUiCallBack implements C2ContactModule.C2ContactModuleCallBack,
        C2CustomModule.C2OrganizationModuleCallBack, C2CustomModule.C2CaptureModuleCallBack,
        C2DeviceModule.C2DeviceModuleCallBack, C2FileModule.C2FileModuleCallBack,
        C2ListenerModule.C2ListenerModuleCallBack, C2NavigationModule.C2NavigationModuleCallBack,
        C2ScanModule.C2ScanModuleCallBack, C2UiModule.C2UiModuleCallBack, C2UtilModule.C2UtilModuleCallBack {
    /**
     * Each holds only the latest callback the page registered; null means none, and the matching
     * dispatch then does nothing.
     */
    public C2JsBridgeCallback resumeCallback;
    public C2JsBridgeCallback pauseCallback;
    public C2JsBridgeCallback refreshCallBack;

    public void dispatchOnResume() {
        if (resumeCallback != null) {
            resumeCallback.apply();
        }
    }

    public void dispatchOnPause() {
        if (pauseCallback != null) {
            pauseCallback.apply();
        }
    }

    /** The screen was pulled down: the page's refresh callback. */
    public void dispatchOnRefresh() {
        if (refreshCallBack != null) {
            refreshCallBack.apply();
        }
    }

    /**
     * Drops the page's functions so that any later dispatch call does nothing.
     */
    public void dispatchOnDestroy() {
        resumeCallback = null;
        pauseCallback = null;
        refreshCallBack = null;
    }

    @Override
    public void onResume(C2JsBridgeCallback onResumeCallback) {
        // Replaces any earlier resume callback; passing null switches dispatchOnResume off.
        resumeCallback = onResumeCallback;
    }

    @Override
    public void onPause(C2JsBridgeCallback onPauseCallback) {
        pauseCallback = onPauseCallback;
    }

    @Override
    public void setRefreshCallBack(C2JsBridgeCallback refreshCallback) {
        refreshCallBack = refreshCallback;
    }

    /**
     * Empty default: a screen that does not override it ignores the page's request, and the
     * callback passed in is never applied.
     */
    @Override
    public void fallBack(C2JsBridgeCallback fallbackCallback) {
    }

    @Override
    public void setOnSelectedContactCallback(C2ContactSelectedBean contactSelectedBean) {
    }

    /**
     * The page asks for members (contact.selectMembers): the contact picker (route /contact/Selector) opens over
     * the current screen, its micro app fetched first when not installed; the user ids picked go to the callback.
     */
    @Override
    public void setOnSelectMembersCallback(C2JsBridgeCallback jsBridgeCallback) {
        // A local micro-app record for CONTACT_CODE lets the selector open right away, with no
        // request.
        if (C2AppDbHelper.getInstance().getMicroAppDao().queryByCodeFirst(C2AppConstant.CONTACT_CODE) != null) {
            openContactSelector(jsBridgeCallback);
            return;
        }
        C2WebViewParams params = new C2WebViewParams();
        params.setAppId(C2AppConstant.CONTACT_CODE);
        // Otherwise the app is requested first; only jump2WebView opens the selector, so a
        // native-page answer or an error leaves the page's callback unapplied.
        C2AppManager.requestMicroApp(Collections.singletonList(C2AppConstant.CONTACT_CODE), params, new C2AppManager.IJumpToPageContainerListener() {
            @Override
            public void jump2WebView(C2WebViewParams p, boolean isNew, String timeStamp) {
                // Posted to the main looper so the selector is started on the main thread whatever
                // thread the listener runs on.
                new Handler(Looper.getMainLooper()).post(() -> openContactSelector(jsBridgeCallback));
            }

            @Override
            public void jump2NativePage(C2WebViewParams p, String timeStamp) {
            }

            @Override
            public void onError() {
            }
        });
    }

    public void openContactSelector(C2JsBridgeCallback callback) {
        // Starts from the activity on top of the app stack, which must be a FragmentActivity that
        // is not finishing; otherwise nothing happens and the callback is never applied.
        Activity current = C2AppStackManager.getInstance().currentActivity();
        if (!(current instanceof FragmentActivity) || current.isFinishing()) {
            return;
        }
        Postcard selector = ARouter.getInstance().build(C2RouteConstant.Contact.SELECTOR);
        // completion resolves the route's destination class, so a plain Intent can be built for it
        // and started for a result.
        LogisticsCenter.completion(selector);
        // A default C2ContactConfigBean goes along under "contactConfig"; request code 1004
        // identifies this start.
        Intent intent = new Intent(current, selector.getDestination()).putExtra("contactConfig", new C2ContactConfigBean());
        new AgentOnResult((FragmentActivity) current).startForResult(intent, 1004, (requestCode, resultCode, data) -> {
            // Only RESULT_OK with data reaches the page, carrying the "userIds" string list; a
            // cancelled selection is dropped silently.
            if (resultCode == Activity.RESULT_OK && data != null && callback != null) {
                callback.apply(data.getStringArrayListExtra("userIds"));
            }
        });
    }

    @Override
    public void onChangeOrg(C2JsBridgeCallback jsSuccessCallback) {
    }

    @Override
    public void onCapture(C2JsBridgeCallback jsSuccessCallback) {
    }

    @Override
    public void orientation(String horizontal, C2JsBridgeCallback jsSuccessCallback, C2JsBridgeCallback jsFailCallback) {
    }

    @Override
    public void setChooseLocalFileCallback(C2JsBridgeCallback jsBridgeCallback) {
    }

    @Override
    public void startAcForResult(Intent intent) {
    }

    @Override
    public void setTitleName(String title) {
    }

    @Override
    public void setRightText(String text, String textColor, String iconUrl, C2JsBridgeCallback callback) {
    }

    @Override
    public void setMenu(List<C2MenuItemBean> list, C2JsBridgeCallback callback) {
    }

    @Override
    public void goBack(String result) {
    }

    @Override
    public void close(String result, int count) {
    }

    @Override
    public void quit() {
    }

    @Override
    public void scan(C2JsBridgeCallback successCallback, C2JsBridgeCallback failCallback) {
    }

    @Override
    public void setProgressBarColor(String color) {
    }

    /**
     * Empty here, so ENABLE, DISABLE and STOP have no effect unless the screen overrides it.
     */
    @Override
    public void setRefreshStatus(C2PullRefreshEnum status) {
    }

    @Override
    public void switchMainTab(String appId) {
    }

    @Override
    public void signAnnotation(C2JsBridgeCallback successCallback, C2JsBridgeCallback failCallback) {
    }

    @Override
    public void pdfAnnotation(C2JsBridgeCallback successCallback, C2JsBridgeCallback failCallback, String userName,
                              String filePath, String copyRight, String fileName, boolean isPreser) {
    }

    @Override
    public void onVersionDialogShow(C2VersionUpdateDialog dialog) {
    }
}
