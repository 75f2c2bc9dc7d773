/*
 * Builds title bars from attribute sets in code and checks how they are applied: title text, an
 * icon size in dp, a hidden side, and a content colour chosen from the background. Content is
 * white on a dark background and dark on the default light one, unless a title colour is given.
 * The test then checks that item clicks reach the listeners with the item as the view, and that an
 * immediate second centre click is dropped. Last, the left icon carries a colour filter only while
 * pressed.
 */
package com.c2.mobile.core.kit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.c2.mobile.core.kit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomTitleBarTest {

    @Test
    public void barTakesItsAttributesTintsForItsBackgroundAndForwardsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A near-black background, which the bar treats as dark and so turns its texts white.
        CustomTitleBar dark = new CustomTitleBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "#FF1A1A1A")
                .addAttribute(R.attr.titleText, "通讯录")
                .addAttribute(R.attr.leftText, "返回")
                .addAttribute(R.attr.leftIcon, "@drawable/ic_arrow_back")
                .addAttribute(R.attr.leftIconSize, "24dp")
                .addAttribute(R.attr.rightVisible, "false")
                .build());
        assertEquals("通讯录", dark.getCenterText().getText().toString());
        assertEquals(Color.WHITE, dark.getCenterText().getCurrentTextColor());
        assertEquals(Color.WHITE, dark.getLeftText().getCurrentTextColor());
        assertEquals(View.VISIBLE, dark.leftIcon.getVisibility());
        // 24dp is multiplied by the display density and rounded; at density 1 the width is 24
        // pixels.
        assertEquals(Math.round(24 * activity.getResources().getDisplayMetrics().density), dark.leftIcon.getLayoutParams().width);
        assertEquals(View.GONE, dark.rightItem.getVisibility());
        // a hidden side takes no text
        dark.setRightText("完成");
        assertEquals(View.GONE, dark.getRightText().getVisibility());

        // on a light bar (white by default) the content is dark; items without text are hidden
        CustomTitleBar light = new CustomTitleBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleText, "设置").addAttribute(R.attr.titleColor, "#FF0057FF").build());
        // An explicit title colour wins over the colour derived from the light background.
        assertEquals(0xFF0057FF, light.getCenterText().getCurrentTextColor());
        // The light bar got no left text or icon attribute, so both left views stay gone.
        assertEquals(View.GONE, light.getLeftText().getVisibility());
        assertEquals(View.GONE, light.leftIcon.getVisibility());

        // clicks reach the listeners with the item as the view; a second centre click at once is dropped
        List<View> clicked = new ArrayList<>();
        dark.setLeftOnClick(clicked::add);
        dark.setCenterOnClick(clicked::add);
        dark.leftItem.performClick();
        dark.centerItem.performClick();
        // This click follows the previous one at once and is dropped, so only two clicks are
        // recorded.
        dark.centerItem.performClick();
        assertEquals(2, clicked.size());
        assertEquals(dark.leftItem, clicked.get(0));
        assertEquals(dark.centerItem, clicked.get(1));

        // the left icon greys while pressed
        long now = SystemClock.uptimeMillis();
        // A down event on the left item applies a colour filter to its icon; the matching up event
        // clears it.
        dark.leftItem.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNotNull(dark.leftIcon.getColorFilter());
        dark.leftItem.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertNull(dark.leftIcon.getColorFilter());
        // Press handling leaves the left side visible.
        assertTrue(dark.getLeftVisible());
    }
}
