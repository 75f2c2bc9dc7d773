/*
 * Checks that the runtime plugin registry calls an observer's methods by the lifecycle event named
 * in each method's annotation, in the order the events happen. It also checks that dispatchEvent
 * tells whether an event was taken by an observer.
 */
package com.c2.mobile.runtime.plugins;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleEvent;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleObserver;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class C2AbsRuntimePluginsTest {

    /**
     * Observer that records in seen which of its two annotated events reached it.
     */
    public static class UserChange implements C2RuntimeLifeCycleObserver {
        /**
         * A copy-on-write list lets the test thread read entries that dispatch appends from
         * another thread.
         */
        final List<String> seen = new CopyOnWriteArrayList<>();

        @C2RuntimeMethod(event = C2RuntimeLifeCycleEvent.ON_USERINFO_UPDATE)
        public void onUserChanged() {
            seen.add("user changed");
        }

        @C2RuntimeMethod(event = C2RuntimeLifeCycleEvent.ON_LOGIN)
        public void onLogin() {
            seen.add("login");
        }

        @Override
        public String getPluginName() {
            return "UserChange";
        }
    }

    @Test
    public void observersGetTheEventsTheyAnnotate() {
        UserChange observer = new UserChange();
        C2AbsRuntimePlugins.getInstance().addRuntimeLifecycleObserver(observer, observer);
        login("zhangsan", "Zs@2024exam");
        await(() -> !observer.seen.isEmpty()); // dispatched after the login's answer, on its thread
        // The first login produces only the login event, with no user-change event.
        assertEquals(List.of("login"), observer.seen);
        // another user logs in on this phone
        login("lisi", "Ls@2024exam");
        await(() -> observer.seen.size() >= 3);
        // Logging in as a different user brings the user-change event before the second login
        // event, which makes three entries.
        assertEquals(List.of("login", "user changed", "login"), observer.seen);

        // handled means intercepted (ON_OFF_LINE: the business shows its own offline screen)
        assertTrue(C2AbsRuntimePlugins.getInstance().dispatchEvent(C2RuntimeLifeCycleEvent.ON_LOGIN));
        // ON_OFF_LINE is expected not to be handled: no method of the registered observer
        // annotates it, while ON_LOGIN, checked just before, is annotated.
        assertFalse(C2AbsRuntimePlugins.getInstance().dispatchEvent(C2RuntimeLifeCycleEvent.ON_OFF_LINE));
    }
}
