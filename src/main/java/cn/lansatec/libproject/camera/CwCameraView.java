/*
 * FrameLayout that hosts one camera implementation, a video recording view when the cwImpl
 * attribute contains "video" and a GL surface camera otherwise, and forwards the public controls
 * to it. Events the implementation reports go through CallbackBridge. The bridge first calls the
 * processPreviewFrame hook on this view, then each registered Callback in the order added. A
 * display orientation detector, enabled on attach and disabled on detach, pushes orientation
 * changes to the implementation. Two round-preview modes are offered: clipping to a view outline,
 * or a scaled mask bitmap drawn over children clipped to a circle computed in onSizeChanged.
 */
package cn.lansatec.libproject.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import cn.lansatec.libproject.R;
import cn.lansatec.util.DisplayOrientationDetector;
import cn.lansatec.util.UiUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class CwCameraView extends FrameLayout {

    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_TORCH = 2;
    public static final int FLASH_AUTO = 3;
    public static final int FLASH_RED_EYE = 4;

    /**
     * Null in edit mode. Every forwarding method dereferences it without a check.
     */
    public ICameraView impl;
    public final CallbackBridge callbackBridge;
    public DisplayOrientationDetector orientationDetector;

    public RoundPreviewCallback roundPreviewCallback;

    /**
     * Inset in pixels subtracted from every side of previewRect and from the circle radius. It
     * defaults to 40.
     */
    public int roundPreviewPadding;

    /**
     * 预览正方形范围
     */
    public Rect previewRect;

    /**
     * 圆形裁剪区域
     */
    public Path clipPath;

    /**
     * 蒙版
     */
    public Bitmap maskBitmap;

    /**
     * 蒙版画笔
     */
    public Paint maskPaint;

    public CwCameraView(Context context) {
        this(context, null);
    }

    public CwCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In the layout editor the constructor stops here, leaving impl, callbackBridge and
     * orientationDetector null.
     */
    public CwCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            callbackBridge = null;
            orientationDetector = null;
            return;
        }
        callbackBridge = new CallbackBridge();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CwCameraView);
        String implString = a.getString(R.styleable.CwCameraView_cwImpl);
        // Any value containing "video" selects the recording view; an empty or missing value, or
        // any other one, selects the GL camera.
        if (!TextUtils.isEmpty(implString) && implString.contains("video")) {
            impl = new CwVideoRecordView(getContext());
        } else {
            impl = new CwGLSurfaceCamera(getContext());
        }

        addView((View) impl, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The bridge is attached before facing, preview size and focus are configured, so the
        // implementation already has somewhere to report events.
        impl.setCallbackBridge(callbackBridge);
        setFacing(a.getInt(R.styleable.CwCameraView_cwFacing, Camera.CameraInfo.CAMERA_FACING_FRONT));
        String aspectRatioStr = a.getString(R.styleable.CwCameraView_cwPreviewSize);
        if (!TextUtils.isEmpty(aspectRatioStr)) {
            // "auto" derives the ratio from screen size: landscape uses x:y and portrait swaps to
            // y:x. For example, a portrait screen of 1080x2340 gives 2340:1080, reduced to 13:6.
            // Any other value is parsed as a resolution Size.
            if ("auto".equals(aspectRatioStr)) {
                AspectRatio aspectRatio;
                Configuration configuration = getContext().getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Point screenPoint = UiUtil.getScreenSize(context);
                    aspectRatio = AspectRatio.of(screenPoint.x, screenPoint.y);
                } else {
                    Point screenPoint = UiUtil.getScreenSize(context);
                    aspectRatio = AspectRatio.of(screenPoint.y, screenPoint.x);
                }
                setAspectRatio(aspectRatio);
            } else {
                setResolutionSize(Size.parse(aspectRatioStr));
            }
        }
        roundPreviewPadding = a.getInteger(R.styleable.CwCameraView_cwRoundPreviewPadding, 40);
        setAutoFocus(a.getBoolean(R.styleable.CwCameraView_cwAutoFocus, true));
        a.recycle();
        // Only created here; it starts listening in onAttachedToWindow and relays each orientation
        // to impl.
        orientationDetector = new DisplayOrientationDetector(context) {
            @Override
            public void onDisplayOrientationChanged(int displayOrientation) {
                impl.setDisplayOrientation(displayOrientation);
            }
        };
    }

    /**
     * Called by CallbackBridge.onPreviewFrame before any listener sees the frame.
     */
    public void processPreviewFrame(byte[] data, int frameWidth, int frameHeight, int format, int angle,
                                    int mirror) {
        // override if needed
    }

    /**
     * 设置圆形预览圆框
     */
    public void roundPreview(int backgroundColorRes, int strokeColorRes, RoundPreviewCallback callback) {
        // Clips through the view outline; the callback is kept here and also given to the outline
        // provider.
        this.roundPreviewCallback = callback;
        setOutlineProvider(new AnimEndListener(this,callback));
        setClipToOutline(true);
    }

    /**
     * The mask is not drawn until onSizeChanged sets previewRect, because drawChild requires it.
     */
    public void roundPreviewLowAndroidVersion(int backgroundColorRes, int strokeColorRes, RoundPreviewCallback callback) {
        this.roundPreviewCallback = callback;
        maskBitmap = BitmapFactory.decodeResource(getResources(), backgroundColorRes);

        maskPaint = new Paint();
        maskPaint.setColor(getResources().getColor(strokeColorRes));
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (maskBitmap == null || maskPaint == null) return;
        //圆形正方形范围
        int previewStart = 20, previewEnd = 20, circleLeft = 20, circleRight = 20;
        int circle = 0, side;
        if (h >= w) {
            side = w;
            previewStart = (h - side) / 2;
            previewEnd = h - previewStart;

            circleLeft = 0;
            circleRight = w;

            circle = side / 2;
        } else {
            side = h;
            int space = (w - side) / 2;

            previewStart = 20;
            previewEnd = h - 20;

            circleLeft = space + 20;
            circleRight = w - space - 20;

            circle = (h - 40) / 2;
        }

        previewRect = new Rect(circleLeft + roundPreviewPadding, previewStart + roundPreviewPadding, circleRight - roundPreviewPadding, previewEnd - roundPreviewPadding);
        int radius = circle - roundPreviewPadding;
        clipPath = new Path();
        clipPath.addCircle(previewRect.centerX(), previewRect.centerY(), radius, Path.Direction.CCW);
        // previewRect has to be set first, since the scale is computed from its size.
        maskBitmap = scaleMaskBitmap();
        if (roundPreviewCallback != null) {
            roundPreviewCallback.onRoundPreview(previewRect, radius);
        }
    }
    /**
     * Stretches the mask to the preview rect size, e.g. a 500x500 mask becomes 1000x1000 at scale
     * 2. The source is recycled and the field nulled, so callers must store the returned bitmap.
     */
    public final Bitmap  scaleMaskBitmap() {
        Matrix matrix = new Matrix();
        matrix.postScale(previewRect.width() * 1.0f / maskBitmap.getWidth(), previewRect.height() * 1.0f / maskBitmap.getHeight());
        Bitmap  b = Bitmap.createBitmap(maskBitmap, 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight(), matrix, true);
        maskBitmap.recycle();
        maskBitmap = null;
        return  b;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // With a mask active, each child is clipped to the circle and the mask is then drawn over
        // it at the rect's top-left.
        if (maskBitmap != null && previewRect != null && maskPaint != null) {
            canvas.clipPath(clipPath);
            boolean more = super.drawChild(canvas, child, drawingTime);
            canvas.drawBitmap(maskBitmap, previewRect.left, previewRect.top, maskPaint);
            return more;
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    /**
     * Only the GL camera supports capture; any other implementation ignores the request.
     */
    public void requestCapture() {
        if (impl instanceof CwGLSurfaceCamera) {
            ((CwGLSurfaceCamera) impl).requestCapture();
        }
    }

    public void setAutoFocus(boolean enable) {
        impl.setAutoFocus(enable);
    }

    public void focus() {
        impl.foucs();
    }

    public boolean getAutoFocus() {
        return impl.getAutoFocus();
    }

    /**
     * If previewRect is not known yet, the bitmap stays unscaled until onSizeChanged scales it.
     */
    public void setLowAndroidVersionMask(int maskRes, int colorRes) {
        maskBitmap = BitmapFactory.decodeResource(getResources(), maskRes);
        if (previewRect != null && !previewRect.isEmpty()) {
            maskBitmap = scaleMaskBitmap();
        }
        if (maskPaint == null) {
            maskPaint = new Paint();
        }
        maskPaint.setColor(colorRes);
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            orientationDetector.enable(ViewCompat.getDisplay(this));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (!isInEditMode()) {
            orientationDetector.disable();
        }
        super.onDetachedFromWindow();
    }

    /**
     * If the first start fails, saved state is round-tripped through save and restore and start is
     * tried once more; the second result is not checked.
     */
    public void start() {
        if (!impl.start()) {
            onRestoreInstanceState(onSaveInstanceState());
            impl.start();
        }
    }

    public void stop() {
        impl.stop();
    }

    public boolean isCameraOpened() {
        return impl.isCameraOpened();
    }

    public void setFacing(@Facing int facing) {
        impl.setFacing(facing);
    }

    @Facing
    public int getFacing() {
        //noinspection WrongConstant
        return impl.getFacing();
    }

    public void setAspectRatio(AspectRatio ratio) {
        impl.setAspectRatio(ratio);
    }

    public String getFlashMode() {
        return impl.getFlashMode();
    }

    public boolean setFlashOpen(boolean isFlashOpen) {
        return impl.setFlashOpen(isFlashOpen);
    }

    public void takePicture() {
        impl.takePicture();
    }

    public void setResolutionSize(Size size) {
        impl.setResolutionSize(size);
    }

    public Size getResolutionSize() {
        return impl.getResolutionSize();
    }

    public int getPreviewAngle() {
        return impl.getPreviewAngle();
    }

    public int getPreviewMirror() {
        return impl.getPreviewMirror();
    }

    public void addCallback(Callback callback) {
        callbackBridge.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbackBridge.remove(callback);
    }

    public ICameraView getImpl() {
        return impl;
    }

    /**
     * The value last reported by the detector; BeautyPreview uses it to choose back-camera
     * rotation.
     */
    public int getDisplayOrientation() {
        return orientationDetector.getLastKnownDisplayOrientation();
    }

    public CallbackBridge getCallbacks() {
        return callbackBridge;
    }

    /**
     * Listeners live in a plain list, so adding the same callback twice delivers each event twice,
     * and remove drops only the first match.
     */
    public class CallbackBridge {

        public final ArrayList<Callback> callbacks = new ArrayList<>();

        public boolean layoutOnOpen;

        public void add(Callback callback) {
            callbacks.add(callback);
        }

        public void remove(Callback callback) {
            callbacks.remove(callback);
        }

        /**
         * A one-shot layout reserved by reserveRequestLayoutOnOpen is requested and cleared before
         * the listeners are told.
         */
        public void onCameraOpened() {
            if (layoutOnOpen) {
                layoutOnOpen = false;
                requestLayout();
            }
            for (Callback callback : callbacks) {
                callback.onCameraOpened(CwCameraView.this);
            }
        }

        public void onCameraClosed() {
            for (Callback callback : callbacks) {
                callback.onCameraClosed(CwCameraView.this);
            }
        }

        public void onPictureTaken(byte[] data) {
            for (Callback callback : callbacks) {
                callback.onPictureTaken(CwCameraView.this, data);
            }
        }

        /**
         * The view's own hook runs before the listeners, so a subclass such as BeautyPreview
         * handles each frame first.
         */
        public void onPreviewFrame(byte[] data, int frameWidth, int frameHeight, int format, int angle, int mirror) {
            CwCameraView.this.processPreviewFrame(data, frameWidth, frameHeight, format, angle, mirror);
            for (Callback callback : callbacks) {
                callback.onPreviewFrame(CwCameraView.this, data, frameWidth, frameHeight, format, angle, mirror);
            }
        }

        public void onCameraCapture(byte[] data, int[] argb888, int width, int height) {
            for (Callback callback : callbacks) {
                callback.onCameraCapture(data, argb888, width, height);
            }
        }

        public void reserveRequestLayoutOnOpen() {
            layoutOnOpen = true;
        }

    }

    /**
     * Callback for monitoring events about {@link CwCameraView}.
     */
    @SuppressWarnings("UnusedParameters")
    public abstract static class Callback {

        public void onCameraOpened(CwCameraView cameraView) {
        }

        public void onCameraClosed(CwCameraView cameraView) {
        }

        public void onPreviewFrame(CwCameraView cameraView, byte[] data, int frameWidth, int frameHeight, int format, int angle,
                                   int mirror) {
        }

        public void onPictureTaken(CwCameraView cameraView, byte[] data) {
        }

        public void onCameraCapture(byte[] data, int[] argb888, int width, int height) {
        }

    }

    /**
     * Receives the inset preview rect and radius each time onSizeChanged computes them while a
     * mask is set.
     */
    public interface RoundPreviewCallback {
        void onRoundPreview(Rect previewRect, int radius);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Facing {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Flash {
    }

}
