/*
 * Shows a web page scoped to an organisation, with a header naming the current organisation.
 * initView keeps the header label and the web view. initData asks the account manager for the
 * organisation list and posts an OrgListUpdater to the UI thread. Tapping the header opens a
 * drop-down built from menuItems. Picking an entry runs loadWebPage and then updateCid, and also
 * onOrgChange when the host is C2MainActivity. The four values passed to the constructor survive
 * recreation only through the saved-state bundle.
 */
package com.c2.mobile.core.kit.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.c2.mobile.runtime.bean.C2DropMenuBean;
import com.c2.mobile.container.view.C2DropDownMenu;
import com.c2.mobile.container.webview.view.C2WebChromeClient;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.container.webview.view.C2WebviewClient;
import com.c2.mobile.core.kit.R;
import com.c2.mobile.core.kit.databinding.FragmentPlatformBinding;
import com.c2.mobile.core.util.C2StatusBarUtil;
import com.c2.mobile.core.util.C2ToastUtils;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.auth.C2AccountManager;
import com.c2.mobile.runtime.base.C2BaseFragment;
import com.c2.mobile.runtime.bean.C2OrgBean;

import java.util.ArrayList;
import java.util.List;

import platform.OrgListUpdater;
import platform.WebViewUiCallback;

/**
 * 平台
 */
public class C2PlatformFragment extends C2BaseFragment<FragmentPlatformBinding> implements View.OnClickListener {

    //默认选中位置 第一个
    public static final int defaultIndex = 0;

