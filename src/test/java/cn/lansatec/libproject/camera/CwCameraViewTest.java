/*
 * Checks the camera view under Robolectric. The front preview must deliver frames to callbacks
 * with their size, format and mirror flag, and the view must survive being detached and attached
 * again. The video implementation must record preview frames together with sound read from a
 * scripted microphone source.
 */
package cn.lansatec.libproject.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import cn.lansatec.libproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CwCameraViewTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theFrontCameraPreviewReportsItsFramesWithSizeFormatAndMirror() {
        CwCameraView cameraView = new CwCameraView(activity);
        List<String> frames = new ArrayList<>();
        cameraView.addCallback(new CwCameraView.Callback() {
            @Override
            public void onPreviewFrame(CwCameraView view, byte[] data, int width, int height, int format, int angle,
                                       int mirror) {
                // Each frame is logged as one string so the whole sequence can be compared in a
                // single assertion.
                frames.add(width + "x" + height + " format " + format + " mirror " + mirror + " bytes " + data.length);
            }
        });

        cameraView.start();
        // The test expects exactly two preview frames within 250 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        assertTrue(cameraView.isCameraOpened());
        assertTrue(cameraView.getAutoFocus()); // asked for before the camera opened
        // At 1.5 bytes per pixel, a 640 x 480 frame is 640 * 480 * 3 / 2 = 460800 bytes.
        assertEquals(List.of("640x480 format 5 mirror 1 bytes 460800", "640x480 format 5 mirror 1 bytes 460800"), frames);
        cameraView.stop();
        assertEquals(false, cameraView.isCameraOpened());
    }

    @Test
    public void theViewTakenOffTheScreenCanBePutBack() {
        CwCameraView cameraView = new CwCameraView(activity);
        ViewGroup screen = activity.findViewById(android.R.id.content);
        screen.addView(cameraView);
        screen.removeView(cameraView);
        screen.addView(cameraView);

        // Adding the view back after removing it must not fail, and the display orientation stays
        // at 0.
        assertEquals(0, cameraView.getDisplayOrientation());
    }

    @Test
    public void aVideoRecordingKeepsTheFramesAndTheMicrophoneSound() throws Exception {
        AtomicInteger reads = new AtomicInteger();
        // Each read fills its buffer with the byte 7 and is counted, so the test can tell when the
        // recorder has pulled sound.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                try {
                    Thread.sleep(10); // the microphone delivers in real time
                } catch (InterruptedException e) {
                    return 0;
                }
                Arrays.fill(data, offset, offset + size, (byte) 7);
                return size;
            }
        });
        // The cwImpl attribute "video" makes the view use a CwVideoRecordView as its
        // implementation, which getImpl then returns.
        CwCameraView cameraView = new CwCameraView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.cwImpl, "video").build());
        CwVideoRecordView recorder = (CwVideoRecordView) cameraView.getImpl();
        recorder.init(true);
        cameraView.start();
        recorder.startRecord();
        // Waits at most 500 * 10 ms = 5 s for three microphone reads before running the main
        // looper.
        for (int wait = 0; wait < 500 && reads.get() < 3; wait++) {
            Thread.sleep(10); // the microphone thread
        }
        // A further 350 ms of main-looper time delivers the preview frames the recording needs in
        // order to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));

        String video = new String(recorder.getBytesVideo(), StandardCharsets.ISO_8859_1);
        assertTrue(video, video.startsWith("CWRAW 640x480@25 frames=3 audio="));
        // A header that does not read audio=0 shows that microphone bytes reached the recording.
        assertTrue(video, !video.startsWith("CWRAW 640x480@25 frames=3 audio=0\n"));
        assertTrue(recorder.isRecordEnd());
        recorder.deInit();
    }
}
