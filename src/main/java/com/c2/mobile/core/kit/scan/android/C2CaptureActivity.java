/*
 * Camera frames flow from openCamera through the one-shot preview callback into onPreviewFrame,
 * which hands one frame at a time to the decode thread. The decode thread posts its result back to
 * the main-thread handler; a miss re-arms the one-shot callback for the next frame. handleMessage
 * serves both handlers, so its branches run on two threads, and the decoding flag, camera and
 * decodeHandler are their shared state. onResume and onPause bracket the cycle: each resume builds
 * a new decode thread, and each pause releases the camera and quits that thread.
 */
package com.c2.mobile.core.kit.scan.android;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.c2.mobile.core.kit.R;
import com.c2.mobile.core.kit.databinding.ActivityCaptureBinding;
import com.c2.mobile.core.util.C2SystemUtils;
import com.c2.mobile.runtime.base.C2ViewBindActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫一扫 (route /scan/capture): the back camera's preview under a viewfinder; its frames are decoded one at
 * a time on a decode thread (ZXing: QR and bar codes) until one holds a code. Then it beeps and ends with
 * RESULT_OK and the code's text in extra "codedContent". Without a camera it ends at once.
 */
@Route(path = "/scan/capture")
public class C2CaptureActivity extends C2ViewBindActivity<ActivityCaptureBinding>
        implements SurfaceHolder.Callback, Camera.PreviewCallback, Handler.Callback {

    public Camera camera;
    public boolean hasSurface;
    /** A frame is with the decode thread; the camera's frames meanwhile are not taken. */
    public boolean decoding;
    public HandlerThread decodeThread;
    public Handler decodeHandler;
    /**
     * Bound to the main looper with this activity as callback, so decode results are handled on
     * the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Only the decode thread uses the reader, one frame at a time.
     */
    public final MultiFormatReader reader = new MultiFormatReader();

    @NonNull
    @Override
    public ActivityCaptureBinding inflateView() {
        return ActivityCaptureBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(@NonNull ActivityCaptureBinding binding) {
        ViewGroup.LayoutParams params = binding.statusView.getLayoutParams();
        params.height = C2SystemUtils.getStatusBarHeight(this);
        binding.statusView.setLayoutParams(params);
        binding.captureImageviewBack.setOnClickListener(view -> finish());
        binding.previewView.getHolder().addCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new thread is needed on every resume because onPause quits the previous one's looper.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), this);
        // If the surface outlived the pause, surfaceCreated will not fire again, so the camera has
        // to be reopened here.
        if (hasSurface) {
            openCamera(getViewBinding().previewView.getHolder());
        }
    }

    @Override
    public void onPause() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the field lets openCamera's guard pass on the next resume.
            camera = null;
        }
        // The quit goes through the decode queue, so a frame already queued is decoded first.
        // Clearing decodeHandler makes onPreviewFrame drop any later frames.
        decodeHandler.obtainMessage(R.id.quit).sendToTarget();
        decodeHandler = null;
        decoding = false;
        super.onPause();
    }

    public void openCamera(SurfaceHolder holder) {
        // Both surfaceCreated and onResume can reach this with a live camera, so the second call
        // does nothing.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none; every failure ends in the toast and finish().
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            camera.setPreviewDisplay(holder);
            // Rotates only what is shown, for portrait; the bytes handed to onPreviewFrame keep
            // the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            // A one-shot callback delivers a single frame and then clears itself; decode_failed
            // arms it again.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            showShortToast("相机打开失败");
            finish();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // The camera is not released here; onPause does that.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        // Drops frames while one is still being decoded, after a pause, or when the callback
        // carries no data.
        if (decoding || decodeHandler == null || data == null) {
            return;
        }
        decoding = true;
        // The frame size travels in arg1/arg2 and the bytes in obj, so the decode thread never has
        // to touch the camera.
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        decodeHandler.obtainMessage(R.id.decode, size.width, size.height, data).sendToTarget();
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        if (message.what == R.id.decode) {
            // on the decode thread: the luma plane of the NV21 frame
            Result result = null;
            try {
                // Only the first width*height bytes are read as luma, with the crop covering the
                // whole frame. For example, a 1280x720 NV21 buffer holds 1,382,400 bytes and
                // 921,600 of them are used.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) message.obj,
                        message.arg1, message.arg2, 0, 0, message.arg1, message.arg2, false);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (NotFoundException | IllegalArgumentException e) {
                // no code in this frame
            } finally {
                // Clearing the reader in finally leaves no state from this frame for the next one,
                // whether a code was found or not.
                reader.reset();
            }
            // A null result, meaning nothing was found, becomes decode_failed.
            handler.obtainMessage(result != null ? R.id.decode_succeeded : R.id.decode_failed, result).sendToTarget();
        } else if (message.what == R.id.quit) {
            // This runs on the decode thread, so myLooper() is that thread's looper and quitting
            // it ends the thread.
            Looper.myLooper().quit();
        } else if (message.what == R.id.decode_succeeded) {
            decoding = false;
            handleDecode((Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            // The flag is cleared on the main thread before the next frame is asked for, so
            // onPreviewFrame accepts it.
            decoding = false;
            // After onPause the camera is null and nothing is re-armed.
            if (camera != null) {
                camera.setOneShotPreviewCallback(this);
            }
        }
        return true;
    }

    /** A code was read: beep, and hand its text back. */
    public void handleDecode(Result result) {
        try {
            // create() returns null when the sound cannot be prepared. The player releases itself
            // when it finishes, even though finish() follows at once.
            MediaPlayer beep = MediaPlayer.create(this, R.raw.beep);
            if (beep != null) {
                beep.setOnCompletionListener(MediaPlayer::release);
                beep.start();
            }
        } catch (RuntimeException e) {
            // no sound
        }
        setResult(RESULT_OK, new Intent().putExtra("codedContent", result.getText()));
        finish();
    }
}
