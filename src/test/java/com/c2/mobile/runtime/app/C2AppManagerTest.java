/*
 * Drives the micro-app lifecycle end to end against the test gateway. A first update check
 * installs the home apps, then a second check after the gateway publishes version 2 of "notice"
 * replaces the local package. The router then opens that package in a host-supplied web activity.
 * Every step reads the installed row back from the app database, so each one depends on the
 * previous download having finished. The gateway's publish and withdraw calls are paired, so later
 * tests see its versions as before.
 */
package com.c2.mobile.runtime.app;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.appConfig;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.gateway;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.c2.mobile.runtime.base.C2BaseActivity;
import com.c2.mobile.runtime.bean.C2MicroAppBean;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.router.C2RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class C2AppManagerTest {

    /** The web screen a host app may set in place of the container's. */
    public static class Page extends C2BaseActivity {
    }

    /**
     * Reads the first stored micro-app row for the id straight from the DAO; null means the app is
     * not installed, which is what the score check relies on.
     */
    private static C2MicroAppBean row(String appId) {
        return C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(appId);
    }

    /**
     * Reads the installed package's index.html as UTF-8 text, so a test can tell which downloaded
     * version sits at the row's local path.
     */
    private static String page(C2MicroAppBean app) throws Exception {
        return new String(Files.readAllBytes(new File(app.getLocalPath(), "index.html").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void homeAppsInstallUpdateAndOpen() throws Exception {
        // the app config names the home apps: workbench and notice (downloaded on any network) and score (Wi-Fi only)
        assertEquals(3, appConfig().getC2HomeApps().length);
        // The update check finishes asynchronously, so the row is polled for instead of being read
        // right after the call.
        C2AppManager.checkMicroAppUpdate();
        await(() -> row("notice") != null);
        C2MicroAppBean notice = row("notice");
        assertEquals(1, notice.getVersionCode());
        assertTrue(notice.getLocalPath().endsWith("notice1"));
        assertTrue(page(notice).contains("2024年普通高考报名须知"));
        // score is the Wi-Fi-only home app, and it is expected to have no row after this check.
        assertNull(row("score"));

        gateway().publish("notice", 2);
        try {
            C2AppManager.checkMicroAppUpdate();
            await(() -> row("notice").getVersionCode() == 2);
        } finally {
            // Withdrawn in finally even when the wait fails, so version 2 is not left published
            // for any later test.
            gateway().withdraw("notice", 2);
        }
        notice = row("notice");
        // Version 2 lands in its own directory ending in notice2 rather than over notice1, and its
        // page carries the new content.
        assertTrue(notice.getLocalPath().endsWith("notice2"));
        assertTrue(page(notice).contains("2024-06-01 考生照片采集安排"));

        // opening it: the local package's start page
        C2AbsRuntimePlugins.getInstance().setCustomWebAcClass(Page.class);
        // A created Page is the context the router starts from, and its shadow records the
        // activity started next.
        Page home = Robolectric.buildActivity(Page.class).setup().get();
        C2WebViewParams params = new C2WebViewParams();
        params.setAppId("notice");
        params.setPath("/list");
        C2RouterManager.openMicroApp(params, "tag-1", null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Page.class.getName(), opened.getComponent().getClassName());
        // Worked example: with path "/list" the URL is "file:" + local path +
        // "/index.html?#/list", so the route follows an empty query as a hash fragment; the
        // callback tag is passed through unchanged as jsCallbackTag.
        assertEquals("file:" + notice.getLocalPath() + "/index.html?#/list", opened.getStringExtra("url"));
        assertEquals("tag-1", opened.getStringExtra("jsCallbackTag"));
    }
}
