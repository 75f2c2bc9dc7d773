/*
 * Checks that analytics events reach the test gateway with client id, user id and OS attached. One
 * event is sent explicitly and one is raised when an activity comes to the foreground. The gateway
 * keeps every event it has received, so the test only looks at those after the index it noted at
 * the start.
 */
package com.c2.mobile.runtime.event;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.gateway;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.login;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class C2EventTest {

    /**
     * Takes the gateway's events from index before onward and keeps those whose action matches, so
     * events from earlier tests are ignored.
     */
    private static List<JsonObject> sent(String action, int before) {
        return gateway().events().subList(before, gateway().events().size()).stream()
                .filter(e -> action.equals(e.get("action").getAsString())).collect(Collectors.toList());
    }

    @Test
    public void eventsReachTheGatewayWithClientAndUser() {
        int before = gateway().events().size();
        login("zhangsan", "Zs@2024exam");
        Map<String, String> params = new HashMap<>();
        params.put("aid", "notice");
        // The "aid" parameter arrives on the gateway as appIdentifier.
        C2Event.event("open_micro_app", params);
        // the app coming to the foreground is an event too
        Robolectric.buildActivity(Activity.class).setup();
        // Both events are awaited together, since sending is asynchronous and each must arrive
        // exactly once.
        await(() -> sent("open_micro_app", before).size() == 1 && sent("into_foreground", before).size() == 1);
        JsonObject event = sent("open_micro_app", before).get(0);
        assertEquals("notice", event.get("appIdentifier").getAsString());
        assertEquals("gzgzptuser-android", event.get("clientId").getAsString());
        assertEquals("u1001", event.get("userId").getAsString());
        assertEquals("android", event.get("os").getAsString());
    }
}
