/*
 * Exercises the account session against the test gateway: password login with an organisation
 * choice, token refresh after expiry, a refused wrong password, logout, and being pushed offline
 * by a login from another device. Events records the lifecycle events the runtime dispatches to
 * registered observers. Tests use it to assert which of ON_LOGIN, ON_REFRESH_TOKEN and ON_LOGOUT
 * fired and in what order. The stored access token is read from persistent storage, where an empty
 * string means no session. Any test that moves the gateway clock moves it back in finally.
 */
package com.c2.mobile.runtime.auth;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.appConfig;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.gateway;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.core.encryption.C2CodeType;
import com.c2.mobile.core.encryption.C2Encryption;
import com.c2.mobile.runtime.R;
import com.c2.mobile.runtime.bean.C2LoginBean;
import com.c2.mobile.runtime.bean.C2LoginParamsBean;
import com.c2.mobile.runtime.bean.C2UserInfo;
import com.c2.mobile.runtime.instance.C2OfflineDialogManager;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleObserver;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class C2AccountManagerTest {

    /**
     * Observer registered by class; each annotated method appends its event name to seen when the
     * runtime fires that event.
     */
    public static class Events implements C2RuntimeLifeCycleObserver {
        /**
         * Static and copy-on-write because events can be appended from reply threads while the
         * test reads the list; tests clear it before registering.
         */
        static final List<String> seen = new CopyOnWriteArrayList<>();

        @C2RuntimeMethod(event = "ON_LOGIN")
        public void onLogin() {
            seen.add("ON_LOGIN");
        }

        @C2RuntimeMethod(event = "ON_REFRESH_TOKEN")
        public void onRefreshToken() {
            seen.add("ON_REFRESH_TOKEN");
        }

        @C2RuntimeMethod(event = "ON_LOGOUT")
        public void onLogout() {
            seen.add("ON_LOGOUT");
        }

        @Override
        public String getPluginName() {
            return "Events";
        }
    }

    /**
     * The access token as the runtime keeps it; empty after logout or a refused login.
     */
    private static String token() {
        return C2PersistentLoader.getInstance().getString("c2_authorization_token");
    }

    /**
     * Turns the listener-based user fetch into a blocking call: success stores the C2UserInfo and
     * failure stores the error text. The caller gets null on failure, which is how tests prove a
     * token no longer works.
     */
    private static C2UserInfo fetchUser() {
        AtomicReference<Object> user = new AtomicReference<>();
        C2AccountManager.getInstance().updateUserInfo(new C2AccountManager.OnUpdateUserListener() {
            @Override
            public void onUpdateUserFail(String errorCode, String error) {
                user.set(error);
            }

            @Override
            public void onUpdateUserSucess(C2UserInfo bean) {
                user.set(bean);
            }
        });
        await(() -> user.get() != null);
        return user.get() instanceof C2UserInfo ? (C2UserInfo) user.get() : null;
    }

    /**
     * Refreshes with a null first argument; the listener's four outcomes are the only result.
     */
    private static void refresh(C2AccountManager.OnRefreshTokenListener listener) {
        C2AccountManager.getInstance().refreshToken(null, listener);
    }

    @Test
    public void loginWithOrgSelectionThenTokenRefresh() {
        Events.seen.clear();
        C2AbsRuntimePlugins.getInstance().addRuntimeLifecycleObserver(Events.class);
        C2LoginParamsBean params = new C2LoginParamsBean();
        params.setType("password");
        params.setUsername("zhangsan");
        params.setPassword("Zs@2024exam");
        AtomicReference<String> authCode = new AtomicReference<>();
        C2AccountManager.getInstance().loginV2(params, new C2AccountManager.OnLoginV2Listener() {
            @Override
            public void onLoginV2Fail(String errorCode, String error) {
                authCode.set("failed " + error);
            }

            @Override
            public void onLoginV2Success(String code) {
                authCode.set(code);
            }
        });
        await(() -> authCode.get() != null);
        // The login answer is an auth code of 32 characters; the organisation choice that follows
        // completes the login.
        assertEquals(32, authCode.get().length());

        AtomicReference<String> chosen = new AtomicReference<>();
        C2AccountManager.getInstance().chooseOrg(true, "org-exam", new C2AccountManager.OnOrgTokenListener() {
            @Override
            public void onError(String code, String msg) {
                chosen.set(msg);
            }

            @Override
            public void onSuccess() {
                chosen.set("ok");
            }
        });
        // ON_LOGIN, then the token refresh is scheduled
        await(() -> C2AccountManager.getInstance().refreshTimer != null);
        // The test relies on the listener having been told by the time the timer exists, so chosen
        // is read without waiting.
        assertEquals("ok", chosen.get());
        assertEquals("org-exam", C2PersistentLoader.getInstance().getString("ORG_ID"));
        assertEquals("org-exam", C2AccountManager.getInstance().getCurrentOrgBean().getOrgId());
        // The order is asserted exactly: the org token's ON_REFRESH_TOKEN fires before ON_LOGIN,
        // and no other event reaches Events.
        assertEquals(List.of("ON_REFRESH_TOKEN", "ON_LOGIN"), Events.seen);
        // The user info arrives separately after login, so it is polled for before its org and
        // nickname are checked.
        await(() -> C2AccountManager.getInstance().getUserInfo() != null);
        assertEquals("org-exam", C2AccountManager.getInstance().getUserInfo().getOrgId());
        assertEquals("张三", C2AccountManager.getInstance().getUserInfo().getNickname());

        // three hours on the access token (two hours) has expired, the refresh token gives new ones
        String expired = token();
        // Worked example: 3 × 3600 = 10800 seconds puts the gateway three hours ahead, past the
        // two-hour access token but within the refresh token's life.
        gateway().advanceClock(3 * 3600);
        try {
            // A null user proves the gateway rejects the expired access token before the refresh
            // runs.
            assertNull(fetchUser());
            AtomicReference<String> refreshed = new AtomicReference<>();
            refresh(new C2AccountManager.OnRefreshTokenListener() {
                public void onRefreshTokenSuccess() { refreshed.set("success"); }
                public void onRefreshTokenFail() { refreshed.set("fail"); }
                public void onTokenInvalid() { refreshed.set("invalid"); }
                public void onDeviceOffLine() { refreshed.set("offline"); }
            });
            await(() -> refreshed.get() != null);
            assertEquals("success", refreshed.get());
            // A changed token shows the refresh replaced the stored one, and the fetch below
            // proves the gateway accepts it.
            assertNotEquals(expired, token());
            assertEquals("u1001", fetchUser().getUserId());
        } finally {
            // Moves the clock back by the same amount even if an assertion failed.
            gateway().advanceClock(-3 * 3600);
        }
    }

    @Test
    public void wrongPasswordIsRefused() {
        // The refused answer is text starting with "401 " that carries the gateway's message.
        Object answer = login("zhangsan", "zs2024");
        assertTrue(String.valueOf(answer), String.valueOf(answer).startsWith("401 "));
        assertTrue(String.valueOf(answer).contains("用户名或密码错误"));
        // A refused login leaves no token and no cached user behind.
        assertEquals("", token());
        assertNull(C2AccountManager.getInstance().getUserInfo());
    }

    @Test
    public void logoutEndsTheSessionHereAndOnTheGateway() {
        Events.seen.clear();
        C2AbsRuntimePlugins.getInstance().addRuntimeLifecycleObserver(Events.class);
        // A successful login answers with a C2LoginBean.
        assertTrue(login("zhangsan", "Zs@2024exam") instanceof C2LoginBean);
        String token = token();
        // the refresh timer starts right after the login's listener has been told (on the reply's thread)
        await(() -> C2AccountManager.getInstance().refreshTimer != null);

        AtomicReference<String> done = new AtomicReference<>();
        C2AccountManager.getInstance().logout(true, new C2AccountManager.OnLogoutListener() {
            public void onLogoutSuccess() { done.set("out"); }
            public void onLogoutFail() { done.set("failed"); }
        });
        await(() -> done.get() != null);
        assertEquals("out", done.get());
        assertTrue(Events.seen.contains("ON_LOGOUT"));
        // Logout clears both the access and refresh tokens to empty strings and drops the cached
        // user.
        assertEquals("", token());
        assertEquals("", C2PersistentLoader.getInstance().getString("refreshToken"));
        assertNull(C2AccountManager.getInstance().getUserInfo());
        // the old token no longer opens the gateway
        C2PersistentLoader.getInstance().put("c2_authorization_token", token);
        assertNull(fetchUser());
    }

    @Test
    public void loginOnAnotherPhoneTakesThisOneOfflineAndItsConfirmLogsOut() throws Exception {
        Events.seen.clear();
        C2AbsRuntimePlugins.getInstance().addRuntimeLifecycleObserver(Events.class);
        // Called only for what it sets up before login; its result is unused.
        appConfig();
        assertTrue(login("zhangsan", "Zs@2024exam") instanceof C2LoginBean);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // A second client logs in as the same user directly over HTTP with its own phone model
        // header, which the gateway then reports as another device.
        HttpURLConnection other = (HttpURLConnection) new URL(gateway().baseUrl() + "mams/api/auth/login").openConnection();
        other.setRequestMethod("POST");
        other.setDoOutput(true);
        other.setRequestProperty("clientId", "gzgzptuser-android");
        other.setRequestProperty("phoneModel", "Mate 60");
        // The password is AES-encoded as the gateway expects it in the login body.
        String password = C2Encryption.encode(C2CodeType.AES, "Zs@2024exam", "c2gzpt0123456789", "c2gzpt0123456789");
        other.getOutputStream().write(("{\"username\":\"zhangsan\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, other.getResponseCode());

        // The token check is what finds the other device's login; the offline dialog then appears
        // asynchronously.
        C2AccountManager.getInstance().refreshCheckToken();
        await(() -> C2OfflineDialogManager.Companion.getInstance().getDialog() != null);
        Dialog dialog = C2OfflineDialogManager.Companion.getInstance().getDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.mDialogTitle)).getText().toString();
        // The dialog names the model the other client sent, and the manager keeps the same value
        // as the device model.
        assertTrue(text, text.contains("在[Mate 60]设备登录"));
        assertEquals("Mate 60", C2AccountManager.getInstance().getDeviceModel());
        // Until the user confirms, the current screen stays open.
        assertFalse(screen.isFinishing());

        // 确定: the logout ends this session on the gateway and here
        dialog.findViewById(R.id.btn_conform).performClick();
        await(() -> Events.seen.contains("ON_LOGOUT"));
        assertEquals("", token());
    }
}
