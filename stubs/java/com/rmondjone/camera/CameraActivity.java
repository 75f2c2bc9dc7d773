// Stand-in for rmondjone's camera screen com.rmondjone.camera.CameraActivity (not served): the front camera's
// preview (the back one when there is none) and a shutter; the picture is the last preview frame, turned
// upright as the camera is mounted, written as a JPEG; its path goes back in extra "imagePath".
package com.rmondjone.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String KEY_IMAGE_PATH = "imagePath";
    public SurfaceView preview;
    public Button shutter;
    public Camera camera;
    public int cameraId;
    public byte[] frame;

    public static void startMe(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        preview = new SurfaceView(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shutter = new Button(this);
        shutter.setText("拍照");
        root.addView(shutter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        preview.getHolder().addCallback(this);
        shutter.setOnClickListener(view -> takePicture());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = id;
            }
        }
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        frame = data;
    }

    /** The last frame (NV21: its luma, grey) upright, as a JPEG in the cache; nothing before the first frame. */
    public void takePicture() {
        if (camera == null || frame == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int[] pixels = new int[size.width * size.height];
        for (int i = 0; i < pixels.length; i++) {
            int luma = frame[i] & 0xFF;
            pixels[i] = 0xFF000000 | luma << 16 | luma << 8 | luma;
        }
        Bitmap picture = Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix upright = new Matrix();
        upright.postRotate(info.orientation);
        picture = Bitmap.createBitmap(picture, 0, 0, size.width, size.height, upright, false);
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        release();
        setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_PATH, file.getPath()));
        finish();
    }

    public void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
