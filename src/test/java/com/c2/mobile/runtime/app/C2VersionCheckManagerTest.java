/*
 * Checks the host-app upgrade flow. A client update check that finds a newer release shows the
 * version dialog, and pressing its positive button downloads the APK and starts an installer on a
 * content URI. The package manager is prepared first: install requests are allowed, and an
 * installer activity is registered that resolves the APK view intent. Without that activity the
 * intent would have no target.
 */
package com.c2.mobile.runtime.app;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import com.c2.mobile.runtime.R;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class C2VersionCheckManagerTest {

    @Test
    public void newerHostVersionShowsTheDialogThenDownloadsAndInstalls() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // the system's package installer
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(installer);
        // The filter matches what the install intent carries: ACTION_VIEW, a content URI, the APK
        // MIME type, and the default category that implicit activity starts need.
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addDataScheme("content");
        apk.addDataType("application/vnd.android.package-archive");
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(installer, apk);

        // the app is version 1; the gateway has released 2 of the host app
        C2AbsRuntimeManager.getInstance().checkClientUpdate();
        C2VersionCheckManager manager = C2VersionCheckManager.getInstance();
        // The dialog field is read directly from the manager and is null until the check answers,
        // hence the null test before isShowing.
        await(() -> manager.dialog != null && manager.dialog.isShowing());
        assertEquals("V1.1.0", ((TextView) manager.dialog.findViewById(R.id.version)).getText().toString());
        assertTrue(((TextView) manager.dialog.findViewById(R.id.message)).getText().toString().contains("成绩查询入口"));

        manager.dialog.findViewById(R.id.positive).performClick();
        // The download runs in the background, so the test waits for a started activity before
        // taking it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is exposed through a content provider URI rather than a file path, and its
        // non-ASCII file name appears URI-encoded in that path.
        assertEquals("content://com.beltara.gzgzptuser.provider/c2_download/" + Uri.encode("广州招考2.apk"), install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotNull(manager.getApkPath());
        // A non-empty file at getApkPath shows the download actually wrote bytes, not only that
        // the install intent was built.
        assertTrue(new File(manager.getApkPath()).length() > 0);
    }
}
