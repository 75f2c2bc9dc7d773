/*
 * Shows a mini-app page in a C2WebView, with the page given by url and the app by appId. Both
 * values come from the two-argument constructor or, after the fragment is recreated, from the
 * saved-state bundle. initView grabs the web view and a status-bar spacer, and initData then wires
 * the JS bridge, the clients and a UI callback before loading the url. The UI callback turns H5
 * requests such as orientation, scan, org change, tab switch and file choice into calls on the
 * host activity. When the host is C2MainActivity, it stores the JS callbacks in that activity's
 * fields.
 */
package com.c2.mobile.core.kit.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.c2.mobile.container.bean.C2MenuItemBean;
import com.c2.mobile.container.bean.C2PullRefreshEnum;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.webview.view.C2WebChromeClient;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.container.webview.view.C2WebViewUiCallBack;
import com.c2.mobile.container.webview.view.C2WebviewClient;
import com.c2.mobile.core.kit.databinding.FragmentCommonBinding;
import com.c2.mobile.core.permission.C2PermissionGroup;
import com.c2.mobile.core.permission.C2PermissionManager;
import com.c2.mobile.core.util.C2StatusBarUtil;
import com.c2.mobile.core.util.C2ToastUtils;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.base.C2BaseFragment;
import com.c2.mobile.runtime.filemanager.C2FileManager;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.router.C2ARouterUtils;
import com.c2.mobile.runtime.stack.C2AppStackManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class C2CommonFragment extends C2BaseFragment<FragmentCommonBinding> {
    /**
     * Set by the two-argument constructor or restored in onCreate; it decides both what is loaded
     * and how tall the status-bar spacer is.
     */
    public String url;
    public String appId;
    /**
     * Assigned in initView from the binding; it stays null until then, which is why
     * onHiddenChanged checks it.
     */
    public C2WebView mWebView;

    /**
     * Spacer above the web view whose height is reset to either zero or the status bar height
     * depending on the url.
     */
    public View mViewStatusBar;

    /**
     * The system uses this no-arg form when it recreates the fragment, so url and appId start null
     * and must come from the saved bundle.
     */
    public C2CommonFragment() {}

    @NonNull
    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored before super.onCreate so that anything the base class runs during creation
        // already sees the old url and appId.
        if (savedInstanceState != null){
            this.url = savedInstanceState.getString("url");
            this.appId = savedInstanceState.getString("appId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Resumes the web view only when the fragment becomes visible again; hiding does nothing
        // here.
        if (mWebView != null && !hidden){
            mWebView.onResume();
        }
        //此处不显示
        if (url == null) return;
        // Plain substring test: any url containing "mine" or "home" anywhere, such as in a query
        // string, gets a zero-height spacer.
        if (url.contains("mine") || url.contains("home") ) {
            mViewStatusBar.setVisibility(View.VISIBLE);
            // -1 is MATCH_PARENT width and 0 collapses the spacer, so the page reaches the top
            // edge.
            mViewStatusBar.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
        }else {
            mViewStatusBar.setVisibility(View.VISIBLE);
            // Replaces the layout params so the spacer is exactly one status bar tall, pushing the
            // page below it.
            mViewStatusBar.setLayoutParams(new LinearLayout.LayoutParams(-1, C2StatusBarUtil.getStatusBarHeight(getActivity())));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The keys "url" and "appId" must match the ones read back in onCreate.
        super.onSaveInstanceState(outState);
        C2Log.e("状态回收 onSaveInstanceState 保存url = " + url);
        outState.putString("url",url);
        outState.putString("appId",appId);
    }

    /**
     * The values exist only in fields, not in fragment arguments, so onSaveInstanceState is what
     * keeps them across recreation.
     */
    public C2CommonFragment(String url, String appId) {
        this.url = url;
        this.appId = appId;
    }

    @NonNull
    @Override
    public FragmentCommonBinding inflaterView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return FragmentCommonBinding.inflate(inflater);
    }


    @Override
    public void initView(@NonNull FragmentCommonBinding binding) {
        mWebView = binding.webMine;
        mViewStatusBar = binding.viewStatusBar;
    }


    @Override
    public void initData(@NonNull FragmentCommonBinding binding) {
        super.initData(binding);
        // TextUtils.isEmpty covers both null and "", and either one skips all web view setup and
        // shows a toast instead.
        if (!TextUtils.isEmpty(url)) {
            //此处不显示
            if (url.contains("home") || url.contains("mine")) {
                mViewStatusBar.setVisibility(View.INVISIBLE);
                mViewStatusBar.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
            }else {
                mViewStatusBar.setVisibility(View.VISIBLE);
                mViewStatusBar.setLayoutParams(new LinearLayout.LayoutParams(-1, C2StatusBarUtil.getStatusBarHeight(getActivity())));
            }
            // 配置webview
            binding.webMine.initJsBridge(getActivity(), appId);
            // Ties the web view to this fragment's lifecycle so it follows the fragment's resume
            // and pause.
            binding.webMine.addLifeCycleObserver(this.getLifecycle());

            // 设置相关client
            binding.webMine.setWebViewClient(new C2WebviewClient());
            binding.webMine.setWebChromeClient(new C2WebChromeClient(getActivity()));
            binding.webMine.setC2WebViewUiCallBack(new C2WebViewUiCallBack() {
                @Override
                public void orientation(String direction, C2JsBridgeCallback jsCallback, C2JsBridgeCallback callback) {
                    // Maps "left" to landscape, "right" to reverse landscape and "portrait" to
                    // portrait, then answers through jsCallback. Any other value, or a missing
                    // activity, answers through callback instead, and jsCallback is not called.
                    super.orientation(direction, jsCallback, callback);
                    if (getActivity() != null) {
                        if ("left".equals(direction)) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if ("right".equals(direction)) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        } else if ("portrait".equals(direction)) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            if (callback != null) callback.apply();
                            return;
                        }
                        if (jsCallback != null) jsCallback.apply();
                    } else {
                        if (callback != null) callback.apply();
                    }
                }

                @Override
                public void close(String message, int delta) {
                    // close, goBack, quit, setMenu and the other overrides below that only call
                    // super keep the base C2WebViewUiCallBack behaviour unchanged.
                    super.close(message, delta);
                }

                @Override
                public void scan(C2JsBridgeCallback scanCallback, C2JsBridgeCallback permissionCallback) {
                    super.scan(scanCallback, permissionCallback);
                    // Scanning happens only when hosted by C2MainActivity; under any other
                    // activity the request gets no response from this override.
                    if (getActivity() instanceof C2MainActivity) {
                        //保存监听 h5 存储
                        ((C2MainActivity) getActivity()).scanCallback = scanCallback;

                        // Built against the top activity from the app stack so the prompt shows
                        // over whatever screen is current.
                        AlertDialog dialog = new AlertDialog.Builder(C2AppStackManager.getInstance().currentActivity()).
                                setTitle("权限提示!").
                                setMessage("扫码功能需要使用到相机，请同意权限申请!").
                                create();
                        Window window = dialog.getWindow();
                        window.setGravity(Gravity.TOP);

                        // The prompt appears only while camera permission is still missing, but
                        // the permission request below runs in both cases.
                        if (!C2PermissionManager.with(getActivity()).checkPermission(Manifest.permission.CAMERA)) {
                            dialog.show();
                        }
                        requestPermission(C2PermissionGroup.CAMERA.getP(), new Function1<List<? extends String>, Unit>() {
                            @Override
                            public Unit invoke(List<? extends String> strings) {
                                // A scan activity class set on the runtime plugins takes priority;
                                // without one, or without a current activity, the router path
                                // "/scan/capture" is used. Both paths use request code 1000.
                                if (C2AbsRuntimePlugins.getInstance().getScanAcClass() != null && C2AppStackManager.getInstance().currentActivity() != null) {
                                    Intent intent = new Intent(C2AppStackManager.getInstance().currentActivity(), C2AbsRuntimePlugins.getInstance().getScanAcClass());
                                    C2AppStackManager.getInstance().currentActivity().startActivityForResult(intent, 1000);
                                } else {
                                    C2ARouterUtils.navigation("/scan/capture", null
                                            , getActivity(), 1000);
                                }
                                // Dismissed on both grant and denial, so the prompt never outlives
                                // the permission request.
                                dialog.dismiss();
                                return null;
                            }
                        }, new Function1<List<? extends String>, Unit>() {
                            @Override
                            public Unit invoke(List<? extends String> strings) {
                                showShortToast("请授权相机权限！");
                                dialog.dismiss();
                                return null;
                            }
                        });
                    }
                }
                @Override
                public void setOnSelectMembersCallback(C2JsBridgeCallback selectMembersCallback) {
                    super.setOnSelectMembersCallback(selectMembersCallback);
                }

                @Override
                public void onChangeOrg(C2JsBridgeCallback changeOrgCallback) {
                    super.onChangeOrg(changeOrgCallback);
                    // Keyed by this fragment's appId, so a later request from the same app
                    // replaces the earlier callback.
                    if (getActivity() instanceof C2MainActivity && changeOrgCallback != null) {
                        ((C2MainActivity) getActivity()).mOrgCallbackMaps.put(getAppId(), changeOrgCallback);
                    }
                }

                @Override
                public void switchMainTab(String appId) {
                    super.switchMainTab(appId);
                    if (getActivity() instanceof C2MainActivity) {
                        ((C2MainActivity) getActivity()).switchMainTab(appId);
                    }
                }

                @Override
                public void setChooseLocalFileCallback(C2JsBridgeCallback readLocalFileCallback) {
                    super.setChooseLocalFileCallback(readLocalFileCallback);
                    // The callback is saved on the activity first, so it is in place before the
                    // picker started with request code 1001 returns.
                    if (getActivity() instanceof C2MainActivity) {
                        ((C2MainActivity) getActivity()).readLocalFileCallback = readLocalFileCallback;
                        ((C2MainActivity) getActivity()).requestPermission(C2PermissionGroup.STORAGE.getP(),
                                new Function1<List<? extends String>, Unit>() {
                                    @Override
                                    public Unit invoke(List<? extends String> strings) {
                                        C2FileManager.readLocalFile(getActivity(), 1001);
                                        return null;
                                    }
                                }, new Function1<List<? extends String>, Unit>() {
                                    @Override
                                    public Unit invoke(List<? extends String> strings) {
                                        // On denial nothing is reported back, and the stored
                                        // readLocalFileCallback stays set.
                                        return null;
                                    }
                                });
                    }
                }

                @Override
                public void goBack(String message) {
                    super.goBack(message);
                }

                @Override
                public void quit() {
                    super.quit();
                }

                @Override
                public void setMenu(List<C2MenuItemBean> menuItems, C2JsBridgeCallback menuCallback) {
                    super.setMenu(menuItems, menuCallback);
                }

                @Override
                public void setProgressBarColor(String color) {
                    super.setProgressBarColor(color);
                }

                @Override
                public void setRefreshCallBack(C2JsBridgeCallback refreshCallback) {
                    super.setRefreshCallBack(refreshCallback);
                }

                @Override
                public void setRefreshStatus(C2PullRefreshEnum refreshStatus) {
                    super.setRefreshStatus(refreshStatus);
                }

                @Override
                public void setRightText(String text, String color, String icon, C2JsBridgeCallback rightCallback) {
                    super.setRightText(text, color, icon, rightCallback);
                }

                @Override
                public void setTitleName(String title) {
                    super.setTitleName(title);
                }

                @Override
                public void startAcForResult(Intent intent) {
                    super.startAcForResult(intent);
                }
            });
            // Loaded only after the bridge, clients and UI callback are in place, so the first
            // page already has them.
            binding.webMine.loadUrl(url);
        } else {
            // Logs both values so an empty url can be traced back to its appId.
            C2Log.e("url = " + url + " appId = " + appId);
            C2ToastUtils.showShort("url 为空" + " + " + url);
        }
    }
}
