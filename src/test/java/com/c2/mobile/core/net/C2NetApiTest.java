/*
 * Exercises the network client against a local MockWebServer. It covers the builder for each HTTP
 * verb, retries, error mapping, cache-first answers, and dropping a request whose screen is
 * destroyed. Before each test a fresh server is started and the application configs are pointed at
 * its URL. The shared Retrofit instance is cleared so the singleton client is rebuilt for that
 * gateway. A Recorder callback queues every report as a string, so the tests can assert the exact
 * order of success, error and server-back calls that arrive on other threads.
 */
package com.c2.mobile.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.c2.mobile.core.CoreTestSupport;
import com.c2.mobile.core.application.C2ApplicationConfigs;
import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.core.cache.C2Cache;
import com.c2.mobile.core.cache.C2CacheType;
import com.c2.mobile.core.lifecycle.C2LifeCycleObserver;
import com.c2.mobile.core.net.api.C2RequestApi;
import com.c2.mobile.core.net.api.METHOD;
import com.c2.mobile.core.net.callback.C2TypeCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class C2NetApiTest {

    /**
     * Filled from each JSON reply; the tests read only name.
     */
    public static class User {
        String name;
        int age;
    }

    /** Records what the client reports, in order. */
    static class Recorder extends C2TypeCallBack<User> {
        /**
         * A blocking queue, because callbacks arrive on threads other than the test's and next()
         * must wait for them.
         */
        final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

        @Override
        public void onSuccess(int code, User data, Map<String, ? extends List<String>> headers) {
            events.add("success " + code + " " + (data == null ? null : data.name));
        }

        @Override
        public void onError(int code, String error) {
            events.add("error " + code + " " + error);
        }

        @Override
        public void onServerBack(boolean isCache, boolean isSuccess, int code, User data, String error) {
            // isCache tells a cached answer from a network one; in the cache test a cached answer
            // arrives with code 0.
            events.add("back cache=" + isCache + " ok=" + isSuccess + " " + code + " " + (data == null ? null : data.name));
        }

        String next() throws InterruptedException {
            // Waits up to five seconds; when nothing comes, "nothing" is returned so the failing
            // assertion shows a readable value.
            String event = events.poll(5, TimeUnit.SECONDS);
            return event == null ? "nothing" : event;
        }
    }

    /** A screen's observer, as the runtime's activities and view models are. */
    static class Screen implements C2LifeCycleObserver {
        /**
         * A Java class implementing the Kotlin interface forwards each default method to its
         * DefaultImpls explicitly; the dispatch hooks are left empty.
         */
        public void onAny(LifecycleOwner source, Lifecycle.Event event) { DefaultImpls.onAny(this, source, event); }
        public void onCreate() { DefaultImpls.onCreate(this); }
        public void onDestroy() { DefaultImpls.onDestroy(this); }
        public void onPause() { DefaultImpls.onPause(this); }
        public void onResume() { DefaultImpls.onResume(this); }
        public void addEventCallBack(Function1<? super Lifecycle.Event, Unit> e) { DefaultImpls.addEventCallBack(this, e); }
        public void removeEventCallBack(Function1<? super Lifecycle.Event, Unit> e) { DefaultImpls.removeEventCallBack(this, e); }
        public void dispatchOnResume() { }
        public void dispatchOnPause() { }
        public void dispatchOnCreate() { }
        public void dispatchOnDestroy() { }
    }

    /**
     * JUnit makes a new test instance per method, so each test gets its own server and port.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        CoreTestSupport.initApplication();
        // The base URL from server.url("/") ends with a slash, which Retrofit requires for
        // relative paths such as "users/{id}" to resolve under it.
        C2ApplicationWrapper.initConfigs(new C2ApplicationConfigs(server.url("/").toString(), ""));
        // the client is built once per process: rebuild it on this test's gateway
        C2NetApi.Companion.getInstance().setMRetrofit(null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static MockResponse user(String name) {
        return new MockResponse().setBody("{\"name\":\"" + name + "\",\"age\":18}");
    }

    private RecordedRequest sent() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void methodsCarryPathQueryHeadersBodyFormAndFiles() throws Exception {
        // Seven replies are queued, one for each request below, and served in order.
        for (int i = 0; i < 7; i++) {
            server.enqueue(user("u" + i));
        }
        Recorder got = new Recorder();

        C2NetApi.get("users/{id}").addPathParam("id", 7).addQueryParam("grade", 3).addHeader("X-Trace", "t1").execute(got);
        RecordedRequest sent = sent();
        assertEquals("GET /users/7?grade=3", sent.getMethod() + " " + sent.getPath());
        assertEquals("t1", sent.getHeader("X-Trace"));
        // The client adds the platform header itself; this test never sets it.
        assertEquals("android", sent.getHeader("platform"));
        assertEquals("success 200 u0", got.next());
        // For a network answer the success callback comes before the server-back one.
        assertEquals("back cache=false ok=true 200 u0", got.next());

        C2NetApi.post("users").addBodyParam("name", "Li").execute(got);
        sent = sent();
        // Body params are sent as a JSON object.
        assertEquals("POST {\"name\":\"Li\"}", sent.getMethod() + " " + sent.getBody().readUtf8());
        assertTrue(sent.getHeader("Content-Type").startsWith("application/json"));

        C2RequestApi form = new C2RequestApi("login", METHOD.POST);
        // Form-data entries are sent URL-encoded, so the space in "li lei" becomes %20.
        form.getFormDataMap().put("user", "li lei");
        C2NetApi.request(form, got);
        sent = sent();
        assertEquals("user=li%20lei", sent.getBody().readUtf8());
        assertTrue(sent.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));

        // A Pair of file name and stream becomes a multipart part carrying that filename.
        C2NetApi.post("upload").addFile(new Pair<>("photo.txt",
                new ByteArrayInputStream("photo bytes".getBytes(StandardCharsets.UTF_8)))).execute(got);
        sent = sent();
        String multipart = sent.getBody().readUtf8();
        assertTrue(sent.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertTrue(multipart.contains("filename=\"photo.txt\"") && multipart.contains("photo bytes"));

        Map<String, Object> age = new HashMap<>();
        age.put("age", 4);
        // The whole map becomes the JSON body.
        C2NetApi.put("users/1").setBodyParams(age).execute(got);
        sent = sent();
        assertEquals("PUT /users/1 {\"age\":4}", sent.getMethod() + " " + sent.getPath() + " " + sent.getBody().readUtf8());

        C2NetApi.patch("users/1").addQueryParam("age", 5).execute(got);
        sent = sent();
        assertEquals("PATCH /users/1?age=5", sent.getMethod() + " " + sent.getPath());

        // A boolean query value is written as true.
        C2NetApi.delete("users/1").addQueryParam("soft", true).execute(got);
        sent = sent();
        assertEquals("DELETE /users/1?soft=true", sent.getMethod() + " " + sent.getPath());
    }

    @Test
    public void aFailedAttemptIsRetriedAndTheAnswerReachesTheCaller() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // This dispatcher answers by call count instead of from a queue, so the retry gets a good
        // reply.
        server.setDispatcher(new Dispatcher() {
            // the first answer has a broken status line, which OkHttp itself never retries
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return calls.getAndIncrement() == 0 ? new MockResponse().setStatus("HTTP/1.1 abc") : user("again");
            }
        });
        Recorder got = new Recorder();
        // With one retry, the first attempt's failure is still reported as code -6, and the
        // retry's success follows it.
        C2NetApi.get("retry").setRetryTimes(1).execute(got);
        assertEquals("error -6 未知错误", got.next());
        assertEquals("success 200 again", got.next());
        // Exactly two requests reached the server: the original and one retry.
        assertEquals(2, calls.get());
    }

    @Test
    public void errorsAreMappedToCodesAndMessages() throws Exception {
        // The body of a failed response becomes the error message next to the status code.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("no such user"));
        Recorder got = new Recorder();
        C2NetApi.get("users/9").execute(got);
        assertEquals("error 404 no such user", got.next());
        assertEquals("back cache=false ok=false 404 null", got.next());

        // Starting and then shutting down the server leaves a URL with nothing listening on it, so
        // the connection is refused.
        MockWebServer closed = new MockWebServer();
        closed.start();
        closed.shutdown();
        // A full URL is used as given instead of being resolved against the base URL.
        C2NetApi.get(closed.url("/users").toString()).execute(got);
        // A refused connection is mapped to code -8 with its message.
        assertEquals("error -8 暂无网络，请检查网络连接", got.next());
    }

    @Test
    public void aCachedAnswerComesFirstThenTheNetwork() throws Exception {
        // The cache is set up before the first request, so that answer can be stored.
        C2ApplicationWrapper.initCache().setCacheType(C2CacheType.MEMORY).build();
        server.enqueue(user("first"));
        server.enqueue(user("second"));
        Map<String, Object> query = new HashMap<>();
        query.put("id", 1);
        // A new C2RequestApi with the same path, method and query finds the same cache entry, as
        // the second request shows.
        C2RequestApi api = new C2RequestApi("profile", METHOD.GET, query);
        Recorder first = new Recorder();
        C2NetApi.request(api, first);
        assertEquals("success 200 first", first.next());
        // The answer is written to the cache after the callback, so the test polls until the entry
        // appears.
        CoreTestSupport.await(() -> C2Cache.getInstance().readCacheString(api.getKey()) != null);

        Recorder again = new Recorder();
        C2NetApi.request(new C2RequestApi("profile", METHOD.GET, query), again);
        // The cached answer arrives first with code 0, and the fresh network answer follows it.
        assertEquals("back cache=true ok=true 0 first", again.next());
        assertEquals("success 200 second", again.next());
        // The newer network answer replaces the cached one.
        CoreTestSupport.await(() -> C2Cache.getInstance().readCacheString(api.getKey()).contains("second"));

        server.enqueue(new MockResponse().setResponseCode(500));
        Recorder failed = new Recorder();
        C2NetApi.request(new C2RequestApi("profile", METHOD.GET, query), failed);
        // With a 500 reply, the cached answer still comes first, then the error with an empty
        // message because the body is empty, then a failed server-back.
        assertEquals("back cache=true ok=true 0 second", failed.next());
        assertEquals("error 500 ", failed.next());
        assertEquals("back cache=false ok=false 500 null", failed.next());
        // No further callbacks follow the failure.
        assertNull(failed.events.poll(300, TimeUnit.MILLISECONDS));
        assertTrue(C2Cache.getInstance().readCacheString(api.getKey()).contains("second")); // a failed answer is not cached
    }

    @Test
    public void aRequestIsDroppedWhenItsScreenIsDestroyed() throws Exception {
        // The 300 ms header delay keeps the reply pending while the activity is destroyed.
        server.enqueue(user("late").setHeadersDelay(300, TimeUnit.MILLISECONDS));
        ActivityController<ComponentActivity> activity = Robolectric.buildActivity(ComponentActivity.class).create();
        Screen screen = new Screen();
        activity.get().getLifecycle().addObserver(screen);

        Recorder got = new Recorder();
        // with(screen) ties the request to the screen's lifecycle.
        C2NetApi.get("slow").<User>with(screen).execute(got);
        // The request has already reached the server, so it is dropped while its answer is still
        // awaited.
        assertEquals("/slow", sent().getPath());
        activity.destroy();
        // 600 ms covers the delayed reply, and still no callback arrives.
        assertNull(got.events.poll(600, TimeUnit.MILLISECONDS));
    }
}
