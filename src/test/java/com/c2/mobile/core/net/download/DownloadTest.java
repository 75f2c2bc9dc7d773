/*
 * Runs C2NetApi.download against a MockWebServer that serves either the whole 64 KiB buffer or the
 * byte range a request asks for, and records every Range header it sees. Events turns each
 * listener callback into a string, so the tests can check the order and number of callbacks. The
 * first test pauses partway, resumes and checks where each range restarted, the joined file and
 * which leftover files remain. The other tests check that cancelling leaves nothing behind, and
 * that ranges which all fail are reported as a single error. setUp starts the server and sets up
 * the application before any test calls download.
 */
package com.c2.mobile.core.net.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.c2.mobile.core.CoreTestSupport;
import com.c2.mobile.core.application.C2ApplicationConfigs;
import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.core.net.C2NetApi;
import com.c2.mobile.core.net.download.callback.C2DownloadListener;
import com.c2.mobile.core.net.download.callback.IDownloadOperateListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Matches "bytes=from-to" with the end optional: "bytes=100-" leaves group 2 empty.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    /**
     * The buffer is 65536 bytes, which the expected ranges split into four 16384-byte quarters,
     * ending at index 65535.
     */
    private final byte[] file = new byte[64 * 1024];
    /**
     * The dispatcher adds to this list on server threads while the test thread reads and clears
     * it, so it is a copy-on-write list.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();

    /**
     * Callbacks can arrive off the test thread, which is why seen is copy-on-write and done is
     * volatile.
     */
    static class Events extends C2DownloadListener {
        final List<String> seen = new CopyOnWriteArrayList<>();
        volatile File done;

        @Override
        public void onStart() {
            seen.add("start");
        }

        @Override
        public void onProgress(int progress, String percent) {
            // Stored as "progress percent", for example "0 0%" or "100 100.00%".
            seen.add(progress + " " + percent);
        }

        @Override
        public void onPause() {
            seen.add("pause");
        }

        @Override
        public void onCancel() {
            seen.add("cancel");
        }

        @Override
        public void onComplete(boolean complete, File file) {
            seen.add("complete " + complete);
            done = file;
        }

        @Override
        public void onError(IOException exception) {
            seen.add("error " + exception);
        }

        boolean progressed() {
            // String.matches needs the whole entry to match, so "0 0%" does not count, while an
            // entry such as "12 12.50%" does.
            return seen.stream().anyMatch(s -> s.matches("[1-9]\\d* .*%"));
        }
    }

    /** The whole file, or the byte range asked for, sent slowly enough to be paused. */
    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < file.length; i++) {
            // Each byte depends on its offset, so a chunk written in the wrong place fails
            // assertArrayEquals; for example i=256 gives 7936+1=7937, which casts to the byte 1.
            file[i] = (byte) (i * 31 + i / 256);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                if (range == null) {
                    return new MockResponse().setBody(new Buffer().write(file));
                }
                ranges.add(range);
                // Every ranged request under /gone gets 4096 bytes of a 206 and then a dropped
                // connection, so each range fails partway.
                if (request.getPath().startsWith("/gone")) {
                    return new MockResponse().setResponseCode(206).setBody(new Buffer().write(file, 0, 4096))
                            .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
                }
                Matcher m = RANGE.matcher(range);
                // group() works only after a match, so a header in another form makes group throw.
                m.matches();
                int from = Integer.parseInt(m.group(1));
                // An open-ended range runs to the last byte: "bytes=49152-" gives to=65535.
                int to = m.group(2).isEmpty() ? file.length - 1 : Integer.parseInt(m.group(2));
                // "bytes=16384-32767" gives Content-Range "bytes 16384-32767/65536" and a
                // 16384-byte body, sent 2048 bytes every 40 ms, or 8 chunks over about 320 ms.
                return new MockResponse().setResponseCode(206)
                        .setHeader("Content-Range", "bytes " + from + "-" + to + "/" + file.length)
                        .setBody(new Buffer().write(file, from, to - from + 1))
                        .throttleBody(2048, 40, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        CoreTestSupport.initApplication();
        C2ApplicationWrapper.initConfigs(new C2ApplicationConfigs("http://gw.test/", "", 4));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void fourRangesArePausedResumedFromTheirOffsetsAndJoined() throws Exception {
        Application app = C2ApplicationWrapper.getApplication();
        File dir = new File(app.getFilesDir(), "downloads");
        Events events = new Events();
        IDownloadOperateListener download = C2NetApi.download(server.url("/plans/2024.pdf").toString(),
                dir.getPath(), "2024.pdf", events);
        // Waiting for nonzero progress ensures that some bytes were written before the pause.
        CoreTestSupport.await(events::progressed);
        download.pause();
        CoreTestSupport.await(() -> events.seen.contains("pause"));

        // The four ranges are requested concurrently and arrive in any order, so they are sorted
        // by start before being compared.
        assertEquals(List.of("bytes=0-16383", "bytes=16384-32767", "bytes=32768-49151", "bytes=49152-65535"),
                ranges.stream().sorted((a, b) -> Integer.compare(start(a), start(b))).collect(java.util.stream.Collectors.toList()));
        assertTrue(new File(dir, "thread0_2024.pdf.cache").exists());
        // Cleared so that only the requests made on resume are checked below.
        ranges.clear();

        download.start();
        CoreTestSupport.await(() -> events.done != null);
        // each thread went on from where it stopped (a thread paused before its first write starts
        // over), inside its own range
        assertEquals(4, ranges.size());
        int resumed = 0;
        for (String range : ranges) {
            int from = start(range);
            // The start and end share a quarter: "bytes=20480-32767" gives 1 and 1. end() parses
            // group 2, so each resume request must carry an explicit end.
            assertEquals(range, from / 16384, end(range) / 16384);
            // A start that is not a multiple of 16384 means the range resumed mid-quarter.
            resumed += from % 16384 != 0 ? 1 : 0;
        }
        assertTrue(ranges.toString(), resumed > 0);
        assertArrayEquals(file, Files.readAllBytes(events.done.toPath()));
        assertEquals(new File(dir, "2024.pdf"), events.done);
        // Expected order: start, then "0 0%", then 100% as the next-to-last entry, and complete as
        // the last.
        assertEquals("start", events.seen.get(0));
        assertEquals("0 0%", events.seen.get(1));
        assertEquals("100 100.00%", events.seen.get(events.seen.size() - 2));
        assertEquals("complete true", events.seen.get(events.seen.size() - 1));
        assertFalse(new File(dir, "thread0_2024.pdf.cache").exists());
        assertFalse(new File(dir, "2024.pdf.tmp").exists());
    }

    @Test
    public void aCancelledDownloadLeavesNoFile() {
        Application app = C2ApplicationWrapper.getApplication();
        File dir = new File(app.getFilesDir(), "downloads");
        Events events = new Events();
        // With a null file name, the assertions expect the file to be named 1.zip, the last
        // segment of the URL path.
        IDownloadOperateListener download = C2NetApi.download(server.url("/news/1.zip").toString(),
                dir.getPath(), null, events);
        CoreTestSupport.await(events::progressed);
        download.cancel();
        CoreTestSupport.await(() -> events.seen.contains("cancel"));
        assertFalse(new File(dir, "1.zip").exists());
        assertFalse(new File(dir, "thread0_1.zip.cache").exists());
    }

    @Test
    public void rangesThatFailEndTheDownloadOnceAsNotComplete() throws Exception {
        Events events = new Events();
        C2NetApi.download(server.url("/gone/2024.pdf").toString(),
                new File(C2ApplicationWrapper.getApplication().getFilesDir(), "downloads").getPath(), "2024.pdf", events);
        CoreTestSupport.await(() -> events.seen.contains("complete false"));
        // Every range hits the same disconnect; the sleep lets the late failures arrive, and
        // idling the main looper delivers any callbacks they posted.
        Thread.sleep(300); // the other ranges fail too
        shadowOf(Looper.getMainLooper()).idle();

        // Several ranges fail, yet exactly one error and one completion are reported.
        assertEquals(1, events.seen.stream().filter(e -> e.startsWith("error ")).count());
        assertEquals(1, events.seen.stream().filter(e -> e.startsWith("complete")).count());
    }

    private static int start(String range) {
        Matcher m = RANGE.matcher(range);
        m.matches();
        return Integer.parseInt(m.group(1));
    }

    /**
     * On an open-ended range, group 2 is empty and parseInt throws.
     */
    private static int end(String range) {
        Matcher m = RANGE.matcher(range);
        m.matches();
        return Integer.parseInt(m.group(2));
    }
}
