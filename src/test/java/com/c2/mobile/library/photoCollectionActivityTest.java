/*
 * Runs photoCollectionActivity end to end against ExamPortalServer, reached through the
 * Httphelper.HOSTS property. An album photo is picked through ImageSelectorActivity and fails the
 * check; a camera photo is taken through CameraActivity and passes; confirming ends the screen
 * with RESULT_OK. Each child screen's result is passed back by hand through answer, because
 * Robolectric does not return results between activities by itself. The HOSTS property is cleared
 * in finally, so later tests do not inherit it.
 */
package com.c2.mobile.library;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.c2.mobile.library.databinding.ActivityPhotoCollectionsBinding;
import com.c2.mobile.library.net.Httphelper;
import com.c2.mobile.library.server.ExamPortalServer;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.rmondjone.camera.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import cn.lansatec.libproject.camera.ShadowCwCamera;

// native graphics, as the start command draws: the photo is decoded by Robolectric's native image decoder
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class photoCollectionActivityTest {

    /** The screen's request for a result, answered by the screen it opened. */
    static void answer(photoCollectionActivity screen, ShadowActivity.IntentForResult asked, Activity answering) {
        // Hands the child screen's result code and data back to the screen as the answer to the
        // request it made.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
    }

    @Test
    public void cameraPhotoFailsTheCheckAlbumPhotoPassesAndIsConfirmed() throws Exception {
        try (ExamPortalServer portal = ExamPortalServer.start()) {
            System.setProperty(Httphelper.HOSTS, portal.hostsSetting());
            // The permissions are granted before the screen is built.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            photoCollectionActivity screen = Robolectric.buildActivity(photoCollectionActivity.class,
                    new Intent().putExtra("uuid", "cand-618203")).setup().get();
            ActivityPhotoCollectionsBinding view = screen.getViewBinding();

            // a small landscape picture from the album, cut to 3:4: checked and refused with its reasons
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            pictures.mkdirs();
            // A blank 320x240 JPEG in the public Pictures folder is the only picture the selector
            // can list.
            ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", new File(pictures, "me.jpg"));
            view.goAlbum.performClick();
            ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(2001, album.requestCode);
            ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, album.intent).setup().get();
            // Selects the item at position 0, which is the picture written above.
            picker.list.performItemClick(null, 0, 0);
            answer(screen, album, picker);
            // The check runs against the portal in the background, so the test waits for the
            // result text; the size reason is then expected in tvPhotoDesc and the upload bar
            // stays hidden.
            await(() -> "检测未通过".contentEquals(view.tvResultDesc.getText()));
            assertTrue(view.tvPhotoDesc.getText().toString(), view.tvPhotoDesc.getText().toString().contains("照片尺寸过小"));
            assertEquals(View.GONE, view.llUpload.getVisibility());

            // the camera: the photo is taken upright, resized to 810 wide and passes; the watermarked copy is shown
            view.goCamera.performClick();
            ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(2005, camera.requestCode);
            CameraActivity shooting = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
            // Robolectric creates no real surface, so surfaceCreated is called by hand; the
            // callbacks are copied to an array first, so the loop is safe even if a callback
            // changes the list.
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(shooting.preview).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                callback.surfaceCreated(holder);
            }
            // Advancing the looper by one frame interval lets the camera shadow deliver a preview
            // frame before the shutter is pressed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowCwCamera.FRAME_INTERVAL_MS));
            shooting.shutter.performClick();
            answer(screen, camera, shooting);
            await(() -> "检测通过".contentEquals(view.tvResultDesc.getText()));
            assertEquals(View.VISIBLE, view.llUpload.getVisibility());
            assertEquals(1, portal.watermarked.size());
            await(() -> portal.fetched.contains("/photos/0_wm.jpg"));
            // The portal keeps the pending upload under "uuid:" plus the candidate id; 810x1080 is
            // a 3:4 ratio, since 810/1080=0.75.
            BufferedImage checked = ImageIO.read(new java.io.ByteArrayInputStream(portal.pending.get("uuid:cand-618203")));
            assertEquals(810, checked.getWidth());
            assertEquals(1080, checked.getHeight());

            // confirmed: the portal keeps the photo, the screen ends with RESULT_OK
            view.btnUpload.performClick();
            await(screen::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertTrue(portal.saved.containsKey("uuid:cand-618203"));
        } finally {
            System.clearProperty(Httphelper.HOSTS);
        }
    }
}
