/*
 * Tests the main screen with a logged-in user. main() clears the load log, logs in and builds
 * C2MainActivity. It then waits until the workbench and notice tabs arrive from the gateway and
 * the workbench fragment holds two organisations. The tests switch tabs directly and through
 * c2.util.open, and pick another organisation from the workbench menu. They answer scan and file
 * requests with hand-delivered results, move a tab to the drawer through the edit sheet, and start
 * offline from installed apps. ShadowNotingWebView records every loaded URL so the workbench's
 * last page can be checked.
 */
package com.c2.mobile.core.kit.main;

import static com.c2.mobile.container.ContainerTestSupport.answer;
import static com.c2.mobile.container.ContainerTestSupport.fn;
import static com.c2.mobile.container.ContainerTestSupport.pageLoaded;
import static com.c2.mobile.container.ContainerTestSupport.prompt;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.appConfig;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.core.permission.C2PermissionGroup;
import com.c2.mobile.runtime.app.C2AppManager;
import com.c2.mobile.runtime.auth.C2AccountManager;
import com.c2.mobile.runtime.base.C2BaseActivity;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * The main screen: the home apps' tabs from the gateway (workbench, notice), switching, the workbench's
 * organisation menu, a tab page's scan and file requests, the offline start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = C2MainActivityTest.ShadowNotingWebView.class)
public class C2MainActivityTest {

    /** A host's own scan screen (C2AbsRuntimePlugins.setScanAcClass). */
    public static class Scanner extends C2BaseActivity {
    }

