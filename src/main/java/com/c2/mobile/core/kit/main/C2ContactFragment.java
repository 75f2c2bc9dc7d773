/*
 * Shows a contact page in a C2WebView for a given url and appId, restored from the saved bundle
 * after recreation as in the common fragment. Unlike that fragment, all web view setup happens in
 * initView and needs both url and appId to be non-empty. The UI callback handles orientation,
 * scan, org change, tab switch and file choice. When hosted by C2MainActivity, it stores JS
 * callbacks in that activity's fields and leaves every other request to the base callback. There
 * is no status-bar spacer here, and onHiddenChanged only resumes the web view.
 */
package com.c2.mobile.core.kit.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.webview.view.C2WebChromeClient;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.container.webview.view.C2WebViewUiCallBack;
import com.c2.mobile.container.webview.view.C2WebviewClient;
import com.c2.mobile.core.kit.databinding.FragmentContactBinding;
import com.c2.mobile.core.permission.C2PermissionGroup;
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

public class C2ContactFragment extends C2BaseFragment<FragmentContactBinding> {
    /**
     * Cached from the binding in initView before any checks, so it is non-null even when setup is
     * skipped.
     */
    public C2WebView webView;
    public String url;
    public String appId;

    /**
     * Used by the system when it recreates the fragment, so url and appId must then come from the
     * saved bundle read in onCreate.
     */
    public C2ContactFragment() {}

    @NonNull
    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fields are filled before super.onCreate so that base-class setup, which leads to
        // initView, sees the restored values.
        if (savedInstanceState != null){
            this.url = savedInstanceState.getString("url");
            this.appId = savedInstanceState.getString("appId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Resumes the page when the fragment is shown again, and skips this until initView has set
        // webView.
        if (webView != null && !hidden){
            webView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        C2Log.e("状态回收 onSaveInstanceState 保存url = " + url);
        // Keys here must stay identical to those read in onCreate, or restoration yields null.
        outState.putString("url",url);
        outState.putString("appId",appId);
    }

    /**
     * These values are held only in fields, not in fragment arguments, so onSaveInstanceState is
     * what carries them across recreation.
     */
    public C2ContactFragment(String url, String appId) {
        this.url = url;
        this.appId = appId;
    }

    @NonNull
    @Override
    public FragmentContactBinding inflaterView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return FragmentContactBinding.inflate(inflater);
    }

    @Override
    public void initView(@NonNull FragmentContactBinding binding) {
        webView = binding.webContact;
        // Both values are required here, while the common fragment checks only url. A null or
        // empty appId leaves the page unloaded.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(appId)) {
            // 配置webview
            binding.webContact.initJsBridge(getActivity(), appId);
            // Binds the web view to the fragment lifecycle so it pauses and resumes with it.
            binding.webContact.addLifeCycleObserver(this.getLifecycle());

            // 设置相关client
            binding.webContact.setWebViewClient(new C2WebviewClient());
            binding.webContact.setWebChromeClient(new C2WebChromeClient(getActivity()));
            binding.webContact.setC2WebViewUiCallBack(new C2WebViewUiCallBack() {
                @Override
                public void orientation(String direction, C2JsBridgeCallback jsCallback, C2JsBridgeCallback callback) {
                    // "left", "right" and "portrait" set landscape, reverse landscape and
                    // portrait, then answer through jsCallback. Any other direction, or no
                    // activity, answers through callback only.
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
                public void scan(C2JsBridgeCallback scanCallback, C2JsBridgeCallback permissionCallback) {
                    super.scan(scanCallback, permissionCallback);
                    // Works only under C2MainActivity, since the scan callback is parked in that
                    // activity's field for the result to reach.
                    if (getActivity() instanceof C2MainActivity) {
                        //保存监听 h5 存储
                        ((C2MainActivity) getActivity()).scanCallback = scanCallback;
                        // No explanatory dialog here; the camera request runs straight away, and a
                        // grant opens the scanner.
                        requestPermission(C2PermissionGroup.CAMERA.getP(), new Function1<List<? extends String>, Unit>() {
                            @Override
                            public Unit invoke(List<? extends String> strings) {
                                // The plugin-provided scan activity wins when set and a current
                                // activity exists. Otherwise the "/scan/capture" route is used,
                                // with the same request code 1000 either way.
                                if (C2AbsRuntimePlugins.getInstance().getScanAcClass() != null && C2AppStackManager.getInstance().currentActivity() != null) {
                                    Intent intent = new Intent(C2AppStackManager.getInstance().currentActivity(), C2AbsRuntimePlugins.getInstance().getScanAcClass());
                                    C2AppStackManager.getInstance().currentActivity().startActivityForResult(intent, 1000);
                                } else {
                                    C2ARouterUtils.navigation("/scan/capture", null
                                            , getActivity(), 1000);
                                }
                                return null;
                            }
                        }, new Function1<List<? extends String>, Unit>() {
                            @Override
                            public Unit invoke(List<? extends String> strings) {
                                // On denial only a toast appears, and the stored scanCallback is
                                // left unanswered.
                                showShortToast("请授权相机权限！");
                                return null;
                            }
                        });
                    }
                }
                @Override
                public void onChangeOrg(C2JsBridgeCallback changeOrgCallback) {
                    super.onChangeOrg(changeOrgCallback);
                    // Stores the callback under getAppId(); a second request from the same app
                    // overwrites the first in the map.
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
                    // The callback is saved before the storage request, so the file picker's
                    // result, under request code 1001, can reach it.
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
                                        // Denial of storage does nothing further, and the callback
                                        // stays stored on the activity.
                                        return null;
                                    }
                                });
                    }
                }

            });

            // Loads only after every client and callback is set, so bridge calls from the first
            // page are handled.
            binding.webContact.loadUrl(url);
        }else {
            // The toast appears only for an empty url. An empty appId with a valid url is only
            // logged.
            if (TextUtils.isEmpty(url)){
                C2ToastUtils.showShort("url 为空" + " + " + url);
            }
            C2Log.e("url = " + url + " appId = " + appId);
        }
    }

}
