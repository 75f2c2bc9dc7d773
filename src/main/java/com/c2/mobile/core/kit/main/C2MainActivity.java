/*
 * Builds the main screen's tab bar from the configured home apps found in the local app database,
 * showing each tab's page as a fragment tagged by its app id. loadTabs rebuilds the tab list from
 * the config, the persisted hidden set and the database, and reruns when a missing app has been
 * fetched. currentAppId, shared by showTab, loadTabs and switchMainTab, marks the page on screen.
 * The drawer's edit sheet works on copies held in editRows; only endEdit(true) writes the hidden
 * set and reloads. The offline extra stops fetches and server icons and raises the logout notice.
 */
package com.c2.mobile.core.kit.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.core.kit.C2LoginActivity;
import com.c2.mobile.core.kit.R;
import com.c2.mobile.core.kit.databinding.ActivityCoreMainBinding;
import com.c2.mobile.core.kit.main.adapter.C2EditMoreTabAdapter;
import com.c2.mobile.core.kit.main.adapter.C2MoreTabAdapter;
import com.c2.mobile.core.kit.main.adapter.C2PreviewTabAdapter;
import com.c2.mobile.core.kit.main.base.OnItemClickListener;
import com.c2.mobile.core.util.FileUtils;
import com.c2.mobile.runtime.app.C2AppManager;
import com.c2.mobile.runtime.auth.C2AccountManager;
import com.c2.mobile.runtime.base.C2ViewBindActivity;
import com.c2.mobile.runtime.bean.C2BottomConRoomBean;
import com.c2.mobile.runtime.bean.C2HomeHideBean;
import com.c2.mobile.runtime.bean.C2HomeSysBean;
import com.c2.mobile.runtime.bean.C2HomeTabBean;
import com.c2.mobile.runtime.bean.C2MicroAppBean;
import com.c2.mobile.runtime.bean.C2OrgBean;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.config.C2ConfigManager;
import com.c2.mobile.runtime.constant.C2AppConstant;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;
import com.c2.mobile.runtime.instance.C2OfflineDialogManager;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.router.C2AppLinkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

/**
 * The C2 program's main screen: a tab per home app of the app config (C2TabLayout; icons of the
 * organisation's home-tab config), each an H5 page (C2PlatformFragment for the workbench,
 * C2ContactFragment for the address book, C2CommonFragment else). The drawer lists the tabs the user
 * hid; its edit sheet moves tabs between the bar and the drawer. Extra "offline" (the device was put
 * offline): the installed tabs only, nothing asked of the network, and the offline notice.
 */
public class C2MainActivity extends C2ViewBindActivity<ActivityCoreMainBinding> implements OnItemClickListener<C2HomeTabBean> {
    /**
     * The app ids the user moved off the tab bar.
     */
    public static final String HIDDEN_TABS = "C2_MAIN_HIDDEN_TABS";

    /**
     * Answered in onActivityResult for request code 1000; while null, a scan result is dropped.
     */
    public C2JsBridgeCallback scanCallback;
    /**
     * Answered for request code 1001 with the picked file's name, path and size.
     */
    public C2JsBridgeCallback readLocalFileCallback;
    /**
     * The pages' organisation-change callbacks, by app id.
     */
    public Map<String, C2JsBridgeCallback> mOrgCallbackMaps = new HashMap<>();
    /**
     * Every installed home app in config order, hidden ones included; the whole list goes to the
     * tab bar.
     */
    public final List<C2HomeTabBean> tabs = new ArrayList<>();
    public boolean offline;
    /**
     * App ids already fetched; never cleared, so an app whose fetch failed is not requested again
     * while this activity lives.
     */
    private final Set<String> requested = new HashSet<>();
    /**
     * Fragment tag of the page on screen; null until the first showTab.
     */
    private String currentAppId;
    /**
     * Non-null exactly while the edit sheet is open; onItemClick uses this to tell drawer taps
     * from edit taps.
     */
    private List<C2HomeTabBean> editRows;

