package com.beltara.gzgzptuser.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.server.AdmissionsServer;
import com.beltara.gzgzptuser.util.VerticalTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();
    private AdmissionsServer server;

    @Before
    public void startServer() throws Exception {
        server = AdmissionsServer.shared();
    }

    /** Runs the main looper until the condition holds (the replies come on OkHttp's threads). */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView news(MainActivity main) {
        return main.findViewById(R.id.main_recyclerview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, fromY + 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The next screen the activity started, leaving out the system's permission prompt. */
    private static Intent nextScreen(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    /** Starts the screen the intent names, as the system would, and tells it came up. */
    private static Intent opens(Intent screen) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class);
        Activity opened = Robolectric.buildActivity(cls, screen).setup().get();
        assertFalse(opened.isFinishing());
        return screen;
    }

    @Test
    public void homeShowsBannerNoticesAndNewsFromTheServerAndPullingDownReloads() throws Exception {
        MainActivity main = home();
        waitFor("the news", () -> news(main).getChildCount() == 4);

        RecyclerView list = news(main);
        assertEquals("高招资讯", text(list.getChildAt(0), R.id.admissions_message));
        // the three newest of the news channel, newest first
        assertEquals("普通高校招生录取控制分数线公布", text(list.getChildAt(1), R.id.tv_news_title));
        assertEquals("2024-06-18", text(list.getChildAt(2), R.id.tv_news_time));
        assertEquals("普通高考各科考试时间安排", text(list.getChildAt(3), R.id.tv_news_title));
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        VerticalTextView notices = main.findViewById(R.id.text);
        assertEquals(View.VISIBLE, notices.getVisibility());
        waitFor("the first notice", () -> "普通高考成绩将于6月25日公布".contentEquals(((TextView) notices.getCurrentView()).getText()));

        int loads = server.hits("/app/homeNews");
        int scores = server.hits("/app/score");
        View refresh = main.findViewById(R.id.refreshLayout);
        // pulled down from under the banner (which may be turning a page)
        int below = main.findViewById(R.id.banner).getBottom() + 10;
        drag(refresh, below, below + 400);
        waitFor("the reload", () -> server.hits("/app/homeNews") == loads + 1 && server.hits("/app/score") == scores + 1);
        waitFor("the end of the refresh", () -> ((android.view.ViewGroup) refresh).getChildAt(0).getTranslationY() == 0);
        assertEquals(4, news(main).getChildCount());
    }

    @Test
    public void eachCategoryTileOpensItsScreen() throws Exception {
        MainActivity main = home();
        RecyclerView tiles = main.findViewById(R.id.recyclerview_rules);
        Intent[] opened = new Intent[1];

        waitFor("the score reply", () -> {
            tiles.getChildAt(1).performClick();
            return (opened[0] = nextScreen(main)) != null;
        });
        assertEquals(WebViewActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(server.baseUrl() + "page/enroll.html", WebViewActivity.pageUrl);
        opens(opened[0]);
        tiles.getChildAt(0).performClick();
        assertEquals(WebViewActivity.class.getName(), opens(nextScreen(main)).getComponent().getClassName());
        assertEquals(server.baseUrl() + "page/score.html", WebViewActivity.pageUrl);
        assertEquals("高考查分", WebViewActivity.pageTitle);

        int[] planTypes = {0, 0, 1, 0, 2, 3};
        for (int tile = 2; tile <= 5; tile++) {
            tiles.getChildAt(tile).performClick();
            Intent screen = opens(nextScreen(main));
            if (tile == 3) {
                assertEquals(MajorSearchActivity.class.getName(), screen.getComponent().getClassName());
            } else {
                assertEquals(FindUniversityActivity.class.getName(), screen.getComponent().getClassName());
                assertEquals(planTypes[tile], screen.getIntExtra("plan_or_major", -1));
            }
        }
        for (int tile = 6; tile <= 7; tile++) {
            tiles.getChildAt(tile).performClick();
            Intent screen = opens(nextScreen(main));
            assertEquals(AdmissionsMessageActivity.class.getName(), screen.getComponent().getClassName());
            assertEquals(tile == 6 ? "96" : "97", screen.getStringExtra("channelId"));
        }
    }

    @Test
    public void scoreTilesOnlyToastWhenTheServerGivesNoPage() throws Exception {
        File data = temporary.newFolder();
        JsonObject home = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/gzpt/home.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        home.remove("pages");
        Files.write(new File(data, "home.json").toPath(), home.toString().getBytes(StandardCharsets.UTF_8));
        server.useData(data);
        MainActivity main = home();
        waitFor("the score reply", () -> server.hits("/app/score") > 0 && news(main).getChildCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        RecyclerView tiles = main.findViewById(R.id.recyclerview_rules);
        for (int tile = 0; tile <= 1; tile++) {
            ShadowToast.reset();
            tiles.getChildAt(tile).performClick();
            assertEquals("请联系管理员", ShadowToast.getTextOfLatestToast());
        }
        assertNull(nextScreen(main));
    }

    @Test
    public void titleBarButtonOpensTheSettingsWhichLeadToFeedback() {
        MainActivity main = home();
        main.findViewById(R.id.rl_right_title_container).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.rl_setting_advice).performClick();
        assertEquals(AdviceActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selfUpdateAsksForStorageThenDownloadsTheNewerVersionAndHandsItToTheInstaller() throws Exception {
        MainActivity main = home();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertNull(nextScreen(main));
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // the server has version 2, the app is version 1
        waitFor("the upgrade dialog", () -> main.getFragmentManager().findFragmentByTag("CustomDialog") != null);
        Fragment dialog = main.getFragmentManager().findFragmentByTag("CustomDialog");
        assertEquals(main.getString(R.string.dialog_install_apk_text), text(dialog.getView(), R.id.tv_cdialog_content));
        dialog.getView().findViewById(R.id.btn_cdialog_right).performClick();

        Intent[] started = new Intent[1];
        waitFor("the installer", () -> (started[0] = nextScreen(main)) != null);
        Intent install = started[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.beltara.gzgzptuser.fileprovider", install.getData().getAuthority());
        File apk = new File(main.getExternalFilesDir("Download"), "gzgzptuser.apk");
        assertTrue(apk.length() > 20000);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void aDialogComesBackWithItsTextsWhenTheScreenIsRecreated() {
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        screen.get().showDialog("提示", "发现新版本", "取消", null, "更新", null);
        screen.get().getFragmentManager().executePendingTransactions();
        screen.recreate();
        Fragment dialog = screen.get().getFragmentManager().findFragmentByTag("CustomDialog");
        assertEquals("发现新版本", text(dialog.getView(), R.id.tv_cdialog_content));
    }

    @Test
    public void refusedStorageMeansNoUpdateCheck() {
        MainActivity main = home();
        int checks = server.hits("/app/apkUpdate");
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您已经拒绝了存储权限", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(checks, server.hits("/app/apkUpdate"));
    }
}
