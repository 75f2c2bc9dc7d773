/*
 * Hosts the login micro app in a single web view and moves to the main screen once login is
 * reported. initView hides the rest of the shared layout and registers LoginObserver with the
 * runtime plugins. initData looks for the login app in the local database and requests it when it
 * is missing, offering retry or exit if that fails. loadPage sets up the bridge, lifecycle and
 * clients, then loads the page. On ON_LOGIN, LoginObserver finds this screen as the current
 * activity and runs openMain on its UI thread.
 */
package com.c2.mobile.core.kit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.c2.mobile.container.webview.view.C2WebChromeClient;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.container.webview.view.C2WebviewClient;
import com.c2.mobile.core.kit.databinding.ActivityLoginBinding;
import com.c2.mobile.core.kit.main.C2MainActivity;
import com.c2.mobile.core.kit.main.C2WebUrlConfig;
import com.c2.mobile.runtime.app.C2AppManager;
import com.c2.mobile.runtime.base.C2ViewBindActivity;
import com.c2.mobile.runtime.bean.C2MicroAppBean;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.constant.C2AppConstant;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleEvent;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleObserver;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeMethod;
import com.c2.mobile.runtime.stack.C2AppStackManager;

import java.util.Collections;

/**
 * 登录: the login micro app (code C2AppConstant.AUTH_CODE, fetched from the gateway when not installed)
 * at "#/login" in the layout's web view; its page logs in through the bridge (C2AccountManager). When
 * the runtime reports the login (ON_LOGIN), the main screen opens.
 */
@Route(path = "/auth/Login")
public class C2LoginActivity extends C2ViewBindActivity<ActivityLoginBinding> {
    public C2WebView webView;

    @NonNull
    @Override
    public ActivityLoginBinding inflateView() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    /**
     * The layout is the admissions login's too: only its web view is shown here.
     */
    @Override
    public void initView(@NonNull ActivityLoginBinding binding) {
        webView = binding.loginWebView;
        ViewGroup root = binding.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChildAt(i).setVisibility(root.getChildAt(i) == webView ? View.VISIBLE : View.GONE);
        }
        // The observer is registered by class, not by instance, so it reaches this screen only
        // through the activity stack in onLogin; a login reported while another activity is on top
        // opens nothing.
        C2AbsRuntimePlugins.getInstance().addRuntimeLifecycleObserver(LoginObserver.class);
    }

    @Override
    public void initData(@NonNull ActivityLoginBinding binding) {
        C2MicroAppBean app = C2AppDbHelper.getInstance().getMicroAppDao().queryByCodeFirst(C2AppConstant.AUTH_CODE);
        if (app != null) {
            // An installed app skips the network request and loads straight away on the calling
            // thread.
            loadPage(app.getAppId());
            return;
        }
        C2WebViewParams params = new C2WebViewParams();
        params.setAppId(C2AppConstant.AUTH_CODE);
        // Each callback that is used posts its work through runOnUiThread before touching the web
        // view or showing a dialog.
        C2AppManager.requestMicroApp(Collections.singletonList(C2AppConstant.AUTH_CODE), params, new C2AppManager.IJumpToPageContainerListener() {
            @Override
            public void jump2WebView(C2WebViewParams p, boolean isNew, String timeStamp) {
                runOnUiThread(() -> loadPage(p.getAppId()));
            }

            @Override
            public void jump2NativePage(C2WebViewParams p, String timeStamp) {
            }

            @Override
            public void onError() {
                runOnUiThread(() -> {
                    // A failure that arrives after the screen began closing would show a dialog on
                    // a dying activity, so it is dropped.
                    if (isFinishing()) {
                        return;
                    }
                    // The dialog cannot be cancelled, so the user must choose: retry runs initData
                    // again from the database lookup, and exit finishes the screen.
                    new AlertDialog.Builder(C2LoginActivity.this)
                            .setMessage("登录页加载失败")
                            .setCancelable(false)
                            .setPositiveButton("重试", (d, w) -> initData(binding))
                            .setNegativeButton("退出", (d, w) -> finish())
                            .show();
                });
            }
        });
    }

    private void loadPage(String appId) {
        // The app can arrive after the screen has started finishing, and setting up the web view
        // then would act on a closing activity.
        if (isFinishing()) {
            return;
        }
        // The bridge is created before the clients and the load, so it exists when C2WebviewClient
        // injects the JS side at page finish.
        webView.initJsBridge(this, appId);
        webView.addLifeCycleObserver(getLifecycle());
        webView.setWebViewClient(new C2WebviewClient());
        webView.setWebChromeClient(new C2WebChromeClient(this));
        // The URL is built from the auth code and the app id that was found or fetched.
        webView.loadUrl(C2WebUrlConfig.getCompleteUrl(C2AppConstant.AUTH_CODE, appId));
    }

    /**
     * Logged in: the main screen (the runtime plugins' own main class, if any) replaces the login.
     */
    public void openMain() {
        if (isFinishing()) {
            return;
        }
        Class<? extends Activity> main = C2AbsRuntimePlugins.getInstance().getCustomMainClass();
        // Falls back to C2MainActivity when the plugins name no main class.
        startActivity(new Intent(this, main != null ? main : C2MainActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing takes the login screen off the back stack, so Back from the main screen does
        // not return to it.
        finish();
    }

    /**
     * The runtime's login event, for the login screen on top.
     */
    public static class LoginObserver implements C2RuntimeLifeCycleObserver {

        @C2RuntimeMethod(event = C2RuntimeLifeCycleEvent.ON_LOGIN)
        public void onLogin() {
            Activity current = C2AppStackManager.getInstance().currentActivity();
            if (current instanceof C2LoginActivity) {
                // openMain checks isFinishing again, so a repeated login event after the first
                // opens no second main screen.
                current.runOnUiThread(((C2LoginActivity) current)::openMain);
            }
        }

        @NonNull
        @Override
        public String getPluginName() {
            return "C2LoginActivity";
        }
    }
}
