/*
 * Checks that the stack manager follows activities as they are created and destroyed. It also
 * keeps a separate stack of micro-app pages, which popToMicroApp unwinds down to the app's main
 * page.
 */
package com.c2.mobile.runtime.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.c2.mobile.runtime.bean.C2MicroStackBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class C2AppStackManagerTest {

    @Test
    public void activitiesAndMicroAppPagesAreTracked() {
        C2AppStackManager stacks = C2AppStackManager.getInstance();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The activity set up last is the current one.
        assertSame(second.get(), stacks.currentActivity());
        second.pause().stop().destroy();
        // Destroying the top activity makes the one below it current again.
        assertSame(first, stacks.currentActivity());

        // a micro app's main page, then two of its pages: going back to the app pops and finishes them
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        C2MicroStackBean mainPage = new C2MicroStackBean(main, "notice");
        // Only the first page is marked MAIN, and the other two keep the bean's default page type.
        mainPage.pageType = C2MicroStackBean.ActivityType.MAIN;
        stacks.pushMicroApp(mainPage);
        stacks.pushMicroApp(new C2MicroStackBean(list, "notice"));
        stacks.pushMicroApp(new C2MicroStackBean(detail, "notice"));
        // Every page above the MAIN page of "notice" is finished and popped, and the MAIN page
        // stays and becomes the current micro app.
        stacks.popToMicroApp("notice");
        assertTrue(list.isFinishing());
        assertTrue(detail.isFinishing());
        assertFalse(main.isFinishing());
        assertSame(mainPage, stacks.getCurrentMicroApp());
        assertEquals("notice", stacks.getCurrentMicroApp().getAppId());
    }
}