    /** The system web view, noting the URLs it is given (the workbench's reload comes right after its load). */
    @Implements(WebView.class)
    public static class ShadowNotingWebView extends ShadowWebView {
        /**
         * Static and shared by every web view and every test, so main() clears it first. A
         * copy-on-write list lets it be streamed while further loads are being added.
         */
        static final List<String> LOADS = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            LOADS.add(url);
            // The shadow's own loadUrl still runs, so getUrl and page state behave as they would
            // without the note.
            super.loadUrl(url);
        }
    }

    private static boolean hasTab(C2MainActivity main, String appId) {
        return main.tabs.stream().anyMatch(tab -> appId.equals(tab.getAppId()));
    }

    private static C2MainActivity main() {
        ShadowNotingWebView.LOADS.clear();
        login("zhangsan", "Zs@2024exam");
        appConfig();
        C2MainActivity main = Robolectric.buildActivity(C2MainActivity.class).setup().get();
        // not installed yet: the home apps come from the gateway and become tabs as they arrive
        await(() -> hasTab(main, "workbench") && hasTab(main, "notice"));
        // Selecting the first tab, the workbench, creates its fragment, which workbench() then
        // looks up by tag.
        main.getViewBinding().mainTab.getChildAt(0).performClick();
        // the workbench's organisations have come (no answer is left to reach the next test)
        workbench(main);
        return main;
    }

    /**
     * The fragment's tag is the app id. Two menu items are the sign that its organisation list has
     * loaded.
     */
    private static C2PlatformFragment workbench(C2MainActivity main) {
        C2PlatformFragment workbench = (C2PlatformFragment) main.getSupportFragmentManager().findFragmentByTag("workbench");
        await(() -> workbench.menuItems.size() == 2);
        return workbench;
    }

    /** The last page (not script) the web view loaded. */
    private static String page(C2WebView webView) {
        // javascript: URLs are calls into the page rather than pages, so they are dropped; with
        // nothing left the result is the empty string.
        List<String> pages = ShadowNotingWebView.LOADS.stream().filter(url -> !url.startsWith("javascript:")).collect(Collectors.toList());
        return pages.isEmpty() ? "" : pages.get(pages.size() - 1);
    }

    @Test
    public void tabsLoadTheirPagesAndSwitch() {
        C2MainActivity main = main();
        assertEquals("工作台", ((TextView) main.getViewBinding().mainTab.getChildAt(0).findViewById(com.c2.mobile.runtime.R.id.tab_text)).getText().toString());
        C2PlatformFragment workbench = workbench(main);
        // The page must be the installed copy's home route with an organisation id; for example
        // …/workbench1/index.html#/home?orgId=org-exam would match.
        assertTrue(page(workbench.webView), page(workbench.webView).matches("file:.*/workbench1/index.html#/home\\?orgId=org-\\w+"));

        main.getViewBinding().mainTab.getChildAt(1).performClick();
        C2CommonFragment notice = (C2CommonFragment) main.getSupportFragmentManager().findFragmentByTag("notice");
        assertTrue(workbench.isHidden());
        assertFalse(notice.isHidden());
        // The notice app's installed version digit is not fixed, hence notice\d.
        assertTrue(notice.mWebView.getUrl(), notice.mWebView.getUrl().matches("file:.*/notice\\d/index.html.*"));

        // a page asks for another tab (c2.util.open main_tab)
        pageLoaded(notice.mWebView);
        prompt(notice.mWebView, "{\"protocol\":\"c2\",\"module\":\"util\",\"method\":\"open\",\"args\":[{\"name\":\"main_tab\","
                + "\"params\":{\"appId\":\"workbench\"},\"onSuccess\":" + fn("s1") + "}]}");
        // answer waits for s1, and by then the tab switch must have happened.
        answer(notice.mWebView, "s1");
        assertFalse(workbench.isHidden());
        assertTrue(notice.isHidden());
        assertEquals(0, main.getViewBinding().mainTab.getSelectedPosition());
    }

    @Test
    public void organisationMenuReloadsTheWorkbenchAndStoresTheOrganisation() {
        C2MainActivity main = main();
        C2PlatformFragment workbench = workbench(main);
        // This picks whichever of the two organisations is not selected: with item 0 selected the
        // index is 1, otherwise 0.
        int index = workbench.menuItems.get(0).isSelected() ? 1 : 0;
        String other = workbench.menuItems.get(index).getOrgId();

        workbench.orgTextView.performClick();
        assertTrue(workbench.dropDownMenu.isShowing());
        // Clicks the list row at that position, with no view and the position as the id.
        workbench.dropDownMenu.listView.performItemClick(null, index, index);

        // Choosing the other organisation must reload the workbench with its id, store it as
        // current and show its name.
        assertTrue(page(workbench.webView), page(workbench.webView).endsWith("#/home?orgId=" + other));
        assertEquals(other, C2AccountManager.getInstance().getCurrentOrgBean().getOrgId());
        assertEquals(workbench.menuItems.get(index).getName(), workbench.orgTextView.getText().toString());
    }

    @Test
    public void scanAndFileRequestsStartTheirScreens() throws Exception {
        // Both permissions are granted up front so the scan and file requests reach their screens
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(C2PermissionGroup.CAMERA.getP());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(C2PermissionGroup.STORAGE.getP());
        // Set before main() so the scan request starts this class.
        C2AbsRuntimePlugins.getInstance().setScanAcClass(Scanner.class);
        C2MainActivity main = main();
        C2WebView page = workbench(main).webView;
        pageLoaded(page);

        prompt(page, "{\"protocol\":\"c2\",\"module\":\"scan\",\"method\":\"code\",\"args\":[{\"type\":\"qr\",\"onSuccess\":"
                + fn("s1") + ",\"onFail\":" + fn("e1") + "}]}");
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Scanner.class.getName(), scan.getComponent().getClassName());
        // The scanner's result is delivered by hand with the codedContent extra, which the page
        // gets back as a JSON string.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "ticket-20240607"));
        assertEquals("\"ticket-20240607\"", answer(page, "s1"));

        prompt(page, "{\"protocol\":\"c2\",\"module\":\"file\",\"method\":\"chooseLocalFile\",\"args\":[{\"onSuccess\":"
                + fn("s2") + ",\"onFail\":" + fn("e2") + "}]}");
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = new File(main.getFilesDir(), "准考证.pdf");
        // "%PDF-1.4 admission" is 18 ASCII bytes (8 + 1 + 9), the size the answer must report.
        Files.write(file.toPath(), "%PDF-1.4 admission".getBytes(StandardCharsets.UTF_8));
        // The picked file comes back as a file: URI; the answer must carry its non-ASCII name
        // unchanged and its size.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        String picked = answer(page, "s2");
        assertTrue(picked, picked.contains("\"fileName\":\"准考证.pdf\"") && picked.contains("\"size\":18"));
    }

    @Test
    public void editedTabsMoveToTheDrawerAndOpenFromIt() {
        C2MainActivity main = main();
        int shown = main.getViewBinding().mainTab.getChildCount();
        // the edit sheet: a tap on notice's tag moves it off the bar; 完成 keeps it
        main.getViewBinding().tvEdit.performClick();
        RecyclerView rows = main.getViewBinding().editRecyclerView;
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet's list has two more rows than the bar has tabs, and the row at position 2
        // holds notice's tag.
        assertEquals(shown + 2, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(com.c2.mobile.core.kit.R.id.iv_tab_tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the tag takes notice out of the preview list at once, leaving shown - 1 entries.
        assertEquals(shown - 1, main.getViewBinding().previewRecyclerview.getAdapter().getItemCount());
        main.getViewBinding().tvFinish.performClick();

        // After tvFinish the bar loses one tab, the more button appears, and its drawer holds just
        // notice.
        assertEquals(shown - 1, main.getViewBinding().mainTab.getChildCount());
        assertEquals(android.view.View.VISIBLE, main.getViewBinding().mainTabMore.getVisibility());
        RecyclerView more = main.getViewBinding().moreRecyclerView;
        assertEquals(1, more.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the drawer's only entry must show the notice fragment.
        more.findViewHolderForAdapterPosition(0).itemView.findViewById(com.c2.mobile.core.kit.R.id.more_tab_container).performClick();
        C2CommonFragment notice = (C2CommonFragment) main.getSupportFragmentManager().findFragmentByTag("notice");
        assertFalse(notice.isHidden());
    }

    @Test
    public void offlineStartOpensMainWithoutTheNetwork() {
        login("zhangsan", "Zs@2024exam");
        appConfig();
        // An online update first installs the home apps, so the offline start has installed apps
        // to build tabs from.
        C2AppManager.checkMicroAppUpdate();
        await(() -> C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst("notice") != null
                && C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst("workbench") != null);

        // the device was put offline (SplashOfflineLaunchTask): the installed apps' tabs and the notice
        C2MainActivity main = Robolectric.buildActivity(C2MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), C2MainActivity.class).putExtra("offline", true)).setup().get();
        assertEquals(2, main.getViewBinding().mainTab.getChildCount());
        // The latest dialog shown must still be open.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // nothing was asked of the gateway: the Wi-Fi-only app stays uninstalled
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst("score"));
        assertEquals(2, main.tabs.size());
        // The workbench still reaches its two organisations without the network.
        workbench(main);
    }
}