    @NonNull
    @Override
    public ActivityCoreMainBinding inflateView() {
        return ActivityCoreMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(@NonNull ActivityCoreMainBinding binding) {
        binding.mainTab.setOnTabSelectedListener((position, tab) -> showTab(tab));
        binding.mainTabMore.setOnClickListener(v -> binding.drawerLayout.openDrawer(GravityCompat.START));
        binding.moreRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.editRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.previewRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.tvEdit.setOnClickListener(v -> startEdit());
        // Cancel drops editRows without saving.
        binding.tvCancel.setOnClickListener(v -> endEdit(false));
        binding.tvFinish.setOnClickListener(v -> endEdit(true));
        // Tapping the shade outside the sheet cancels the same way.
        binding.shadowView.setOnClickListener(v -> endEdit(false));
    }

    @Override
    public void initData(@NonNull ActivityCoreMainBinding binding) {
        // Must be set before loadTabs, since loadTabs and tab() both read it.
        offline = getIntent().getBooleanExtra("offline", false);
        loadTabs();
        // Offline returns before the organisation request, the app-link subscription and the
        // extra's tab switch.
        if (offline) {
            showOfflineNotice();
            return;
        }
        // the tab icons of the user's organisation (none chosen yet: the preset icons)
        C2OrgBean org = C2AccountManager.getInstance().getCurrentOrgBean();
        if (org != null && !TextUtils.isEmpty(org.getOrgId())) {
            C2ConfigManager.getInstance().requestBottomConfig(C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getClientId(),
                    org.getOrgId());
        }
        // the link of a tapped splash ad, or of the app's start
        C2AbsRuntimeManager.getInstance().subscribeAppLinkLaunch(link -> C2AppLinkManager.getInstance().openLink(this, link));
        // An unknown, null or empty app id leaves the current tab.
        switchMainTab(getIntent().getStringExtra("switchMainTab"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running activity can also switch tabs.
        switchMainTab(intent.getStringExtra("switchMainTab"));
    }

    /**
     * The home apps that are installed become tabs (the hidden ones go to the drawer); the others are
     * fetched (unless offline) and join when installed.
     */
    public void loadTabs() {
        C2ConfigManager.C2ConfigModel config = C2ConfigManager.getInstance().getAppConfig();
        // A missing config or home-app list yields no tabs.
        String[] homeApps = config == null || config.getC2HomeApps() == null ? new String[0] : config.getC2HomeApps();
        // Null when no hidden set was ever saved; treated as nothing hidden.
        Set<String> hidden = C2PersistentLoader.getInstance().getStringSet(HIDDEN_TABS);
        // Rebuilt from scratch on every call, so reruns after fetches don't duplicate tabs.
        tabs.clear();
        for (String appId : homeApps) {
            C2MicroAppBean app = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(appId);
            if (app != null) {
                tabs.add(tab(app, hidden != null && hidden.contains(appId)));
            } else if (!offline && requested.add(appId)) {
                C2WebViewParams params = new C2WebViewParams();
                params.setAppId(appId);
                C2AppManager.requestMicroApp(Collections.singletonList(appId), params, new C2AppManager.IJumpToPageContainerListener() {
                    @Override
                    public void jump2WebView(C2WebViewParams p, boolean isNew, String timeStamp) {
                        // Posted to the UI thread because loadTabs updates views; the rerun picks
                        // the app up if it is now in the database.
                        runOnUiThread(() -> loadTabs());
                    }

                    @Override
                    public void jump2NativePage(C2WebViewParams p, String timeStamp) {
                        runOnUiThread(() -> loadTabs());
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        }
        List<C2HomeTabBean> shown = new ArrayList<>();
        List<C2HomeTabBean> more = new ArrayList<>();
        for (C2HomeTabBean tab : tabs) {
            // Selection follows currentAppId, so a reload keeps the open tab highlighted.
            tab.setSelected(tab.getAppId().equals(currentAppId));
            (tab.isHide() ? more : shown).add(tab);
        }
        // Fetch callbacks can rerun this while the activity is finishing; the view updates are
        // then skipped.
        if (isFinishing() || getViewBinding() == null) {
            return;
        }
        ActivityCoreMainBinding binding = getViewBinding();
        // The drawer button appears only when at least one tab is hidden.
        binding.mainTabMore.setVisibility(more.isEmpty() ? View.GONE : View.VISIBLE);
        binding.moreRecyclerView.setAdapter(new C2MoreTabAdapter(this, more, this));
        binding.mainTab.setTabs(tabs);
        // With every tab hidden and no page shown yet, the first drawer tab opens. For example,
        // apps A and B both hidden and currentAppId null gives showTab(A).
        if (shown.isEmpty() && !more.isEmpty() && currentAppId == null) {
            showTab(more.get(0));
        }
    }

    /**
     * Picks the preset icon pair by app code, the doc icons by default; the organisation's server
     * icons override them only when online.
     */
    private C2HomeTabBean tab(C2MicroAppBean app, boolean hide) {
        C2HomeTabBean tab = new C2HomeTabBean();
        tab.setAppId(app.getAppId());
        tab.setCode(app.getCode());
        tab.setTitle(app.getAppName());
        tab.setHide(hide);
        String code = app.getCode();
        if (C2AppConstant.MICRO_APP_CODE.PLATFORM_APP_CODE.equals(code)) {
            icons(tab, R.mipmap.icon_tab_workbench_normal, R.mipmap.icon_tab_workbench_checked);
        } else if (C2AppConstant.MICRO_APP_CODE.CONTACT_APP_CODE.equals(code)) {
            icons(tab, R.mipmap.icon_tab_contact_normal, R.mipmap.icon_tab_contact_checked);
        } else if (C2AppConstant.MICRO_APP_CODE.MESSAGE_APP_CODE.equals(code)) {
            icons(tab, R.mipmap.icon_tab_message_normal, R.mipmap.icon_tab_message_checked);
        } else if (C2AppConstant.MICRO_APP_CODE.MINE_APP_CODE.equals(code)) {
            icons(tab, R.mipmap.icon_tab_mine_normal, R.mipmap.icon_tab_mine_checked);
        } else {
            icons(tab, R.mipmap.icon_tab_doc_normal, R.mipmap.icon_tab_doc_checked);
        }
        tab.setSysTagIcon(R.mipmap.icon_sys_tab);
        tab.setHideTagIcon(R.mipmap.icon_hide_tab);
        C2BottomConRoomBean icons = C2AppDbHelper.getInstance().getBottomConfigDao().queryByAppIdFirst(app.getAppId());
        if (icons != null && !offline) {
            tab.setServerNormalIcon(icons.getUnselectedIcon());
            tab.setServerSelectIcon(icons.getSelectedIcon());
        }
        return tab;
    }

    private static void icons(C2HomeTabBean tab, int normal, int selected) {
        tab.setNormalIcon(normal);
        tab.setSelectIcon(selected);
    }

    /**
     * Shows the tab's page (made the first time: the workbench with its organisation menu, the address
     * book, or a common page).
     */
    public void showTab(C2HomeTabBean tab) {
        String appId = tab.getAppId();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Looked up by tag; hidden only when switching to a different app, so re-showing the same
        // tab keeps it visible.
        Fragment current = currentAppId == null ? null : getSupportFragmentManager().findFragmentByTag(currentAppId);
        if (current != null && !appId.equals(currentAppId)) {
            transaction.hide(current);
        }
        // Pages are kept by tag, so each app's fragment is created once and later only shown
        // again, keeping its state.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(appId);
        if (fragment == null) {
            String url = C2WebUrlConfig.getCompleteUrl(tab.getCode(), appId);
            if (C2AppConstant.MICRO_APP_CODE.PLATFORM_APP_CODE.equals(tab.getCode())) {
                fragment = new C2PlatformFragment(url, appId, false, true);
            } else if (C2AppConstant.MICRO_APP_CODE.CONTACT_APP_CODE.equals(tab.getCode())) {
                fragment = new C2ContactFragment(url, appId);
            } else {
                fragment = new C2CommonFragment(url, appId);
            }
            transaction.add(R.id.c2_main_host_fragment, fragment, appId);
        } else {
            transaction.show(fragment);
        }
        currentAppId = appId;
        // Runs the change at once and does not throw when the state has already been saved.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * A page asks for another tab (bridge switchMainTab, or the extra "switchMainTab").
     */
    public void switchMainTab(@Nullable String appId) {
        if (TextUtils.isEmpty(appId) || getViewBinding() == null) {
            return;
        }
        // Counts only tabs on the bar before the match. For example, tabs A (hidden), B, C: asking
        // for C adds 0 for A and 1 for B, so selectTab(1).
        int position = 0;
        for (C2HomeTabBean tab : tabs) {
            if (appId.equals(tab.getAppId())) {
                // A hidden tab has no bar position, so its page is shown directly.
                if (tab.isHide()) {
                    showTab(tab);
                } else {
                    getViewBinding().mainTab.selectTab(position);
                }
                return;
            }
            position += tab.isHide() ? 0 : 1;
        }
    }

    /**
     * The workbench's organisation menu chose another organisation: the pages that asked are told, and
     * the tab icons are those of the new organisation.
     */
    public void onOrgChange(String id, String name) {
        C2OrgBean org = new C2OrgBean();
        org.setOrgId(id);
        org.setOrgName(name);
        // Every registered page callback receives the new organisation.
        for (C2JsBridgeCallback callback : mOrgCallbackMaps.values()) {
            callback.apply(org);
        }
        C2ConfigManager.getInstance().requestBottomConfig(C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getClientId(), id);
    }

    /**
     * The scan screen's text (1000) or the picked file (1001) goes to the page that asked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results answer no callback.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1000 && scanCallback != null) {
            scanCallback.apply(data.getStringExtra("codedContent"));
        } else if (requestCode == 1001 && readLocalFileCallback != null && data.getData() != null) {
            Uri uri = data.getData();
            String path = FileUtils.getPath(this, uri);
            // Only a path that resolves to a regular file is reported; otherwise the callback gets
            // no answer.
            if (path != null && new File(path).isFile()) {
                Map<String, Object> file = new HashMap<>();
                file.put("fileName", new File(path).getName());
                file.put("path", path);
                // Size is the file length in bytes.
                file.put("size", new File(path).length());
                readLocalFileCallback.apply(file);
            }
        }
    }

    /**
     * The device was put offline (the account logged in elsewhere): confirming logs out to the login.
     */
    private void showOfflineNotice() {
        C2AccountManager account = C2AccountManager.getInstance();
        C2OfflineDialogManager.Companion.getInstance().showOfflineDialog(this,
                String.format("您的账号已于[%s]在[%s]设备登录，当前设备已下线，请重新登录。", account.offlineTime, account.deviceModel), dialog -> {
                    dialog.dismiss();
                    C2OfflineDialogManager.Companion.getInstance().restore();
                    // Logs out, then opens the plugin's login screen or C2LoginActivity, and
                    // finishes so Back doesn't return here.
                    account.logout(true, null);
                    Class<?> login = C2AbsRuntimePlugins.getInstance().getLoginAcClass();
                    startActivity(new Intent(this, login != null ? login : C2LoginActivity.class));
                    finish();
                    // The Kotlin function type expects Unit as its result.
                    return Unit.INSTANCE;
                });
    }

    // ------------------------------------------------------------ the drawer: hidden tabs, tab editing

    /**
     * A tab of the drawer (hidden from the bar) opens; in the edit sheet a tap moves a tab between the
     * bar and the drawer.
     */
    @Override
    public void onItemClick(int position, C2HomeTabBean data, View view) {
        // No edit sheet open: a tap in the drawer closes it and opens that tab.
        if (editRows == null) {
            getViewBinding().drawerLayout.closeDrawer(GravityCompat.START);
            showTab(data);
            return;
        }
        // In the sheet, flips the copy's flag only; the real tabs change only when the edit is
        // saved.
        data.setHide(!data.isHide());
        showEditRows();
    }

    @Override
    public void onItemLongClick(int position, C2HomeTabBean data, View view) {
    }

    private void startEdit() {
        getViewBinding().drawerLayout.closeDrawer(GravityCompat.START);
        // The copies carry id, title, hide flag and preset icons, but not code or server icons, so
        // Cancel leaves tabs untouched.
        editRows = new ArrayList<>();
        for (C2HomeTabBean tab : tabs) {
            C2HomeTabBean copy = new C2HomeTabBean();
            copy.setAppId(tab.getAppId());
            copy.setTitle(tab.getTitle());
            copy.setHide(tab.isHide());
            icons(copy, tab.getNormalIcon(), tab.getSelectIcon());
            copy.setSysTagIcon(tab.getSysTagIcon());
            copy.setHideTagIcon(tab.getHideTagIcon());
            editRows.add(copy);
        }
        getViewBinding().shadowView.setVisibility(View.VISIBLE);
        getViewBinding().relEditDialog.setVisibility(View.VISIBLE);
        showEditRows();
    }

    private void showEditRows() {
        List<C2HomeTabBean> rows = new ArrayList<>();
        List<C2HomeTabBean> shown = new ArrayList<>();
        // Rows run: bar header, shown tabs, hidden header, hidden tabs.
        C2HomeTabBean sysHeader = new C2HomeSysBean();
        sysHeader.setTitle("显示在导航栏");
        C2HomeTabBean hideHeader = new C2HomeHideBean();
        hideHeader.setTitle("隐藏的应用");
        rows.add(sysHeader);
        for (C2HomeTabBean tab : editRows) {
            if (!tab.isHide()) {
                rows.add(tab);
                shown.add(tab);
            }
        }
        rows.add(hideHeader);
        for (C2HomeTabBean tab : editRows) {
            if (tab.isHide()) {
                rows.add(tab);
            }
        }
        C2EditMoreTabAdapter edit = new C2EditMoreTabAdapter(this, rows, this);
        // Index of the hidden header. For example, with three tabs shown, row 0 is the bar header,
        // rows 1 to 3 the tabs, and row 4 the hidden header.
        edit.hideItemIndex = shown.size() + 1;
        getViewBinding().editRecyclerView.setAdapter(edit);
        C2PreviewTabAdapter preview = new C2PreviewTabAdapter(this, shown, null);
        // Splits the screen width evenly, for example 1080 px over 4 tabs gives 270 each; zero
        // when nothing is shown, avoiding division by zero.
        preview.itemWidth = shown.isEmpty() ? 0 : getResources().getDisplayMetrics().widthPixels / shown.size();
        getViewBinding().previewRecyclerview.setAdapter(preview);
    }

    private void endEdit(boolean save) {
        // Guards repeated taps on cancel, finish or the shade after the sheet has closed.
        if (editRows == null) {
            return;
        }
        if (save) {
            Set<String> hidden = new HashSet<>();
            for (C2HomeTabBean tab : editRows) {
                if (tab.isHide()) {
                    hidden.add(tab.getAppId());
                }
            }
            // The saved set replaces the previous one entirely.
            C2PersistentLoader.getInstance().put(HIDDEN_TABS, hidden);
        }
        editRows = null;
        getViewBinding().shadowView.setVisibility(View.GONE);
        getViewBinding().relEditDialog.setVisibility(View.GONE);
        if (save) {
            // Only a save reloads, so the bar and drawer follow the saved hidden set; cancel
            // changed no tab.
            loadTabs();
        }
    }
}
