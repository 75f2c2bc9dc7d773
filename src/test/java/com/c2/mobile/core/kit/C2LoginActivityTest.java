package com.c2.mobile.core.kit;

import static com.c2.mobile.container.ContainerTestSupport.answer;
import static com.c2.mobile.container.ContainerTestSupport.fn;
import static com.c2.mobile.container.ContainerTestSupport.pageLoaded;
import static com.c2.mobile.container.ContainerTestSupport.prompt;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.appConfig;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.c2.mobile.core.kit.main.C2MainActivity;
import com.c2.mobile.runtime.auth.C2AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The login screen: the login micro app from the gateway, its page's password login through the bridge
 * (c2.auth.login, then c2.auth.chooseOrg), the main screen once the runtime reports the login.
 */
@RunWith(RobolectricTestRunner.class)
public class C2LoginActivityTest {

    /**
     * A c2.auth.login bridge message as a page would prompt it. ok and fail name the success and
     * failure callbacks. The values go in unescaped, so they must hold no quotes or backslashes.
     */
    private static String login(String account, String pwd, String ok, String fail) {
        return "{\"protocol\":\"c2\",\"module\":\"auth\",\"method\":\"login\",\"args\":[{\"type\":\"password\",\"account\":\""
                + account + "\",\"pwd\":\"" + pwd + "\",\"isAutoLogin\":true,\"onSuccess\":" + fn(ok) + ",\"onFail\":" + fn(fail) + "}]}";
    }

    @Test
    public void wrongPasswordRefusedRightOneOpensMain() {
        appConfig();
        C2LoginActivity screen = Robolectric.buildActivity(C2LoginActivity.class).setup().get();
        // not installed yet: the login micro app (code auth) comes from the gateway, then its #/login page
        await(() -> screen.webView.getUrl() != null);
        String url = screen.webView.getUrl();
        // The installed copy is loaded from local files, at the login route.
        assertTrue(url, url.startsWith("file:") && url.contains("/auth1/index.html") && url.endsWith("#/login"));
        pageLoaded(screen.webView);

        // The prompt answers at once with an empty string. The refusal comes later, through e1.
        assertEquals("", prompt(screen.webView, login("zhangsan", "Zs@2023", "s1", "e1")));
        String refused = answer(screen.webView, "e1");
        assertTrue(refused, refused.contains("用户名或密码错误"));
        // A refused login stores no organisation.
        assertNull(C2AccountManager.getInstance().getCurrentOrgBean());

        prompt(screen.webView, login("zhangsan", "Zs@2024exam", "s2", "e2"));
        // The right password answers with an auth code. The organisation is only set by chooseOrg
        // below.
        assertTrue(answer(screen.webView, "s2").contains("\"authCode\":\""));
        prompt(screen.webView, "{\"protocol\":\"c2\",\"module\":\"auth\",\"method\":\"chooseOrg\",\"args\":[{\"orgId\":\"org-exam\","
                + "\"onSuccess\":" + fn("s3") + ",\"onFail\":" + fn("e3") + "}]}");
        // Waits for s3 so that the organisation is stored before waiting for the main screen.
        answer(screen.webView, "s3");
        // the organisation's token is stored; the runtime's ON_LOGIN replaces the login with the main screen
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(C2MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("org-exam", C2AccountManager.getInstance().getCurrentOrgBean().getOrgId());
    }
}
