// Stand-in for the phone's cameras (android.hardware.Camera), on top of Robolectric's ShadowCamera:
// a back camera (id 0, mounted at 90 degrees) and a front one (id 1, at 270) unless a test adds its
// own, and, while a preview runs with a preview callback, a frame every 100 ms on the main looper in
// the preview size and format set on the camera (NV21 or YV12), painted by FaceScene: a user facing
// the camera. FaceScene's fields can be changed to change what the camera sees, or another view can be put
// before the camera (view: the NV21 frame of a size, e.g. CodeScene's printed code).
package cn.lansatec.libproject.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowCwCamera extends ShadowCamera {
    public static final long FRAME_INTERVAL_MS = 100;
    public static FaceScene scene = new FaceScene();
    /** When set, what the camera sees instead of the scene: the NV21 frame of the given width and height. */
    public static java.util.function.BiFunction<Integer, Integer, byte[]> view;
    final Runnable feed = this::feed;
    final Handler handler = new Handler(Looper.getMainLooper());

    @Resetter
    public static void resetScene() {
        scene = new FaceScene();
        view = null;
    }

    static void ensureCameras() {
        if (ShadowCamera.getNumberOfCameras() == 0) {
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            back.orientation = 90;
            ShadowCamera.addCameraInfo(0, back);
            Camera.CameraInfo front = new Camera.CameraInfo();
            front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            front.orientation = 270;
            ShadowCamera.addCameraInfo(1, front);
        }
    }

    @Implementation
    protected static int getNumberOfCameras() {
        ensureCameras();
        return ShadowCamera.getNumberOfCameras();
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        ensureCameras();
        ShadowCamera.getCameraInfo(cameraId, info);
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        handler.removeCallbacks(feed);
        handler.postDelayed(feed, FRAME_INTERVAL_MS);
    }

    void feed() {
        if (!isPreviewing() || isReleased()) {
            return;
        }
        Camera.Parameters parameters = getParameters();
        Camera.Size size = parameters.getPreviewSize();
        if (size != null && size.width > 0 && size.height > 0) {
            // NV21 and YV12 share the luma plane; with neutral chroma their chroma planes are equal.
            byte[] frame = view != null ? view.apply(size.width, size.height) : scene.nv21(size.width, size.height);
            // Any other format gets only the width x height luma plane, whereas the platform's
            // frames have the format's full size, e.g. two bytes a pixel for RGB_565 or YUY2.
            if (parameters.getPreviewFormat() != ImageFormat.NV21 && parameters.getPreviewFormat() != ImageFormat.YV12) {
                frame = java.util.Arrays.copyOf(frame, size.width * size.height);
            }
            invokePreviewCallback(frame);
        }
        handler.postDelayed(feed, FRAME_INTERVAL_MS);
    }
}
