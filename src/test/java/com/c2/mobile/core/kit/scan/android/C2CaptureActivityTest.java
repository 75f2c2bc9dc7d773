/*
 * Drives a whole scan round trip under Robolectric. A web page calls the scan bridge, the capture
 * screen it starts is fed frames from a shadowed camera, and the decoded text travels back to the
 * page's JavaScript callback. The surface-created callbacks are fired by hand on the fake surface
 * holder. The main looper is advanced frame by frame so preview and decode steps run. The scene is
 * empty for a few frames before a code is placed before the camera.
 */
package com.c2.mobile.core.kit.scan.android;

import static com.c2.mobile.container.ContainerTestSupport.answer;
import static com.c2.mobile.container.ContainerTestSupport.call;
import static com.c2.mobile.container.ContainerTestSupport.fn;
import static com.c2.mobile.container.ContainerTestSupport.pageLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.c2.mobile.container.webview.ui.C2WebViewActivity;
import com.c2.mobile.runtime.bean.C2WebViewParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

import cn.lansatec.libproject.camera.CodeScene;
import cn.lansatec.libproject.camera.ShadowCwCamera;

@RunWith(RobolectricTestRunner.class)
public class C2CaptureActivityTest {

    /** Runs the main looper a frame interval on, and waits a moment for the decode thread. */
    static void nextFrame() throws InterruptedException {
        // Idling for one frame interval lets the shadow camera deliver its next preview frame on
        // the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowCwCamera.FRAME_INTERVAL_MS));
        // Decoding runs on its own thread, so a short real sleep gives it time to post its result
        // before the looper is idled again.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageScansACodeAndGetsItsText() throws Exception {
        // Granted before the page is built so the capture screen can open the camera without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        C2WebViewActivity page = Robolectric.buildActivity(C2WebViewActivity.class, new Intent()
                .putExtra("url", "https://127.0.0.1/page.html").putExtra("webViewParams", new C2WebViewParams())).setup().get();
        pageLoaded(page.webView);

        // c2.scan.code({onSuccess}) opens /scan/capture for a result
        call(page.webView, "scan", "code", "[{\"type\":\"qrCode\",\"onSuccess\":" + fn("f1") + "}]");
        ShadowActivity.IntentForResult forResult = shadowOf(page).getNextStartedActivityForResult();
        // 1000 is the request code the scan call uses; the same intent is handed back with the
        // result later so the page can match it.
        assertEquals(1000, forResult.requestCode);
        C2CaptureActivity scan = Robolectric.buildActivity(C2CaptureActivity.class, forResult.intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(scan.getViewBinding().previewView).getFakeSurfaceHolder();
        // The callbacks are copied to an array first, so a callback that changes the holder's list
        // does not disturb the loop.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }

        // frames without a code (the scene before the camera) go by
        for (int i = 0; i < 3; i++) {
            nextFrame();
        }
        // Three frames with no code must leave the capture screen open.
        assertFalse(scan.isFinishing());

        // a printed QR code before the camera
        ShadowCwCamera.view = new CodeScene("准考证 https://exam.example/ticket/618203", 0.5f);
        // Up to 20 frames are allowed for the decode, and the loop stops as soon as the screen
        // finishes.
        for (int i = 0; i < 20 && !scan.isFinishing(); i++) {
            nextFrame();
        }
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        // The "codedContent" extra carries the decoded text unchanged.
        assertEquals("准考证 https://exam.example/ticket/618203", result.getStringExtra("codedContent"));

        shadowOf(page).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        // Callback f1 receives the text as a JSON string, hence the surrounding quotes.
        assertEquals("\"准考证 https://exam.example/ticket/618203\"", answer(page.webView, "f1"));
    }
}
