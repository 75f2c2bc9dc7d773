/*
 * Checks how the launcher orders C2LauncherStep classes. Three steps are handed over in
 * C2ApplicationConfigs in an order different from the expected run order. The log they append to
 * must show the @C2InitFirst class first, then the step -1 class, then the step 2 class, then the
 * end callback. The test waits on a latch, not the looper, for the end callback, then checks that
 * a callback added after launch runs at once.
 */
package com.c2.mobile.core.application.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.c2.mobile.core.CoreTestSupport;
import com.c2.mobile.core.application.C2ApplicationConfigs;
import com.c2.mobile.core.application.C2ApplicationWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class C2LauncherStepTest {

    /**
     * The list is synchronized because the steps and the end callback may run off the test thread,
     * and it is cleared at the start because the static list outlives a test.
     */
    static final List<String> RAN = Collections.synchronizedList(new ArrayList<>());

    /** step 2: level 3 */
    public static class Late implements C2LauncherStep {
        public int launchStep() {
            return 2;
        }

        @C2Juxtapose
        public void late(Application app) {
            RAN.add("late");
        }
    }

    /** step -1: level 2, both methods side by side */
    public static class Middle implements C2LauncherStep {
        public int launchStep() {
            return -1;
        }

        /**
         * Both methods log the same word, so the check holds whichever of the two side-by-side
         * methods runs first.
         */
        @C2Juxtapose
        public void one(Application app) {
            RAN.add("middle");
        }

        @C2Juxtapose
        public void two(Application app) {
            RAN.add("middle");
        }
    }

    /** an @C2InitFirst method puts the class at level 0, whatever its step */
    public static class First implements C2LauncherStep {
        public int launchStep() {
            return 9;
        }

        @C2InitFirst
        public void first(Application app) {
            // Logs whether an Application was passed in, so the check also shows the method got a
            // non-null app.
            RAN.add("first:" + (app != null));
        }
    }

    @Test
    public void levelsRunInOrderThenEndCallbacksFire() throws Exception {
        RAN.clear();
        CoreTestSupport.initApplication();
        CountDownLatch ended = new CountDownLatch(1);
        C2ApplicationWrapper.addLauncherEndCallBack(() -> {
            RAN.add("end");
            ended.countDown();
            return kotlin.Unit.INSTANCE;
        });
        @SuppressWarnings("unchecked")
        Class<? extends C2LauncherStep>[] steps = new Class[]{Late.class, Middle.class, First.class};
        // The wait right after this call shows that passing the steps in the configs starts the
        // launch. The array order (late, middle, first) is not the run order, so the levels decide
        // the order.
        C2ApplicationWrapper.initConfigs(new C2ApplicationConfigs("http://gw.test/", "http://share.test/", 4, null,
                new HashMap<>(), steps, null, 0));

        assertTrue(ended.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("first:true", "middle", "middle", "late", "end"), RAN);
        // once launched, a new end callback runs at once
        List<String> later = new ArrayList<>();
        C2ApplicationWrapper.addLauncherEndCallBack(() -> {
            later.add("now");
            return kotlin.Unit.INSTANCE;
        });
        // The list is checked right after the add with no wait, so the callback must run
        // synchronously on the caller's thread.
        assertEquals(List.of("now"), later);
    }
}
