/*
 * Checks the app-link router. Opening a link to a micro app that is not in the local database
 * installs the app, stores it, and starts the configured web page activity with a file URL built
 * from the install folder and the link's path. A second open of the same link starts the page at
 * once. The test also checks which texts parse as app links and what path and parameters come out
 * of them.
 */
package com.c2.mobile.runtime.router;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.c2.mobile.runtime.app.C2AppManagerTest;
import com.c2.mobile.runtime.bean.C2MicroAppBean;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class C2AppLinkManagerTest {

    // appId=notice, path=/detail/7 (the values are Base64)
    private static final String LINK =
            "c2app://applink.mobile.company.example/context/client/micro_program/open?appId=bm90aWNl&path=L2RldGFpbC83";

    @Test
    public void linkToAMicroAppNotYetInstalledInstallsAndOpensIt() {
        // Micro apps open in the test's Page activity, so the intents they start can be read from
        // the home page's shadow.
        C2AbsRuntimePlugins.getInstance().setCustomWebAcClass(C2AppManagerTest.Page.class);
        C2AppManagerTest.Page home = Robolectric.buildActivity(C2AppManagerTest.Page.class).setup().get();
        // Precondition: nothing is installed for this app id yet, so the first open must go
        // through installing.
        assertNull(C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst("notice"));

        C2AppLinkManager.getInstance().openLink(home, LINK);
        // Installing is asynchronous, so the test waits until some activity has been started.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        C2MicroAppBean notice = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst("notice");
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The link's path follows "index.html?#" in the installed folder, so /detail/7 gives
        // <localPath>/index.html?#/detail/7.
        assertEquals("file:" + notice.getLocalPath() + "/index.html?#/detail/7", opened.getStringExtra("url"));
        assertEquals("notice", opened.getStringExtra("appId"));

        // installed now: the link opens it at once
        C2AppLinkManager.getInstance().openLink(home, LINK);
        // There is no wait here, because with the app installed openLink starts the page before it
        // returns.
        assertEquals(opened.getStringExtra("url"), shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void textsThatAreNoAppLinksAreNoAppLinks() {
        // Text without the app-link scheme and host parses to null.
        assertNull(C2AppLinkManager.getInstance().parseAppLink("www.exam.example"));
        // For this link, the parsed path is the part that follows "/context/".
        assertEquals("client/micro_program/open", C2AppLinkManager.getInstance()
                .parseAppLink("c2app://applink.mobile.company.example/context/client/micro_program/open").getPath());
        // Parameters come back decoded, so path reads "/detail/7" rather than its encoded form.
        assertTrue(C2AppLinkManager.getInstance().parseAppLink(LINK).getParam().get("path").equals("/detail/7"));
    }
}
