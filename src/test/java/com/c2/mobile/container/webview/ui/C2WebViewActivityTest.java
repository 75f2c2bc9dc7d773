/*
 * Drives C2WebViewActivity under Robolectric through its web bridge. Each test opens the screen
 * with an intent carrying url, appId, tag and webViewParams, then calls bridge modules on
 * page.webView with JSON arguments that name callbacks. It then reads back what each callback
 * received. The tests cover the title bar and its drop-down menu, pull to refresh, and the loading
 * overlay shown while a micro app is made ready. They also cover back navigation through history,
 * and results from other screens (file picker, sign screen, unknown-sources settings) being routed
 * back to the page or to the install.
 */
package com.c2.mobile.container.webview.ui;

import static com.c2.mobile.container.ContainerTestSupport.answer;
import static com.c2.mobile.container.ContainerTestSupport.call;
import static com.c2.mobile.container.ContainerTestSupport.fn;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.c2.mobile.core.permission.C2PermissionGroup;
import com.c2.mobile.runtime.app.C2VersionCheckManager;
import com.c2.mobile.runtime.base.C2BaseActivity;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.stack.C2AppStackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class C2WebViewActivityTest {

    /** The host app's signature screen (a runtime plugin). */
    public static class SignScreen extends C2BaseActivity {
    }

    /**
     * Runs create, start, resume and visible, so the title bar, refresh layout and web view exist
     * before a test touches them.
     */
    private static C2WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(C2WebViewActivity.class, intent).setup().get();
    }

    /**
     * The title travels inside the serialized C2WebViewParams, not as an extra of its own.
     */
    private static Intent page(String url, String appId, String title) {
        C2WebViewParams params = new C2WebViewParams();
        params.setTitle(title);
        return new Intent().putExtra("url", url).putExtra("appId", appId).putExtra("tag", "")
                .putExtra("webViewParams", params);
    }

    /**
     * Collects the text of visible TextViews depth first. A hidden ViewGroup is still walked, but
     * only TextViews that are themselves visible are added, so the checks see the texts the user
     * could.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Returns the first TextView, depth first, whose text equals the given string, visible or not,
     * or null when none matches; the menu check relies on that null.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void titleMenuAndDropDownAnswerThePage() {
        C2WebViewActivity page = open(page("https://127.0.0.1/notice.html", null, "公告"));
        assertTrue(texts(page.titleBar).contains("公告"));
        call(page.webView, "navigation", "setTitle", "[{\"title\":\"通知公告\"}]");
        assertTrue(texts(page.titleBar).contains("通知公告"));

        // a right button: its tap calls the page
        call(page.webView, "navigation", "setRight", "[{\"text\":\"完成\",\"onSuccess\":" + fn("f1") + "}]");
        text(page.titleBar, "完成").performClick();
        // The right button's tap carries no payload, so its callback is expected to receive null.
        assertEquals("null", answer(page.webView, "f1"));

        // three items: a "more" button, whose drop-down holds all three; a tap gives the page the item's id
        call(page.webView, "navigation", "setMenu", "[{\"items\":[{\"id\":\"share\",\"text\":\"分享\"},"
                + "{\"id\":\"fav\",\"text\":\"收藏\"},{\"id\":\"help\",\"text\":\"帮助\"}],\"onSuccess\":" + fn("f2") + "}]");
        // With three items, only a "more" button goes into the bar, so no item's text is found
        // there.
        assertEquals(null, text(page.titleBar, "分享"));
        page.titleBar.getFirstRightView().performClick();
        // The drop-down is a PopupWindow, so it is taken from the application's shadow rather than
        // from the activity's view tree.
        PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dropDown.isShowing());
        ListView list = dropDown.getContentView().findViewById(com.c2.mobile.runtime.R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        // Position 0 is the first item given to setMenu, so the page is expected to get its id and
        // the popup to close.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("{\"id\":\"share\"}", answer(page.webView, "f2"));
        assertFalse(dropDown.isShowing());
    }

    @Test
    public void pullToRefreshCallsThePage() {
        C2WebViewActivity page = open(page("https://127.0.0.1/list.html", null, "列表"));
        SwipeRefreshLayout refresh = page.refreshLayout;
        // Refresh stays off until the page has both registered a refresh listener and enabled it.
        assertFalse(refresh.isEnabled());
        call(page.webView, "listener", "refresh", "[" + fn("f1") + "]");
        call(page.webView, "ui", "pullToRefreshEnable", "[{}]");
        assertTrue(refresh.isEnabled());

        // pulled: the spinner turns and the page is told; the page stops it when it has reloaded
        refresh.setRefreshing(true);
        // Robolectric does not play a drag gesture, so the layout's private listener is fired
        // directly, as a pull would. The setRefreshing(true) above turns the spinner on, so that
        // pullToRefreshStop has one to turn off.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertEquals("null", answer(page.webView, "f1"));
        call(page.webView, "ui", "pullToRefreshStop", "[{}]");
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void loadingOverlayUntilTheMicroAppIsInstalled() {
        C2WebViewParams params = new C2WebViewParams();
        params.setAppId("notice");
        params.setJumpFromTag(1);
        // created: the main looper has not run the app's answer yet
        ActivityController<C2WebViewActivity> screen = Robolectric.buildActivity(C2WebViewActivity.class,
                new Intent().putExtra("appId", "notice").putExtra("tag", "").putExtra("webViewParams", params)).create();
        C2WebViewActivity page = screen.get();
        assertEquals(View.VISIBLE, page.binding.linearMicroLoading.getVisibility());
        // Only after the remaining lifecycle steps, and with the main looper running, is the
        // overlay expected to go and the app's local index page to load.
        screen.start().resume().visible();
        await(() -> page.binding.linearMicroLoading.getVisibility() == View.GONE);
        // The loaded URL is the failure message, so a mismatch shows what was actually loaded.
        assertTrue(page.webView.getUrl(), page.webView.getUrl().matches("file:.*/notice1/index.html.*"));
    }

    @Test
    public void backGoesThroughHistoryThenLeavesTheMicroApp() {
        // A plain activity sits below the web view, so the test can check that finishing the web
        // view leaves the rest of the stack alone.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        String start = "https://127.0.0.1/notice/index.html";
        C2WebViewActivity page = open(page(start, "notice", "公告"));
        // Opening with an appId makes that micro app the current one on the app stack.
        assertEquals("notice", C2AppStackManager.getInstance().getCurrentMicroApp().getAppId());
        ShadowWebView web = shadowOf((android.webkit.WebView) page.webView.getView());
        // With two history entries, the first back returns to the start page and the second finds
        // no history left and finishes the screen.
        web.pushEntryToHistory(start);
        web.pushEntryToHistory("https://127.0.0.1/notice/detail.html");

        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(start, page.webView.getUrl());
        assertFalse(page.isFinishing());

        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void resultsOfOtherScreensGoToThePage() throws Exception {
        C2WebViewActivity page = open(page("https://127.0.0.1/form.html", null, "表单"));
        ShadowActivity screen = shadowOf(page);

        // a file from the system picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(C2PermissionGroup.STORAGE.getP());
        // With storage already granted on the line above, chooseLocalFile is expected to go
        // straight to the system picker for a result.
        call(page.webView, "file", "chooseLocalFile", "[{\"onSuccess\":" + fn("f1") + "}]");
        Intent picker = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File file = new File(page.getCacheDir(), "成绩单.txt");
        // The content is 10 bytes in UTF-8: two 3-byte characters, a space and three digits, which
        // is the size the page is expected to receive.
        Files.write(file.toPath(), "语文 120".getBytes("UTF-8"));
        // The file URI in the picker's result is expected to reach the callback as name, absolute
        // path, byte size and MIME type.
        screen.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("{\"fileName\":\"成绩单.txt\",\"path\":\"" + file.getAbsolutePath() + "\",\"size\":10,"
                + "\"type\":\"text/plain\"}", answer(page.webView, "f1"));

        // a signature from the host's sign screen
        C2AbsRuntimePlugins.getInstance().setSignAcClass(SignScreen.class);
        // SignScreen is registered as the sign activity class, so signAnnotation is expected to
        // start it for a result.
        call(page.webView, "util", "signAnnotation", "[{\"onSuccess\":" + fn("f2") + ",\"onFail\":" + fn("f3") + "}]");
        Intent sign = screen.getNextStartedActivityForResult().intent;
        assertEquals(SignScreen.class.getName(), sign.getComponent().getClassName());
        // The result's signPictureLocalPath extra is expected to reach the success callback
        // unchanged.
        screen.receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("signPictureLocalPath", "/sdcard/sign.png"));
        assertEquals("{\"signPictureLocalPath\":\"/sdcard/sign.png\"}", answer(page.webView, "f2"));

        // the host update: installing needs the user's leave first; once given, the install starts
        File apk = new File(page.getExternalFilesDir("download"), "gzgzptuser2.apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        // While installs from unknown sources are not allowed, startInstallApk is expected to open
        // the settings screen for a result instead of installing.
        shadowOf(page.getPackageManager()).setCanRequestPackageInstalls(false);
        C2VersionCheckManager.getInstance().startInstallApk(page, apk.getAbsolutePath());
        Intent leave = screen.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, leave.getAction());
        // The permission is granted before the result comes back, as the user would grant it in
        // settings.
        shadowOf(page.getPackageManager()).setCanRequestPackageInstalls(true);
        Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(
                "content://com.beltara.gzgzptuser.provider/c2_download/gzgzptuser2.apk"), "application/vnd.android.package-archive");
        // The install intent views the APK through a content URI with the package-archive MIME
        // type. Registering a resolver for it lets the package manager find a handler.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(install, new android.content.pm.ResolveInfo());
        // Each getNextStartedActivity call takes one intent off the queue, so this loop empties it
        // and the check below sees only what the settings result starts.
        while (screen.getNextStartedActivity() != null) {
            // the screens started above
        }
        // The settings result carries no data intent.
        screen.receiveResult(leave, Activity.RESULT_OK, null);
        // filterEquals compares action, data, type, component and categories, but not extras.
        assertTrue(install.filterEquals(screen.getNextStartedActivity()));
    }
}
