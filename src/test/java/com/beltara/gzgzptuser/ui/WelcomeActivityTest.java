/*
 * Drives the first-run guide under Robolectric. The welcome activity's three-page pager hides the
 * enter view until the last page, and a click there starts the main activity and finishes the
 * guide. A second welcome instance goes straight to the main activity and leaves its pager without
 * an adapter, so the guide's done state has to outlive the first instance.
 */
package com.beltara.gzgzptuser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.beltara.gzgzptuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstRunGuideEndsOnItsLastPageInTheHomeScreenAndIsNotShownAgain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A second of main-looper time lets posts delayed during startup run before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pages = welcome.findViewById(R.id.firstPager);
        View enter = welcome.findViewById(R.id.iv_tiyan);
        assertEquals(3, pages.getAdapter().getCount());

        pages.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        // Reaching the last page starts nothing by itself; only the click does.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        enter.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(((ViewPager) again.findViewById(R.id.firstPager)).getAdapter());
    }
}
