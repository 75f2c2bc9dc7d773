/*
 * Hosts the contact picker micro app in a web view and ties it into the app's micro-app stack.
 * initData looks up the contact app record by its code, wires the JS bridge and UI callbacks to
 * this activity, pushes a stack entry and loads the start page at its contact-check route, keeping
 * that URL as home. Back requests from the page, the top bar and the hardware key, along with
 * close and quit from the page, end in goBack, close or quit. These either step back through web
 * history or pop stack entries keyed by appId plus stackSuffix.
 */
package com.c2.mobile.core.kit;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import app.ui.ContactBackClickListener;
import app.ui.ContactSelectedObserver;

import c2.mobile.persistent.C2PersistentLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.c2.mobile.container.bean.C2ContactConfigBean;
import com.c2.mobile.container.bean.C2MenuItemBean;
import com.c2.mobile.container.bean.C2PullRefreshEnum;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.livedata.ContactResultLiveData;
import com.c2.mobile.container.webview.view.C2WebChromeClient;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.container.webview.view.C2WebViewUiCallBack;
import com.c2.mobile.container.webview.view.C2WebviewClient;
import com.c2.mobile.core.kit.databinding.ActivityContactBinding;
import com.c2.mobile.runtime.app.C2ContainerVirtualDomainHelper;
import com.c2.mobile.runtime.base.C2ViewBindActivity;
import com.c2.mobile.runtime.base.watermark.C2WaterMarkManager;
import com.c2.mobile.runtime.bean.C2MicroAppBean;
import com.c2.mobile.runtime.bean.C2MicroStackBean;
import com.c2.mobile.runtime.constant.C2AppConstant;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleObserver;
import com.c2.mobile.runtime.stack.C2AppStackManager;

import java.util.List;

/**
 * 选择人员页面
 */
@Route(path = "/contact/Selector")
public class C2ContactActivity extends C2ViewBindActivity<ActivityContactBinding> implements C2RuntimeLifeCycleObserver {

    /**
     * Assigned in initView from the binding and used by goBack to walk web history.
     */
    public C2WebView webView;
    /**
     * Set by the page through the fallBack bridge call; once set, the hardware back key is handed
     * to the page instead of going through goBack.
     */
    public C2JsBridgeCallback fallBackCallback;
    /**
     * The URL loaded by initData; goBack treats reaching it as the bottom of web history and
     * leaves the page instead of going further back.
     */
    public String homeUrl;
    /**
     * Appended to appId to build the key used when popping stack entries; empty by default, so the
     * key is the bare appId.
     */
    public String stackSuffix = "";
    /**
     * Null until initData finds the contact app record; goBack checks it to choose between popping
     * the micro-app stack and finishing the activity.
     */
    public String appId;

    @Override
    public void initView(@NonNull ActivityContactBinding contactBinding) {
        this.webView = contactBinding.contactWebview;

        contactBinding.topbar.setLeftOnClick(new ContactBackClickListener(this));
        // The observation is bound to this activity's lifecycle, so LiveData stops delivering
        // updates once the activity is destroyed.
        ContactResultLiveData.getInstance().observe(this, new ContactSelectedObserver(this));
        C2ContactConfigBean contactConfig = getIntent().getParcelableExtra("contactConfig");
        // getParcelableExtra yields null when the intent has no such extra, and that null is what
        // gets passed to the loader.
        C2PersistentLoader.getInstance().put("contactConfig", contactConfig);
        Log.d("hptest","打开传参:"+contactConfig);
    }

    @NonNull
    @Override
    public ActivityContactBinding inflateView() {
        return ActivityContactBinding.inflate(getLayoutInflater());
    }

    /**
     * 返回
     */
    public boolean goBack(String step) {
        // Both branches step back in web history while there is history and the current URL is
        // non-empty and differs from homeUrl. They differ only in how the screen is left: with an
        // appId the stack entry is popped, otherwise the activity finishes.
        if (!TextUtils.isEmpty(appId)) {
            if (webView.canGoBack() && !TextUtils.isEmpty(webView.getUrl()) && !webView.getUrl().equals(homeUrl)) {
                webView.goBack();
            } else {
                C2AppStackManager.getInstance().popMicroApp(appId+stackSuffix);
            }
        } else {
            if (webView.canGoBack() && !TextUtils.isEmpty(webView.getUrl()) && !webView.getUrl().equals(homeUrl)) {
                webView.goBack();
            } else {
                finish();
            }
        }
        return true;
    }

