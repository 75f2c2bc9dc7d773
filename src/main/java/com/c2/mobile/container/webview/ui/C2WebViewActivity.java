/*
 * Hosts a web page for a micro app behind the "/micro/Container" route. initData reads the URL and
 * display parameters from the intent extras or a restored bundle, styles the title bar, may
 * request the micro app through a JumpListener, then calls loadWebView; it uses the binding and
 * webView that initView assigns, so initView must run first. Page calls arrive through the
 * C2WebViewUiCallBack set in loadWebView; those that open another screen keep the page's callbacks
 * in fields and start it with a request code, which onActivityResult matches to answer them. The
 * back key, title bar and page all share goBack.
 */
package com.c2.mobile.container.webview.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.c2.mobile.container.R;
import com.c2.mobile.container.bean.C2ContactSelectedBean;
import com.c2.mobile.container.bean.C2FileBean;
import com.c2.mobile.container.bean.C2MenuItemBean;
import com.c2.mobile.container.bean.C2PullRefreshEnum;
import com.c2.mobile.container.bean.C2SignBean;
import com.c2.mobile.container.bean.C2SignPdfBean;
import com.c2.mobile.container.bean.C2TitleBarBean;
import com.c2.mobile.container.databinding.ActivityWebviewBinding;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.plugins.route.C2IntentPoolManager;
import com.c2.mobile.container.view.C2DropDownMenu;
import com.c2.mobile.container.webview.view.C2WebChromeClient;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.container.webview.view.C2WebViewUiCallBack;
import com.c2.mobile.container.webview.view.C2WebviewClient;
import com.c2.mobile.core.permission.C2PermissionGroup;
import com.c2.mobile.core.permission.C2PermissionManager;
import com.c2.mobile.core.util.FileUtils;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.app.C2AppManager;
import com.c2.mobile.runtime.app.C2ContainerVirtualDomainHelper;
import com.c2.mobile.runtime.app.C2VersionCheckManager;
import com.c2.mobile.runtime.app.C2VersionUpdateDialog;
import com.c2.mobile.runtime.base.C2ViewBindActivity;
import com.c2.mobile.runtime.bean.C2DropMenuBean;
import com.c2.mobile.runtime.bean.C2MicroStackBean;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.config.C2ConfigManager;
import com.c2.mobile.runtime.filemanager.C2FileManager;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.router.C2ARouterUtils;
import com.c2.mobile.runtime.stack.C2AppStackManager;
import com.c2.mobile.runtime.util.C2SoftHideKeyBoardUtil;
import com.c2.mobile.runtime.view.PreMenuItem;
import com.c2.mobile.runtime.view.TitleBar;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/micro/Container")
public class C2WebViewActivity extends C2ViewBindActivity<ActivityWebviewBinding> {

    /**
     * Start URL of the page. goBack exits instead of stepping back once the current URL equals it,
     * and ShowPageRunnable loads a micro app result only while it is empty; reloadWebView replaces
     * it.
     */
    public String url;
    public String title;
    public String navBgColor;
    public String orientation;
    /**
     * Raw micro app parameter string taken from C2WebViewParams, handed out unchanged by
     * getC2_microApp_params.
     */
    public String microAppParams;
    public boolean navHidden = false;
    /**
     * appId and tag are joined with + as the stack key for popMicroApp and popToMicroApp; a null
     * part becomes the text "null", so appId "app1" with no tag gives "app1null". A non-empty
     * appId also makes goBack and the close button pop the micro app stack instead of calling
     * finish.
     */
    public String appId;
    public String tag;
    /**
     * Launch parameters: the intent extras when present, otherwise the copy restored from
     * onSaveInstanceState under "mBundle".
     */
    public Bundle savedBundle;
    /**
     * Assigned in initView; initData, setMenu, setRightText and the page callbacks reach the title
     * bar and loading overlay through it.
     */
    public ActivityWebviewBinding binding;
    public C2WebView webView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Last parameter given to goBack; the title bar close button reports it to jsCallback when it
     * is non-empty.
     */
    public String backParam;
    // js 回调
    public C2JsBridgeCallback jsCallback;
    public String jsCallbackTag;
    /**
     * chooseFileCallback through captureCallback are stored by the page callbacks in loadWebView
     * and answered in onActivityResult by request code: 1001 file, 1000 scan, 1002 sign, 1003 PDF,
     * 10001 capture.
     */
    public C2JsBridgeCallback chooseFileCallback;
    public C2JsBridgeCallback scanCallback;
    public C2JsBridgeCallback signCallback;
    public C2JsBridgeCallback signCancelCallback;
    public C2JsBridgeCallback signPdfCallback;
    public C2JsBridgeCallback signPdfCancelCallback;
    /**
     * Once the page sets it, the back key and the title bar back button call it instead of goBack,
     * leaving back navigation to the page.
     */
    public C2JsBridgeCallback fallBackCallback;
    public C2JsBridgeCallback captureCallback;
    /**
     * Drop-down data rebuilt by each non-empty setMenu; the more button's handler reads it when
     * the menu opens.
     */
    public List<C2DropMenuBean> menuItems;
    /**
     * Same view as binding.mTitleBar; goBack uses it to show the close button while web history
     * remains.
     */
    public TitleBar titleBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored before super.onCreate so the copy exists before anything super.onCreate runs;
        // initData still prefers the intent extras over it.
        if (savedInstanceState != null) {
            savedBundle = savedInstanceState.getBundle("mBundle");
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "mBundle" key onCreate reads, so the launch parameters survive
        // recreation; nothing is written when there were none.
        if (savedBundle != null) {
            outState.putBundle("mBundle", savedBundle);
        }
    }

