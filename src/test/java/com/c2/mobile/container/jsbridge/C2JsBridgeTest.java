/*
 * Exercises the JS bridge end to end in a web view activity. A logged-in runtime installs a micro
 * app, the router opens its local index page, and the page-finished hook injects a script that
 * lists the exposed module methods and calls onc2Ready. Prompts in the bridge's JSON shape are
 * answered through javascript: callbacks, other prompts are cancelled, and unknown methods are
 * refused.
 */
package com.c2.mobile.container.jsbridge;

import static com.c2.mobile.container.ContainerTestSupport.answer;
import static com.c2.mobile.container.ContainerTestSupport.fn;
import static com.c2.mobile.container.ContainerTestSupport.loaded;
import static com.c2.mobile.container.ContainerTestSupport.pageLoaded;
import static com.c2.mobile.container.ContainerTestSupport.prompt;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.appConfig;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.c2.mobile.container.webview.ui.C2WebViewActivity;
import com.c2.mobile.runtime.C2RuntimeTestSupport;
import com.c2.mobile.runtime.app.C2AppManager;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.router.C2RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class C2JsBridgeTest {

    /**
     * Opens the web view activity straight on a URL, bypassing the router, with empty view params.
     */
    private static C2WebViewActivity open(String url) {
        return Robolectric.buildActivity(C2WebViewActivity.class,
                new Intent().putExtra("url", url).putExtra("webViewParams", new C2WebViewParams())).setup().get();
    }

    @Test
    public void microAppPageCallsModuleAndGetsItsAnswer() throws Exception {
        C2RuntimeTestSupport.login("zhangsan", "Zs@2024exam");
        appConfig();
        C2AppManager.checkMicroAppUpdate();
        // The update check runs in the background, so the test waits until the app's row lands in
        // the micro app table.
        await(() -> C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst("notice") != null);

        // the runtime opens the installed micro app through the route /micro/Container
        Robolectric.buildActivity(Activity.class).setup();
        C2WebViewParams params = new C2WebViewParams();
        params.setAppId("notice");
        C2RouterManager.openMicroApp(params, "tag-1", null);
        // openMicroApp starts the activity through the application context, so the intent is taken
        // from the application's shadow and replayed into a built activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        C2WebViewActivity page = Robolectric.buildActivity(C2WebViewActivity.class, opened).setup().get();
        String url = page.webView.getUrl();
        // The opened URL is a file: path into the unpacked app, whose html calls
        // c2.auth.getUserInfo from onc2Ready.
        assertTrue(url, url.startsWith("file:") && url.contains("/notice1/index.html"));
        String html = new String(Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains("window.onc2Ready = function () {\n  c2.auth.getUserInfo(function (user)"));

        // loaded: the page gets the bridge, which calls its onc2Ready
        pageLoaded(page.webView);
        // After the page-finished hook, the last loaded URL is the injected bridge script. It
        // lists each module's method names and ends by calling onc2Ready if the page defined it.
        String script = loaded(page.webView).get(loaded(page.webView).size() - 1);
        assertTrue(script.startsWith("javascript:(function(){var B=window.CreatorJsBridge;"));
        assertTrue(script.contains("\"auth\":[") && script.contains("\"getUserInfo\""));
        assertTrue(script.endsWith("if(typeof window['onc2Ready']==='function'){window['onc2Ready']();}})();"));

        // onc2Ready's c2.auth.getUserInfo(function): its prompt, the user for the function, then the call's result
        assertEquals("", prompt(page.webView, "{\"protocol\":\"c2\",\"module\":\"auth\",\"method\":\"getUserInfo\","
                + "\"args\":[" + fn("f1") + "],\"callbackId\":\"r2\"}"));
        // The prompt itself returns an empty string at once. The user then reaches the passed
        // function f1, and r2 gets the call's own outcome as a success flag and data, here true
        // and an empty string.
        String user = answer(page.webView, "f1");
        assertTrue(user, user.contains("\"nickname\":\"张三\"") && user.contains("\"token\":\"Bearer "));
        assertEquals("true,\"\"", answer(page.webView, "r2"));
    }

    @Test
    public void otherPromptsAreCancelledAndUnknownMethodsRefused() {
        // A prompt not in the bridge's JSON shape is cancelled, so prompt returns null. util.fly
        // still returns an empty string, but its callback r1 gets false and an error object naming
        // the missing method.
        C2WebViewActivity page = open("https://127.0.0.1/page.html");
        assertNull(prompt(page.webView, "你的名字?"));
        assertEquals("", prompt(page.webView,
                "{\"protocol\":\"c2\",\"module\":\"util\",\"method\":\"fly\",\"args\":[],\"callbackId\":\"r1\"}"));
        assertEquals("false,{\"code\":\"0\",\"message\":\"no bridge method util.fly\"}", answer(page.webView, "r1"));
    }
}