    @Override
    public void initData(@NonNull ActivityContactBinding contactBinding) {
        // Without a stored record for the contact app code, nothing is wired or loaded, and appId
        // stays null, so a later back finishes the activity.
        C2MicroAppBean bean = C2AppDbHelper.getInstance().getMicroAppDao().queryByCodeFirst(C2AppConstant.CONTACT_CODE);

        if (bean != null) {

            appId = bean.getAppId();
            contactBinding.contactWebview.initJsBridge(this, bean.getAppId());

            contactBinding.contactWebview.addLifeCycleObserver(this.getLifecycle());

            contactBinding.contactWebview.setWebViewClient(new C2WebviewClient());
            contactBinding.contactWebview.setWebChromeClient(new C2WebChromeClient(this));
            contactBinding.contactWebview.setC2WebViewUiCallBack(new C2WebViewUiCallBack() {
                @Override
                public void fallBack(C2JsBridgeCallback callback) {
                    super.fallBack(callback);
                    // Storing the callback switches the hardware back key over to the page.
                    fallBackCallback = callback;
                }

                @Override
                public void goBack(String step) {
                    super.goBack(step);
                    C2ContactActivity.this.goBack(step);
                }

                @Override
                public void setChooseLocalFileCallback(C2JsBridgeCallback callback) {
                    super.setChooseLocalFileCallback(callback);
                }

                @Override
                public void setMenu(List<C2MenuItemBean> menuList, C2JsBridgeCallback callback) {
                    super.setMenu(menuList, callback);
                }

                @Override
                public void setOnSelectMembersCallback(C2JsBridgeCallback callback) {
                    super.setOnSelectMembersCallback(callback);
                }

                @Override
                public void setProgressBarColor(String colorStr) {
                    super.setProgressBarColor(colorStr);
                }

                @Override
                public void setRefreshCallBack(C2JsBridgeCallback callback) {
                    super.setRefreshCallBack(callback);
                }

                @Override
                public void setRefreshStatus(C2PullRefreshEnum pullRefreshEnum) {
                    super.setRefreshStatus(pullRefreshEnum);
                }

                @Override
                public void setRightText(String imageDefualt, String imageSecond, String text, C2JsBridgeCallback callback) {
                    super.setRightText(imageDefualt, imageSecond, text, callback);
                }

                @Override
                public void setTitleName(String title) {
                    super.setTitleName(title);
                }


                @Override
                public void orientation(String direction, C2JsBridgeCallback onSuccess, C2JsBridgeCallback onFail) {
                    super.orientation(direction, onSuccess, onFail);

                    // "left" maps to landscape and "right" to reverse landscape. Any other value,
                    // including null, calls onFail and returns without changing orientation or
                    // calling onSuccess.
                    if ("left".equals(direction)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if ("right".equals(direction)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if ("portrait".equals(direction)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        if (onFail != null) {
                            onFail.apply();
                        }
                        return;
                    }

                    if (onSuccess != null) {
                        onSuccess.apply();
                    }
                }

                @Override
                public void startAcForResult(Intent intent) {
                    super.startAcForResult(intent);
                }

                @Override
                public void close(String appId, int layers) {
                    super.close(appId, layers);
                    C2ContactActivity.this.close(appId, layers);
                }

                @Override
                public void quit() {
                    super.quit();
                    C2ContactActivity.this.quit();
                }
            });


            // Examples of the start file: "main.html" becomes "/main.html", "/main.html" stays as
            // it is, and an empty or null value falls back to "/index.html".
            String fileStr = "/index.html";
            if (!TextUtils.isEmpty(bean.getStartFile())) {
                if (bean.getStartFile().startsWith("/")) {
                    fileStr = bean.getStartFile();
                } else {
                    fileStr = "/" + bean.getStartFile();
                }
            }
            C2MicroStackBean microStackBean = new C2MicroStackBean(this, bean.getAppId());
            // The entry is marked as a contact page and pushed onto the micro-app stack before the
            // page loads.
            microStackBean.setPageType(C2MicroStackBean.ActivityType.CONTACT);
            C2AppStackManager.getInstance().pushMicroApp(microStackBean);
            // The URL joins the virtual host for the app's local path, the start file and the hash
            // route, as in host + "/index.html" + "#/address/check". The same string is kept as
            // homeUrl for the comparison in goBack.
            String url = C2ContainerVirtualDomainHelper.getInstance().queryMicroHost(bean.getAppId(), bean.getLocalPath()) + fileStr + "#/address/check";
            contactBinding.contactWebview.loadUrl(url);
            homeUrl = url;
        }
    }

    @NonNull
    @Override
    public String getPluginName() {
        return "C2ContactActivity";
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it goes to the page's registered callback when there is one,
        // otherwise to goBack. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.fallBackCallback != null) {
                this.fallBackCallback.apply();
            } else {
                this.goBack("");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes the watermark each time the screen resumes.
        C2WaterMarkManager.removeMark(this);
    }

    public void close(String appId, int layers) {
        // Pops one stack entry per layer, keyed by this activity's appId and suffix; zero or
        // negative layers pop nothing.
        for (int i = 0; i < layers; i++) {
            C2AppStackManager.getInstance().popMicroApp(this.appId + stackSuffix);
        }
        // finish() is reached only when both appId and stackSuffix are null.
        if (this.appId == null && stackSuffix == null) {
            finish();
        }
    }

    public void quit() {
        // With a null appId, string concatenation makes the key "null" followed by the suffix.
        C2AppStackManager.getInstance().popToMicroApp(appId + stackSuffix);
    }
}
