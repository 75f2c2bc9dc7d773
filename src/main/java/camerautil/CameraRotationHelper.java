package camerautil;

import android.content.Context;
import android.hardware.Camera;
import android.view.WindowManager;

import cn.lansatec.util.DisplayOrientationDetector;

import java.util.List;

/**
 * Applies a preview size and format to a camera and turns its preview upright for the current
 * display rotation. Used by both camera previews (CwGLSurfaceCamera and CwSurfaceCamera).
 */
public class CameraRotationHelper {
    public final Context context;

    public CameraRotationHelper(Context context) {
        this.context = context;
    }

    /**
     * Sets the supported preview size nearest to width x height and the given format, and the
     * display orientation that shows the preview upright.
     *
     * @return the rotation in degrees (0, 90, 180 or 270) that turns the camera's frames upright
     */
    public int configureCamera(Camera camera, int facing, int width, int height, int format) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Only a strictly smaller distance replaces best, so the first of equally near
                // sizes wins.
                if (best == null || distance(size, width, height) < distance(best, width, height)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        } else {
            // The camera gave no supported list, so the requested size is set as given.
            parameters.setPreviewSize(width, height);
        }
        parameters.setPreviewFormat(format);
        camera.setParameters(parameters);

        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // Stops with info on the first camera that has the requested facing.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                break;
            }
        }
        int degrees = displayDegrees();
        // Front cameras add the display rotation and back cameras subtract it. Example:
        // orientation 90 with the display at 90 gives 0 for a back camera and 180 for a front one.
        int rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation + degrees) % 360
                : (info.orientation - degrees + 360) % 360;
        // The front preview is mirrored, so it takes the reverse turn: rotation 90 gives display
        // orientation 270.
        camera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - rotation) % 360 : rotation);
        return rotation;
    }

    static long distance(Camera.Size size, int width, int height) {
        // Area difference plus width difference, computed in long so the products can't overflow
        // int. Example: 1280x720 against 1920x1080 gives 1152000 + 640 = 1152640.
        return Math.abs((long) size.width * size.height - (long) width * height) + Math.abs(size.width - width);
    }

    final int displayDegrees() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the rotation counts as 0.
        return windowManager == null ? 0 : DisplayOrientationDetector.degrees(windowManager.getDefaultDisplay().getRotation());
    }
}
