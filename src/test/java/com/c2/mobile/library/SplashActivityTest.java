/*
 * Covers the launcher screens. SplashActivity shows a dialog that cannot be cancelled and starts
 * nothing. FirstActivity loads the privacy page, records OPEN_FIRST when the user agrees, moves on
 * to C2SplashActivity and finishes. MainActivity starts C2SplashActivity and finishes, and after a
 * login, a runtime logout brings up C2LoginActivity with CLEAR_TASK.
 */
package com.c2.mobile.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.c2.mobile.core.kit.C2LoginActivity;
import com.c2.mobile.core.kit.C2SplashActivity;
import com.c2.mobile.library.utils.SPUtil;
import com.c2.mobile.runtime.C2RuntimeTestSupport;
import com.c2.mobile.runtime.auth.C2AccountManager;
import com.c2.mobile.runtime.bean.C2LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The C2 program's launcher: its signing-certificate check, and behind it the first start's privacy page;
 * the library's entry screen (the runtime's splash launch, MainObserverRuntime).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void signatureCheckStopsAtItsDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("应用签名被篡改,请下载正规渠道的应用!", shadowOf(dialog).getMessage().toString());
        // Because the dialog cannot be cancelled and no activity is started, the launch ends at
        // the dialog.
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void firstStartAgreesToPrivacyThenSplash() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(FirstActivity.PRIVACY_PAGE, shadowOf((WebView) first.findViewById(R.id.webView)).getLastLoadedUrl());
        // FALSE is the default when OPEN_FIRST has not been stored, and before agreement it reads
        // false.
        assertFalse((Boolean) SPUtil.get(first, "OPEN_FIRST", Boolean.FALSE));

        first.findViewById(R.id.tv_agree).performClick();
        assertTrue((Boolean) SPUtil.get(first, "OPEN_FIRST", Boolean.FALSE));
        // Agreeing both records the flag and hands over to the runtime's splash.
        assertEquals(C2SplashActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void mainActivityFollowsTheRuntimeToTheSplash() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(C2SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutFromTheAppOpensTheLogin() {
        // The activity is built only to register its runtime observer.
        Robolectric.buildActivity(MainActivity.class).setup();
        // A successful login is needed first, so that there is something to log out of.
        assertTrue(C2RuntimeTestSupport.login("zhangsan", "Zs@2024exam") instanceof C2LoginBean);
        // Clears the splash start made by MainActivity, so the next started activity seen is the
        // one the logout opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // MainActivity registered MainObserverRuntime: the runtime's ON_LOGOUT brings the login up
        C2AccountManager.getInstance().logout(true, null);
        // The logout's effect arrives asynchronously, so the test polls until an activity has been
        // started.
        C2RuntimeTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(C2LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