    @NonNull
    @Override
    public ActivityWebviewBinding inflateView() {
        return ActivityWebviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(@NonNull ActivityWebviewBinding binding) {
        super.initData(binding);
        // Intent extras win over a restored bundle; with neither, only loadWebView with a null URL
        // runs, which does nothing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            savedBundle = getIntent().getExtras();
        }
        if (savedBundle != null) {
            appId = savedBundle.getString("appId");
            tag = savedBundle.getString("tag");
            // Only a non-empty appId registers this screen on the micro app stack; goBack, close
            // and quit later address it by appId + tag.
            if (!TextUtils.isEmpty(appId)) {
                C2AppStackManager.getInstance().pushMicroApp(
                    new C2MicroStackBean(this, appId).setTag(tag));
            }
            url = savedBundle.getString("url");
            jsCallbackTag = savedBundle.getString("jsCallbackTag");
            jsCallback = C2IntentPoolManager.getInstance().getJsCallback(jsCallbackTag);
            // The value is cast directly, so another type under "webViewParams" throws
            // ClassCastException; a missing one skips all styling and the micro app request,
            // leaving just the plain URL load.
            C2WebViewParams params = (C2WebViewParams) savedBundle.getSerializable(
                "webViewParams");
            if (params != null) {
                title = params.getTitle();
                navBgColor = params.getNavBgColor();
                params.getNavTextColor();
                navHidden = params.isNavHidden();
                orientation = params.getOrientation();
                this.binding.mTitleBar.setTitle(title);
                // Background color precedence: the page's navBgColor, with "#" prefixed when it
                // contains none (e.g. "1E90FF" becomes "#1E90FF"), then the app config's navi
                // color used as given, then white.
                int color;
                if (!TextUtils.isEmpty(navBgColor)) {
                    color = Color.parseColor(
                        navBgColor.contains("#") ? navBgColor : "#" + navBgColor);
                } else if (C2ConfigManager.getInstance().getAppConfig() != null &&
                    !TextUtils.isEmpty(C2ConfigManager.getInstance().getAppConfig().getNaviColor())) {
                    color = Color.parseColor(
                        C2ConfigManager.getInstance().getAppConfig().getNaviColor());
                } else {
                    color = getResources().getColor(R.color.white, null);
                }
                this.binding.mTitleBar.setNavigationBgColor(color);
                // Hiding the bar also hides its back and close buttons, so leaving then depends on
                // the back key or page calls.
                if (navHidden) {
                    this.binding.mTitleBar.setVisibility(View.GONE);
                }
                // Only the exact value "landscape" forces landscape here; any other value keeps
                // the default, and the page can change it later through orientation().
                if ("landscape".equals(orientation)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                microAppParams = params.getC2_microApp_params();
                /**
                 * 处理微应用跳转加载
                 * 有微应用时不做加载，等微应用变更时加载，url不为空时不做加载，微应用变化时弹窗提示
                 * */
                if (params.getJumpFromTag() == 1 || params.getJumpFromTag() == 2) {
                    // 显示加载微应用弹窗
                    try {
                        // A failure to load the loading GIF is only printed and does not stop the
                        // micro app request.
                        Glide.with(binding.ivMicroLoading).asGif()
                            .load(R.mipmap.micro_loading).into(binding.ivMicroLoading);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The overlay covers the page only when there is no URL yet; with a URL the
                    // page loads at once below, and a later micro app result can at most offer an
                    // update dialog.
                    if (TextUtils.isEmpty(url)) {
                        binding.linearMicroLoading.setVisibility(View.VISIBLE);
                    } else {
                        binding.linearMicroLoading.setVisibility(View.GONE);
                    }
                    // The request is for this single app id; JumpListener posts its results to the
                    // UI thread, where ShowPageRunnable hides the overlay and loads or offers the
                    // page.
                    ArrayList<String> apps = new ArrayList<>();
                    apps.add(params.getAppId());
                    C2AppManager.requestMicroApp(apps, params, new JumpListener(this, binding));
                }
            }
        }
        // Runs on every path; with an empty URL it does nothing and the page waits for
        // ShowPageRunnable to load it.
        loadWebView(url);
    }

    @Override
    public void initView(@NonNull ActivityWebviewBinding binding) {
        C2SoftHideKeyBoardUtil.assistActivity(this);
        webView = binding.webView;
        refreshLayout = binding.refreshLayout;
        // Pull-to-refresh stays off until the page sends C2PullRefreshEnum.ENABLE through
        // setRefreshStatus.
        refreshLayout.setEnabled(false);
        // A pull calls the page's refresh callback (listener.refresh); the page ends it with ui.pullToRefreshStop.
        refreshLayout.setOnRefreshListener(() -> {
            if (webView.getC2WebViewUiCallBack() != null) {
                webView.getC2WebViewUiCallBack().dispatchOnRefresh();
            }
        });
        // Stored for initData, setMenu, setRightText and the page callbacks, which use the field
        // rather than a parameter; titleBar is the same view, used by goBack.
        this.binding = binding;
        titleBar = binding.mTitleBar;
        // 设置头部返回事件
        binding.mTitleBar.setBackClickListener(view -> {
            // The page's fallBack callback takes precedence; otherwise goBack gets an empty
            // parameter, so nothing is reported to jsCallback.
            if (fallBackCallback != null) {
                fallBackCallback.apply();
            } else {
                goBack("");
            }
            return null;
        });
        binding.mTitleBar.setCloseClickListener(view -> {
            // The close button reports the backParam left by the last goBack, not a new one, and
            // leaves jsCallback in the pool; with an appId it pops the micro app stack instead of
            // finishing.
            if (jsCallback != null && !TextUtils.isEmpty(backParam)) {
                jsCallback.apply(backParam);
            }
            if (!TextUtils.isEmpty(appId)) {
                C2AppStackManager.getInstance().popMicroApp(appId + tag);
            } else {
                finish();
            }
            return null;
        });
    }

    /**
     * Empty hook called after the page-triggered update dialog is shown, so a subclass can
     * override it to track the dialog.
     */
    public void onVersionDialogShow(C2VersionUpdateDialog dialog) {
    }

    /**
     * Empty hook that ShowPageRunnable calls with the micro app update dialog it creates.
     */
    public void onMicVersionDialogShow(Dialog dialog) {
    }

    public void loadWebView(String url) {
        // An empty URL leaves the web view untouched; otherwise each call attaches the JS bridge,
        // the lifecycle observer, both clients and the UI callback before loading.
        if (!TextUtils.isEmpty(url)) {
            C2Log.i("C2WebViewActivity loadUrl = " + url);
            webView.initJsBridge(this, appId);
            webView.addLifeCycleObserver(getLifecycle());
            webView.setWebViewClient(new C2WebviewClient() {
                @Override
                public void onReceivedSslError(
                    WebView webView, SslErrorHandler sslErrorHandler,
                    SslError sslError) {
                    // Every SSL error cancels the load.
                    sslErrorHandler.cancel();
                }
            });
            webView.setWebChromeClient(new C2WebChromeClient(this) {
                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only audio and video capture are offered to the user; e.g. a request
                            // for VIDEO_CAPTURE plus another resource grants just VIDEO_CAPTURE on
                            // Allow, and a request with neither shows no dialog.
                            List<String> resources = new ArrayList<>();
                            String[] requested = request.getResources();
                            if (requested != null) {
                                for (String resource : requested) {
                                    if ("android.webkit.resource.AUDIO_CAPTURE".equals(resource) ||
                                        "android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                                        resources.add(resource);
                                    }
                                }
                            }
                            if (resources.isEmpty()) {
                                return;
                            }
                            // The dialog cannot be dismissed without a choice, so a shown request
                            // ends in grant or deny, and Allow grants only the filtered list.
                            new AlertDialog.Builder(C2WebViewActivity.this)
                                .setTitle("权限提示!")
                                .setMessage(request.getOrigin() + " 请求使用相机或麦克风，是否允许?")
                                .setPositiveButton("允许", (dialog, which) ->
                                    request.grant(resources.toArray(new String[0])))
                                .setNegativeButton("拒绝", (dialog, which) -> request.deny())
                                .setCancelable(false)
                                .show();
                        }
                    });
                    super.onPermissionRequest(request);
                }
            });
            // Each override calls the base implementation and then acts on this activity, mostly
            // by delegating to the activity method of the same name; setRefreshStatus does the two
            // in the other order.
            webView.setC2WebViewUiCallBack(new C2WebViewUiCallBack() {
                @Override
                public void setTitleName(String titleName) {
                    super.setTitleName(titleName);
                    binding.mTitleBar.setTitle(titleName);
                }

                @Override
                public void setMenu(List<C2MenuItemBean> data, C2JsBridgeCallback callback) {
                    super.setMenu(data, callback);
                    C2WebViewActivity.this.setMenu(data, callback);
                }

                @Override
                public void setRightText(String text, String color, String iconUrl,
                    C2JsBridgeCallback callback) {
                    super.setRightText(text, color, iconUrl, callback);
                    C2WebViewActivity.this.setRightText(text, color, iconUrl, callback);
                }

                @Override
                public void setProgressBarColor(String progressBarColor) {
                    super.setProgressBarColor(progressBarColor);
                }

                @Override
                public void scan(C2JsBridgeCallback jsCallBack, C2JsBridgeCallback errorCallback) {
                    super.scan(jsCallBack, errorCallback);
                    scanCallback = jsCallBack;
                    // The notice sits at the top of the screen during the permission request, is
                    // shown only while the camera is not yet granted, and both outcomes dismiss
                    // it.
                    AlertDialog notifyDialog = new AlertDialog.Builder(C2AppStackManager.getInstance()
                        .currentActivity())
                        .setTitle("权限提示!")
                        .setMessage("扫码功能需要使用到相机，请同意权限申请!").create();
                    notifyDialog.getWindow().setGravity(Gravity.TOP);
                    if (!C2PermissionManager.with(C2WebViewActivity.this)
                        .checkPermission(Manifest.permission.CAMERA)) {
                        notifyDialog.show();
                    }
                    // With the permission, the scan screen starts with request code 1000: the
                    // plugin's scan class from the stack's current activity when both exist,
                    // otherwise the "/scan/capture" route from this activity. A 1000 result that
                    // reaches this activity goes to scanCallback.
                    requestPermission(C2PermissionGroup.CAMERA.getP(), permissions -> {
                        if (C2AbsRuntimePlugins.getInstance().getScanAcClass() != null &&
                            C2AppStackManager.getInstance().currentActivity() != null) {
                            Intent intent = new Intent(C2AppStackManager.getInstance()
                                .currentActivity(),
                                C2AbsRuntimePlugins.getInstance().getScanAcClass());
                            C2AppStackManager.getInstance().currentActivity()
                                .startActivityForResult(intent, 1000);
                        } else {
                            C2ARouterUtils.navigation(
                                "/scan/capture", null, C2WebViewActivity.this,
                                1000);
                        }
                        notifyDialog.dismiss();
                        return null;
                    }, permissions -> {
                        showShortToast("请授权相机权限！");
                        notifyDialog.dismiss();
                        return null;
                    });
                }

                @Override
                public void switchMainTab(String tabName) {
                    super.switchMainTab(tabName);
                    // Without a custom main class the tab switch does nothing; otherwise that
                    // activity is started with the tab name in the "switchMainTab" extra.
                    if (C2AbsRuntimePlugins.getInstance().getCustomMainClass() != null) {
                        Intent intent = new Intent(C2WebViewActivity.this,
                            C2AbsRuntimePlugins.getInstance().getCustomMainClass());
                        intent.putExtra("switchMainTab", tabName);
                        startActivity(intent);
                    }
                }

                @Override
                public void signAnnotation(C2JsBridgeCallback signCallback,
                    C2JsBridgeCallback signCancelCallback) {
                    super.signAnnotation(signCallback, signCancelCallback);
                    C2WebViewActivity.this.signCallback = signCallback;
                    C2WebViewActivity.this.signCancelCallback = signCancelCallback;
                    // Same launch pattern as scan with request code 1002 and the "/sign/Agree"
                    // route, but without a permission step; the returned path picks signCallback
                    // or signCancelCallback.
                    if (C2AbsRuntimePlugins.getInstance().getSignAcClass() != null &&
                        C2AppStackManager.getInstance().currentActivity() != null) {
                        Intent intent = new Intent(C2AppStackManager.getInstance().currentActivity(),
                            C2AbsRuntimePlugins.getInstance().getSignAcClass());
                        C2AppStackManager.getInstance().currentActivity()
                            .startActivityForResult(intent, 1002);
                    } else {
                        C2ARouterUtils.navigation("/sign/Agree", null, C2WebViewActivity.this,
                            1002);
                    }
                }

                @Override
                public void pdfAnnotation(C2JsBridgeCallback signPdfCallback,
                    C2JsBridgeCallback signPdfCancelCallback, String name, String filePath, String lic, String fileName, boolean pdfPreview) {
                    super.pdfAnnotation(signPdfCallback, signPdfCancelCallback, name, filePath, lic, fileName, pdfPreview);
                    C2WebViewActivity.this.signPdfCallback = signPdfCallback;
                    C2WebViewActivity.this.signPdfCancelCallback = signPdfCancelCallback;
                    try {
                        // A null filePath makes new File throw NullPointerException; that, any
                        // other exception and a missing file all end in the cancel callback
                        // without opening a screen.
                        File file = new File(filePath);
                        if (file.exists()) {
                            // Launch options for the PDF screen, sent either as intent extras or
                            // as the route bundle.
                            Bundle bundle = new Bundle();
                            bundle.putString("demo_name", name);
                            bundle.putString("demo_filename", fileName);
                            bundle.putString("demo_lic", lic);
                            bundle.putString("demo_filePath", filePath);
                            bundle.putBoolean("demo_T7Mode", true);
                            bundle.putBoolean("demo_vectorsign", true);
                            bundle.putBoolean("demo_pdfPreview", pdfPreview);
                            bundle.putInt("demo_viewMode", 0);
                            bundle.putInt("demo_meetingrole", 0);
                            // Launch with request code 1003, from the stack's current activity
                            // when the plugin's PDF class exists, otherwise through the
                            // "/sign/Pdf" route.
                            if (C2AbsRuntimePlugins.getInstance()
                                .getPdfAnnotationAcClass() != null &&
                                C2AppStackManager.getInstance().currentActivity() != null) {
                                Intent intent = new Intent(C2AppStackManager.getInstance()
                                    .currentActivity(),
                                    C2AbsRuntimePlugins.getInstance().getPdfAnnotationAcClass());
                                intent.putExtras(bundle);
                                C2AppStackManager.getInstance().currentActivity()
                                    .startActivityForResult(intent, 1003);
                            } else {
                                C2ARouterUtils.navigation("/sign/Pdf", bundle,
                                    C2WebViewActivity.this, 1003);
                            }
                        } else {
                            C2Log.e("pdfAnnotation file not found");
                            C2WebViewActivity.this.signPdfCancelCallback.apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        C2Log.e("pdfAnnotation error: " + e.getMessage());
                        C2WebViewActivity.this.signPdfCancelCallback.apply();
                    }
                }

                @Override
                public void close(String closeParam, int numbers) {
                    super.close(closeParam, numbers);
                    C2WebViewActivity.this.close(closeParam, numbers);
                }

                @Override
                public void startAcForResult(Intent startAcForResult) {
                    super.startAcForResult(startAcForResult);
                }

                @Override
                public void setOnSelectedContactCallback(C2ContactSelectedBean contactSelectedBean) {
                    super.setOnSelectedContactCallback(contactSelectedBean);
                }

                @Override
                public void quit() {
                    super.quit();
                    C2WebViewActivity.this.quit();
                }

                @Override
                public void setChooseLocalFileCallback(C2JsBridgeCallback chooseLocalFile) {
                    super.setChooseLocalFileCallback(chooseLocalFile);
                    // The storage permission gates the picker, which reports back under request
                    // code 1001; on denial nothing is opened.
                    C2WebViewActivity.this.chooseFileCallback = chooseLocalFile;
                    C2WebViewActivity.this.requestPermission(C2PermissionGroup.STORAGE.getP(),
                        permissions -> {
                            C2FileManager.readLocalFile(C2WebViewActivity.this, 1001);
                            return null;
                        }, permissions -> {
                            // 请求文件读写权限失败，不影响流程
                            return null;
                        });
                }

                @Override
                public void fallBack(C2JsBridgeCallback fallBack) {
                    super.fallBack(fallBack);
                    C2WebViewActivity.this.fallBackCallback = fallBack;
                }

                @Override
                public void orientation(String orientation, C2JsBridgeCallback orientationSuccess,
                    C2JsBridgeCallback orientationFailed) {
                    super.orientation(orientation, orientationSuccess, orientationFailed);
                    // "left", "right" and "portrait" map to landscape, reverse landscape and
                    // portrait; any other value, null included, leaves the orientation alone and
                    // calls only orientationFailed.
                    if ("left".equals(orientation)) {//横屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if ("right".equals(orientation)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if ("portrait".equals(orientation)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        if (orientationFailed != null) {
                            orientationFailed.apply();
                        }
                        return;
                    }
                    if (orientationSuccess != null) {
                        orientationSuccess.apply();
                    }
                }

                @Override
                public void goBack(String backParam) {
                    super.goBack(backParam);
                    C2WebViewActivity.this.goBack(backParam);
                }

                @Override
                public void setRefreshStatus(C2PullRefreshEnum refreshEnum) {
                    C2WebViewActivity.this.setRefreshStatus(refreshEnum);
                    super.setRefreshStatus(refreshEnum);
                }

                @Override
                public void setOnSelectMembersCallback(C2JsBridgeCallback callback) {
                    super.setOnSelectMembersCallback(callback);
                }

                @Override
                public void setRefreshCallBack(C2JsBridgeCallback refreshCallBack) {
                    super.setRefreshCallBack(refreshCallBack);
                }

                @Override
                public void onCapture(C2JsBridgeCallback captureCallback) {
                    super.onCapture(captureCallback);
                    // Kept for the request code 10001 branch of onActivityResult, which calls it
                    // without arguments.
                    C2WebViewActivity.this.captureCallback = captureCallback;
                }

                @Override
                public void onVersionDialogShow(C2VersionUpdateDialog dialog) {
                    super.onVersionDialogShow(dialog);
                    // A null dialog is ignored; otherwise it is shown here before the activity
                    // hook sees it.
                    if (dialog != null) {
                        dialog.show();
                        C2WebViewActivity.this.onVersionDialogShow(dialog);
                    }
                }
            });
            webView.loadUrl(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10000 with RESULT_OK installs the downloaded APK even without data. Every
        // other branch needs RESULT_OK and non-null data, so a canceled screen answers no page
        // callback, and the sign cancel callbacks run only when OK comes back with an empty path.
        if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
            C2VersionCheckManager.getInstance()
                .startInstallApk(this, C2VersionCheckManager.getInstance().getApkPath());
        } else if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                try {
                    Uri uri = data.getData();
                    // The chosen Uri is turned into a file path; a missing file, or any exception
                    // such as one from a null path, sends nothing to the page.
                    String path = FileUtils.getPath(this, uri);
                    File file = new File(path);
                    if (file.exists()) {
                        C2FileBean fileBean = new C2FileBean();
                        fileBean.setFileName(file.getName());
                        fileBean.setPath(file.getAbsolutePath());
                        fileBean.setSize(file.length());
                        // The MIME type is probed only on API 26 and later, where java.nio.file
                        // exists; below that, or when probing fails or finds nothing, the type
                        // stays unset.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            try {
                                fileBean.setType(Files.probeContentType(file.toPath()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (chooseFileCallback != null) {
                            chooseFileCallback.apply(fileBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1000) {
                try {
                    // The scanned text goes to the page as is, so it is null when the extra is
                    // absent.
                    String codedContent = data.getStringExtra(
                        "codedContent");//得到扫二维码/条码界面传来的扫描结果

                    Bitmap codedBitmap = data.getParcelableExtra("codedBitmap");//得到扫描的二维码图片
                    C2Log.d("扫码结果：" + codedContent);
                    if (scanCallback != null) {
                        scanCallback.apply(codedContent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1002) {
                try {
                    String signPictureLocalPath = data.getStringExtra(
                        "signPictureLocalPath");//得到签批截图本地路径
                    C2Log.d("签字截图本地路径：" + signPictureLocalPath);
                    // A non-empty path goes to signCallback wrapped in C2SignBean; an empty or
                    // absent one calls signCancelCallback instead.
                    if (!TextUtils.isEmpty(signPictureLocalPath)) {
                        if (signCallback != null) {
                            C2SignBean c2SignBean = new C2SignBean();
                            c2SignBean.setSignPictureLocalPath(signPictureLocalPath);
                            signCallback.apply(c2SignBean);
                        }
                    } else {
                        if (signCancelCallback != null) {
                            signCancelCallback.apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1003) {
                try {
                    String signPdfLocalPath = data.getStringExtra("signPdfLocalPath");//得到签批pdf本地路径
                    C2Log.d("签批pdf本地路径：" + signPdfLocalPath);
                    // Same rule as the sign branch, using C2SignPdfBean and the PDF callbacks.
                    if (!TextUtils.isEmpty(signPdfLocalPath)) {
                        if (signPdfCallback != null) {
                            C2SignPdfBean c2SignPdfBean = new C2SignPdfBean();
                            c2SignPdfBean.setSignPdfLocalPath(signPdfLocalPath);
                            signPdfCallback.apply(c2SignPdfBean);
                        }
                    } else {
                        if (signPdfCancelCallback != null) {
                            signPdfCancelCallback.apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 10001) {
                try {
                    // Any exception from the capture callback, including when none was set, is
                    // only printed.
                    captureCallback.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * ENABLE and DISABLE switch the pull gesture on and off, STOP ends a running refresh
     * animation, and any other value changes nothing.
     */
    public void setRefreshStatus(C2PullRefreshEnum pullRefreshEnum) {
        if (pullRefreshEnum == C2PullRefreshEnum.ENABLE) {
            refreshLayout.setEnabled(true);
        } else if (pullRefreshEnum == C2PullRefreshEnum.DISABLE) {
            refreshLayout.setEnabled(false);
        } else if (pullRefreshEnum == C2PullRefreshEnum.STOP) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds two lists from data. The field menuItems feeds the drop-down, while the local list of
     * the same name holds every item for the bar. Null or empty data leaves the current menu in
     * place.
     */
    public void setMenu(List<C2MenuItemBean> data, final C2JsBridgeCallback callback) {
        if (data != null && data.size() > 0) {
            menuItems = new ArrayList<>();
            // every item: with more than two the bar shows only its "more" button, which opens the drop-down
            for (int i = 0; i < data.size(); i++) {
                C2DropMenuBean drop = new C2DropMenuBean();
                drop.setId(data.get(i).getId());
                drop.setName(data.get(i).getText());
                drop.setIconUrl(data.get(i).getIconUrl());
                menuItems.add(drop);
            }
            ArrayList<PreMenuItem> menuItems = new ArrayList<>();
            for (C2MenuItemBean item : data) {
                PreMenuItem ii = new PreMenuItem(item.getId(),
                    item.getIconUrl(), -1,
                    item.getText(), data.size() > 2);
                menuItems.add(ii);
            }
            // Always true here because data is non-empty. A bar item click sends that item's id in
            // a C2TitleBarBean, and the more button opens a drop-down anchored at the bar's first
            // right view.
            if (menuItems.size() > 0) {
                binding.mTitleBar.setMenu(this, menuItems, null,
                    (PreMenuItem item, View view) -> {
                        if (callback != null) {
                            C2TitleBarBean titleBarBean = new C2TitleBarBean(
                                item.getId());
                            callback.apply(titleBarBean);
                        }
                        return null;
                    }, () -> {
                        C2DropDownMenu menu = new C2DropDownMenu(1,
                            C2WebViewActivity.this);
                        // Reads the field, not the shadowing local list.
                        menu.setData(C2WebViewActivity.this.menuItems)
                            .setOnItemSelectListener(new DropMenuItemListener(new TitleBarCallback(callback)));
                        menu.showPopupWindow(binding.mTitleBar.getFirstRightView());
                        return null;
                    });
            }
        }
    }

    /**
     * Text or an icon yields one bar item with an empty id and the given color, whose click calls
     * the callback with no arguments; with both empty the bar menu is cleared.
     */
    public void setRightText(String text, String color, String iconUrl, final C2JsBridgeCallback callback) {
        if (!TextUtils.isEmpty(iconUrl) || !TextUtils.isEmpty(text)) {
            ArrayList<PreMenuItem> menuItems = new ArrayList<>();
            PreMenuItem ii = new PreMenuItem("", iconUrl,
                -1,
                text, false, color);
            menuItems.add(ii);
            binding.mTitleBar.setMenu(this, menuItems, null,
                (PreMenuItem item, View view) -> {
                    if (callback != null) {
                        callback.apply();
                    }
                    return null;
                }, () -> {
                    return null;
                });
        } else {
            binding.mTitleBar.clearMenu();
        }
    }

    /**
     * Steps back in web history only when there is history and the current URL is non-empty and
     * differs from the start url; e.g. opened at A and moved to B, the first call returns to A and
     * the next one exits. Exiting reports a non-empty backParam to jsCallback and drops it from
     * the pool, then pops the micro app by appId + tag or, without an appId, finishes. Always
     * returns true.
     */
    public boolean goBack(String backParam) {
        // Saved before any exit so the close button can report it later.
        this.backParam = backParam;
        if (!TextUtils.isEmpty(appId)) {
            if (webView.canGoBack() && !TextUtils.isEmpty(webView.getUrl()) &&
                !webView.getUrl().equals(url)) {
                webView.goBack();
                // The close button is shown while history remains after the step back.
                titleBar.showCloseBtn(webView.canGoBack());
            } else {
                if (jsCallback != null && !TextUtils.isEmpty(backParam)) {
                    jsCallback.apply(backParam);
                    C2IntentPoolManager.getInstance().removeJsCallback(jsCallbackTag);
                }
                C2AppStackManager.getInstance().popMicroApp(appId + tag);
            }
        } else {
            if (webView.canGoBack() && !TextUtils.isEmpty(webView.getUrl()) &&
                !webView.getUrl().equals(url)) {
                webView.goBack();
                titleBar.showCloseBtn(webView.canGoBack());
            } else {
                if (jsCallback != null && !TextUtils.isEmpty(backParam)) {
                    jsCallback.apply(backParam);
                    C2IntentPoolManager.getInstance().removeJsCallback(jsCallbackTag);
                }
                finish();
            }
        }
        return true;
    }

    /**
     * Reports a non-empty closeParam to jsCallback and drops it from the pool, then pops the appId
     * + tag entry numbers times, so zero or a negative count pops nothing. finish runs only when
     * appId and tag are both null, so a screen with only one of them set relies on the pops alone.
     */
    public void close(String closeParam, int numbers) {
        if (jsCallback != null && !TextUtils.isEmpty(closeParam)) {
            jsCallback.apply(closeParam);
            C2IntentPoolManager.getInstance().removeJsCallback(jsCallbackTag);
        }
        for (int i = 0; i < numbers; i++) {
            C2AppStackManager.getInstance().popMicroApp(appId + tag);
        }
        if (appId == null && tag == null) {
            finish();
        }
    }

    public void quit() {
        // Uses the same appId + tag key as popMicroApp.
        C2AppStackManager.getInstance().popToMicroApp(appId + tag);
    }

    public String getC2_microApp_params() {
        return microAppParams;
    }

    public void reloadWebView(String url) {
        // Also replaces the start url, so goBack's start-page check and ShowPageRunnable's
        // empty-url check both see the new page; ReloadDialogCallback calls this with the micro
        // app's URL.
        if (!TextUtils.isEmpty(url)) {
            // 更新url 防止重新加载微应用
            this.url = url;
            C2ContainerVirtualDomainHelper.getInstance().currentMicroHaveUpdate();
            webView.loadUrl(url);
        }
    }

    /**
     * The page's menu callback, for the drop-down's items.
     */
    public static class TitleBarCallback {
        public final C2JsBridgeCallback callback;

        public TitleBarCallback(C2JsBridgeCallback callback) {
            this.callback = callback;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the system never finishes the activity directly; it
        // follows the same fallBack-then-goBack rule as the title bar button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fallBackCallback != null) {
                fallBackCallback.apply();
            } else {
                goBack("");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
