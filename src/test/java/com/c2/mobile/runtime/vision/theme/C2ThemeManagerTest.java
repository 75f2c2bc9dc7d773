/*
 * Checks theme switching. A view made by the page's theme factory is redrawn when a theme package
 * is set, and the chosen theme is saved in the cache. A theme whose package file is absent is
 * refused, and passing null brings back the app's own resources.
 */
package com.c2.mobile.runtime.vision.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.c2.mobile.core.cache.C2Cache;
import com.c2.mobile.runtime.app.C2AppManagerTest;
import com.c2.mobile.runtime.vision.theme.bean.C2ThemeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class C2ThemeManagerTest {

    @Test
    public void switchingTheThemeRedrawsThemedViewsAndIsKept() throws Exception {
        // C2AppManagerTest.Page is used because the factory of its inflater creates the themed
        // view.
        C2AppManagerTest.Page page = Robolectric.buildActivity(C2AppManagerTest.Page.class).setup().get();
        // a themed icon, inflated through the page's theme factory
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.src, "@drawable/loading").build();
        // The factory is called directly with the themed class name and a src attribute, as
        // inflating a layout would do.
        View icon = page.getLayoutInflater().getFactory()
                .onCreateView("com.c2.mobile.runtime.vision.theme.view.C2ThemeImageView", page, attrs);
        // Alpha 1 is the look under the app's own resources.
        assertEquals(1f, icon.getAlpha(), 0f);

        // a theme package (an archive with the app's resource names)
        File archive = new File(page.getFilesDir(), "blue.apk");
        // Files.copy without a replace option fails if blue.apk already exists, so this step needs
        // a files directory without that file.
        Files.copy(new File("target/resources.ap_").toPath(), archive.toPath());
        C2ThemeBean blue = new C2ThemeBean();
        blue.setId("blue");
        blue.setLocalPath(archive.getPath());
        C2ThemeManager themes = C2ThemeManager.getINSTANCE();
        assertTrue(themes.setCurrentTheme(page, blue));
        // The redraw finishes only after the main looper runs its pending work, so the looper is
        // idled before alpha is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.4f, icon.getAlpha(), 0f);
        // The theme is stored under C2_CURRENT_THEME and reads back with id "blue".
        assertEquals("blue", C2Cache.getInstance().readSp(C2ThemeManagerKt.C2_CURRENT_THEME, C2ThemeBean.class).getId());

        // a theme whose package is not there is refused
        C2ThemeBean missing = new C2ThemeBean();
        missing.setLocalPath(new File(page.getFilesDir(), "red.apk").getPath());
        // The local path points at a file that was never created, so setCurrentTheme returns
        // false.
        assertEquals(false, themes.setCurrentTheme(page, missing));

        // back to the app's own look
        assertTrue(themes.setCurrentTheme(page, null));
        shadowOf(Looper.getMainLooper()).idle();
        // After switching to null, the icon returns to its original alpha of 1.
        assertEquals(1f, icon.getAlpha(), 0f);
    }
}
