/*
 * Checks three request factories against a MockWebServer. The container factory hands back a 200
 * body untouched and turns other statuses into an error carrying the envelope's message. The
 * mobile factory unwraps the envelope's data and fails on a body that is not JSON. The third-party
 * factory omits the token and client id headers that the own factory adds.
 */
package com.c2.mobile.container.net;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.c2.mobile.runtime.net.C2RuntimeNetConfig;
import com.c2.mobile.runtime.net.base.C2Method;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;
import com.c2.mobile.runtime.net.base.C2RuntimeHybridRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The pages' HTTP requests (system.request and the modules' own): the gateway's container answer (raw body), its
 * C2 envelope (data only), and foreign servers (raw body, none of the gateway's headers).
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerNetFactoriesTest {
    /**
     * Each test instance gets a fresh server, and the shutdown after each test frees its port.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** "ok code body" or "error code message". */
    private static String send(C2RuntimeHybridRequest request) {
        // The callback arrives asynchronously, so the result goes through an AtomicReference and
        // send polls until it is set; this makes every call synchronous for the asserts.
        AtomicReference<String> result = new AtomicReference<>();
        request.execute(new C2RuntimeCallBack<String>() {
            @Override
            public void onSuccess(String code, String body, Map<String, List<String>> headers) {
                result.set("ok " + code + " " + body);
            }

            @Override
            public void onError(String code, String message) {
                result.set("error " + code + " " + message);
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    private MockResponse answer(int status, String body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(body);
    }

    @Test
    public void containerGivesTheRawBodyOfA200Or204() throws Exception {
        String url = server.url("/api/list").toString();
        // The body's own code A0001 is not inspected: a 200 still yields ok with the raw body.
        server.enqueue(answer(200, "{\"code\":\"A0001\",\"message\":\"忙\",\"data\":[1,2]}"));
        assertEquals("ok 200 {\"code\":\"A0001\",\"message\":\"忙\",\"data\":[1,2]}",
                send(C2ContainerNetFactory.request(url, C2Method.GET)));
        server.enqueue(answer(201, "{\"code\":\"A0002\",\"message\":\"已创建\"}"));
        // A 201 counts as a failure, and the error message is taken from the body's message field.
        assertEquals("error 201 已创建", send(C2ContainerNetFactory.request(url, C2Method.POST)));
    }

    @Test
    public void mobileGivesOnlyTheEnvelopesData() {
        String url = server.url("/mams/api/auth/usercode").toString();
        server.enqueue(answer(200, "{\"code\":\"00000\",\"message\":\"ok\",\"data\":{\"authCode\":\"c1\"}}"));
        // Only the envelope's data object reaches onSuccess, serialized back to JSON.
        assertEquals("ok 200 {\"authCode\":\"c1\"}", send(C2MobileContainerNetFactory.request(url, C2Method.GET)));
        server.enqueue(answer(200, "busy"));
        // A non-JSON body gives an empty error code, hence the two spaces after error, and a
        // message quoting the body.
        assertEquals("error  response == null or Json类型转换失败; response->busy",
                send(C2MobileContainerNetFactory.request(url, C2Method.GET)));
    }

    @Test
    public void foreignServersGetNoneOfTheGatewaysHeaders() throws Exception {
        // The own factory sends the token saved here as Bearer t-123.
        C2RuntimeNetConfig.saveToken("t-123");
        server.enqueue(answer(200, "{}"));
        server.enqueue(answer(200, "{}"));
        send(C2ContainerNetFactory.request(server.url("/own").toString(), C2Method.GET));
        send(C2ThirdContainerNetFactory.request(server.url("/foreign").toString(), C2Method.GET));
        // Each send waits for its callback, so takeRequest returns the own request first and then
        // the foreign one.
        RecordedRequest own = server.takeRequest();
        RecordedRequest foreign = server.takeRequest();
        assertEquals("Bearer t-123", own.getHeader("Authorization"));
        assertEquals("gzgzptuser-android", own.getHeader("clientId"));
        assertNull(foreign.getHeader("Authorization"));
        assertNull(foreign.getHeader("clientId"));
    }
}
