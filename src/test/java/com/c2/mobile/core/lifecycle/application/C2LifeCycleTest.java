/*
 * Checks that the lifecycle tracker reports running and foreground only when they change, while
 * still reporting each resume. Two activities overlap, because the second is started before the
 * first stops. The app therefore never leaves the foreground during the switch, and the only false
 * reports come once both activities are stopped and destroyed.
 */
package com.c2.mobile.core.lifecycle.application;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class C2LifeCycleTest {

    public static class Home extends Activity {
    }

    public static class Detail extends Activity {
    }

    @Test
    public void stateChangesOnlyAtTheEdges() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        C2LifeCycle lifeCycle = new C2LifeCycle(new C2LifeCycleListenerAdapter() {
            @Override
            public void onRunning(boolean isRunning) {
                events.add("running " + isRunning);
            }

            @Override
            public void onForeground(boolean foreground) {
                events.add("foreground " + foreground);
            }

            @Override
            public void onResumeActivity(@NonNull Activity activity) {
                events.add("resumed " + activity.getClass().getSimpleName());
            }
        }, app);
        // The tracker sees activity events only once it is registered with the application.
        app.registerActivityLifecycleCallbacks(lifeCycle);

        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        // Detail is started before Home is stopped, so at least one activity stays started
        // throughout the switch.
        ActivityController<Detail> detail = Robolectric.buildActivity(Detail.class).create().start();
        home.pause().stop();
        detail.resume();
        // After Detail resumes, getCurActivity returns its class name.
        assertEquals(Detail.class.getName(), lifeCycle.getCurActivity());
        detail.pause().stop().destroy();
        home.destroy();

        // Running and foreground each appear once as true and once as false, never repeated for
        // the second activity, while each activity gets its own resume entry.
        assertEquals(List.of("running true", "foreground true", "resumed Home", "resumed Detail",
                "foreground false", "running false"), events);
    }
}
