/*
 * Checks that an icon view built from code alone draws its text in the typeface loaded from the
 * assets icon font, read back through Robolectric's typeface shadow.
 */
package com.c2.mobile.core.kit.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class C2IconFontViewTest {

    @Test
    public void iconsAreDrawnInTheAssetsIconFont() {
        C2IconFontView icon = new C2IconFontView(RuntimeEnvironment.getApplication());
        icon.setText("\ue6a5");
        Typeface font = icon.getTypeface();
        assertEquals("iconfont.ttf", shadowOf(font).getFontDescription().getFamilyName());
    }
}
