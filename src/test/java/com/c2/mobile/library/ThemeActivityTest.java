/*
 * Puts a theme package in use through C2ThemeManager, which switches isDayOrNight to false.
 * Clicking switch2 on ThemeActivity, then idling the main looper, brings it back to true.
 */
package com.c2.mobile.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.c2.mobile.runtime.vision.theme.C2ThemeManager;
import com.c2.mobile.runtime.vision.theme.bean.C2ThemeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    @Test
    public void theSwitchGoesBackToTheAppsOwnTheme() throws Exception {
        ThemeActivity screen = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // a theme package is in use
        File archive = new File(screen.getFilesDir(), "blue.apk");
        // The build's resources.ap_ is used as the theme archive; the path is relative to the
        // working directory and the target must not already exist.
        Files.copy(new File("target/resources.ap_").toPath(), archive.toPath());
        C2ThemeBean blue = new C2ThemeBean();
        blue.setId("blue");
        blue.setLocalPath(archive.getPath());
        assertTrue(C2ThemeManager.getINSTANCE().setCurrentTheme(screen, blue));
        assertFalse(C2ThemeManager.getINSTANCE().isDayOrNight());

        screen.getViewBinding().switch2.performClick();
        // Lets the work the click posted run before the theme is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(C2ThemeManager.getINSTANCE().isDayOrNight());
    }
}