    /**
     * initView sets orgTextView and webView. onClick and loadWebPage use them, so they only work
     * once the view has been created.
     */
    public TextView orgTextView;
    public C2WebView webView;
    public String url;
    public String appId;
    /**
     * onClick reads this list and opens the drop-down only when it holds more than one entry. With
     * zero or one organisation, taps on the header do nothing.
     */
    public List<C2DropMenuBean> menuItems = new ArrayList<>();
    /**
     * hideOrgMenu hides the whole organisation header in initView. immersiveStatusBar shows a
     * spacer as tall as the status bar.
     */
    public boolean hideOrgMenu;
    public boolean immersiveStatusBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The framework recreates fragments through the no-argument constructor, so the values
        // given to the four-argument constructor are lost. They come back only from the keys
        // written in onSaveInstanceState, and each key must match the one written there, including
        // "immersiveStatusbar" with a lower-case b.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            appId = savedInstanceState.getString("appId");
            hideOrgMenu = savedInstanceState.getBoolean("hideOrgMenu");
            immersiveStatusBar = savedInstanceState.getBoolean("immersiveStatusbar");
        }
        super.onCreate(savedInstanceState);
    }

    public C2PlatformFragment() {
    }

    public C2PlatformFragment(String url, String appId, boolean hideOrgMenu, boolean immersiveStatusBar) {
        this.url = url;
        this.appId = appId;
        this.hideOrgMenu = hideOrgMenu;
        this.immersiveStatusBar = immersiveStatusBar;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Resumes the web view each time the fragment is shown again after being hidden. Nothing
        // here pauses it on hide.
        if (webView != null && !hidden) {
            webView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        C2Log.e("状态回收 onSaveInstanceState 保存url = " + url);
        outState.putString("url", url);
        outState.putString("appId", appId);
        outState.putBoolean("hideOrgMenu", hideOrgMenu);
        outState.putBoolean("immersiveStatusbar", immersiveStatusBar);
    }

    @NonNull
    @Override
    public FragmentPlatformBinding inflaterView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return FragmentPlatformBinding.inflate(inflater);
    }

    @Override
    public void initData(@NonNull FragmentPlatformBinding binding) {
        super.initData(binding);
        C2AccountManager.getInstance().getOrgBeanList(new C2AccountManager.OnOrgListener() {
            @Override
            public void onResult(List<C2OrgBean> orgBeanList) {
                // A null or empty list, or a fragment no longer attached to an activity, leaves
                // the header as it is. runOnUiThread makes the update run on the main thread
                // whatever thread delivers the callback.
                if (orgBeanList != null && orgBeanList.size() > 0) {
                    //组织列表
                    if (getActivity() != null) {
                        //在主线程刷新组织列表
                        getActivity().runOnUiThread(new OrgListUpdater(C2PlatformFragment.this, orgBeanList, binding));
                    }
                }
            }

            // Failures are ignored, so the header keeps whatever it showed before.
            @Override
            public void onError(String errorCode, String errorMessage) {
                //暂时不需要处理
            }
        });


    }

    @Override
    public void initView(@NonNull FragmentPlatformBinding binding) {
        binding.tvArrowDown.setOnClickListener(this);
        binding.tvOrganization.setOnClickListener(this);
        orgTextView = binding.tvOrganization;
        webView = binding.webPlatform;

        if (hideOrgMenu) {
            binding.relOrgMenu.setVisibility(View.GONE);
        }

        // The spacer is only resized when an activity is attached, because the status bar height
        // is measured from it.
        if (immersiveStatusBar && getActivity() != null) {
            binding.viewStatusBar.setVisibility(View.VISIBLE);
            binding.viewStatusBar.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            C2StatusBarUtil.getStatusBarHeight(getActivity())));
        }
    }

    @NonNull
    @Override
    public String getAppId() {
        return appId;
    }

    public C2DropDownMenu dropDownMenu;

    @Override
    public void onClick(View view) {
        // The arrow and the organisation label open the same menu. A new C2DropDownMenu is built
        // on every tap and anchored to the label.
        if ((view.getId() == R.id.tv_arrow_down || view.getId() == R.id.tv_organization) && menuItems.size() > 1) {
            //多个机构
            dropDownMenu = new C2DropDownMenu(0, getActivity());
            dropDownMenu.setData(menuItems).setOnItemSelectListener(new C2DropDownMenu.OnItemSelectListener() {
                @Override
                public void onItemSelected(C2DropMenuBean item) {
                    //刷新UI
                    orgTextView.setText(item.getName());
                    // Reloads the fragment's url with the chosen organisation id. It then saves
                    // that organisation as current and tells C2MainActivity, in that order.
                    loadWebPage(C2PlatformFragment.this, url, item.getId());
                    //刷新数据cid
                    updateCid(item.getId(), item.getName());
                    //通知主界面
                    if (getActivity() instanceof C2MainActivity) {
                        ((C2MainActivity) getActivity()).onOrgChange(item.getId(), item.getName());
                    }
                }
            });
            dropDownMenu.showPopupWindow(orgTextView);
        }
    }

    //更新机构信息
    private void updateCid(String orgId, String orgName) {
        // Only id and name are set on the new bean before it is saved as the current organisation.
        C2OrgBean orgBean = new C2OrgBean();
        orgBean.setOrgId(orgId);
        orgBean.setOrgName(orgName);

        C2AccountManager.getInstance().saveCurrentOrgBean(orgBean);
    }

    /**
     * Needs a non-empty url and appId, and a webView already bound by initView. Every call repeats
     * the bridge setup, lifecycle observer and client registration before loading. For url "X" and
     * cId "7" it loads "X?orgId=7" and then asks the page to reload itself through javascript.
     */
    public static void loadWebPage(C2PlatformFragment c2PlatformFragment, String url, String cId) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(c2PlatformFragment.appId)) {
            c2PlatformFragment.webView.initJsBridge(c2PlatformFragment.getActivity(), c2PlatformFragment.appId);
            c2PlatformFragment.webView.addLifeCycleObserver(c2PlatformFragment.getLifecycle());
            c2PlatformFragment.webView.setWebViewClient(new C2WebviewClient());
            c2PlatformFragment.webView.setWebChromeClient(new C2WebChromeClient(c2PlatformFragment.getActivity()));
            c2PlatformFragment.webView.setC2WebViewUiCallBack(new WebViewUiCallback(c2PlatformFragment));
            c2PlatformFragment.webView.loadUrl(url + "?orgId=" + cId);
            c2PlatformFragment.webView.loadUrl("javascript:window.location.reload( true )");
        } else {
            // The toast appears only for an empty url. An empty appId alone is only logged.
            if (TextUtils.isEmpty(url)) {
                C2ToastUtils.showShort("url 为空 + " + url);
            }
            C2Log.e("url = " + url + " appId = " + c2PlatformFragment.appId);
        }
    }

    /**
     * 加载图片url 可缓存
     */
    public void setImgUrl(ImageView view, String url) {
        try {
            // The launcher icon shows while loading and on error, and DiskCacheStrategy.ALL keeps
            // images on disk. Any exception is printed rather than passed on.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.ic_launcher)
                    .centerCrop();

            Glide.with(view)
                    .load(url)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
