/*
 * Camera view that sends each preview frame through a native beauty filter and draws the filtered
 * image on a GL surface added over the camera preview. Frames arrive through the
 * processPreviewFrame hook, are wrapped as BeautyInputImage and go to applyBeauty, which runs the
 * filter and maps the frame's angle and mirror codes to render parameters. Nothing is filtered
 * until setLicence has created a nonzero beautyHandle. onDetachedFromWindow releases the display,
 * drops the surface and destroys the handle. beautyEnabled controls both the surface's visibility
 * and whether frames are filtered at all.
 */
package cn.lansatec.libproject.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lansatec.libproject.R;
import cn.lansatec.sdk.entity.beauty.BeautyInputImage;
import cn.lansatec.sdk.entity.beauty.BeautyOutputImage;
import cn.lansatec.sdk.gldisplay.CWGLDisplay;
import cn.lansatec.sdk.gldisplay.GLFrameSurface;
import cn.lansatec.sdk.sdk.beauty.BeautySdk;
import cn.lansatec.util.DeviceUtil;
import cn.lansatec.util.LoggerUtil;

public class BeautyPreview extends CwCameraView {

    public GLFrameSurface surface;
    public CWGLDisplay glDisplay;

    /**
     * Zero means no filter instance. applyBeauty and setBeautyLevel do nothing while it is zero;
     * setLicence sets it and onDetachedFromWindow puts it back to zero.
     */
    public volatile long beautyHandle;
    public volatile boolean beautyEnabled = true;
    /**
     * Passed as the operation selector to every doFaceBeautyFrame call; setBeautyOps and the
     * beauty_type attribute change it.
     */
    public volatile int beautyType = 4;
    public int beautyLevel = 2;
    public BeautySdk beautySdk = new BeautySdk();

    public BeautyPreview(Context context) {
        this(context, null);
    }

    public BeautyPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * XML attributes override the field defaults before the surface is built. The surface is added
     * after the camera implementation view that the superclass constructor added, so it sits above
     * it in child order.
     */
    public final void init(Context context, AttributeSet attrs) {
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CwBeautyPreview);
            beautyEnabled = a.getBoolean(R.styleable.CwBeautyPreview_enable_beauty, true);
            beautyType = a.getInt(R.styleable.CwBeautyPreview_beauty_type, 4);
            beautyLevel = a.getInt(R.styleable.CwBeautyPreview_beauty_level, 2);
            a.recycle();
        }

        surface = new GLFrameSurface(context);
        glDisplay = new CWGLDisplay();

        LoggerUtil.i("CwBeautyPreview", "face beauty version:" + beautySdk.getBeautySdkVersion());
        addView(surface, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Has to run after the surface exists, because setEnableBeauty returns early while surface
        // is null.
        setEnableBeauty(beautyEnabled);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (glDisplay != null) {
            glDisplay.release();
            glDisplay = null;
        }
        if (surface != null) {
            surface = null;
        }
        if (beautySdk != null) {
            beautySdk.destroyFaceBeauty(beautyHandle);
            beautyHandle = 0;
        }
    }

    /**
     * Delegates with empty model path and redirector and reset set to true.
     */
    public boolean setLicence(String key, String token) {
        return setLicence(key, token, "", "", true);
    }

    /**
     * A handle is only created while the current one is zero, so repeat calls keep the existing
     * instance and just report success. A new instance starts at beauty level 2.
     */
    public boolean setLicence(String key, String token, String model_path, String redirector, boolean reset) {
        if (beautySdk != null && beautyHandle == 0) {
            beautyHandle = beautySdk.createFaceBeauty(key, null, null, null);
            beautySdk.getBeautySdkVersion();
            setBeautyLevel(2);
        }

        return beautyHandle != 0;
    }

    @Override
    public void processPreviewFrame(byte[] data, int width, int height, int format, int angle, int mirror) {
        super.processPreviewFrame(data, width, height, format, angle, mirror);

        if (beautyEnabled && beautySdk != null) {
            BeautyInputImage frame = new BeautyInputImage();
            frame.setData(data);
            frame.setWidth(width);
            frame.setHeight(height);
            frame.setDataLen(data.length);
            frame.setFormat(format);
            frame.setOutputFormat(1);
            // Milliseconds reduced modulo 1,000,000, so the timestamp wraps every 1000 seconds.
            frame.setTimestamp(System.currentTimeMillis() % (1000 * 1000));
            frame.setDataMirror(mirror);
            frame.setDataAngle(angle);
            applyBeauty(frame);
        }
    }

    /**
     * Runs the beauty filter on the frame and renders the result on the GL surface.
     */
    public final void applyBeauty(BeautyInputImage frame) {
        // Output that is null or has empty data skips rendering for this frame, and glDisplay and
        // surface are checked again after the filter call.
        if (beautyHandle != 0 && beautySdk != null && glDisplay != null && surface != null) {
            BeautyOutputImage outputImage = beautySdk.doFaceBeautyFrame(beautyHandle, frame, beautyType);

            if (outputImage == null || glDisplay == null || surface == null || outputImage.getData() == null || outputImage.getData().length <= 0) {
                return;
            }

            int orientation = 0;
            // Angle codes 0 to 3 become quarter turns in degrees, e.g. 2 gives 180. Any other code
            // renders unrotated.
            switch (frame.getDataAngle()) {
                case 0:
                    orientation = 0;
                    break;
                case 1:
                    orientation = 90;
                    break;
                case 2:
                    orientation = 180;
                    break;
                case 3:
                    orientation = 270;
                    break;
                default:
                    orientation = 0;
                    break;
            }
            boolean mirror = false;
            boolean flip = false;
            // Mirror code 1 mirrors horizontally and 2 flips; any other code does neither.
            switch (frame.getDataMirror()) {
                case 0:
                    mirror = false;
                    flip = false;
                    break;
                case 1:
                    mirror = true;
                    flip = false;
                    break;
                case 2:
                    mirror = false;
                    flip = true;
                    break;
                default:
                    mirror = false;
                    flip = false;
                    break;
            }

            // On every device except a single-camera unit of the two listed models, facing 0
            // (CAMERA_FACING_BACK) drops mirror and flip and sets rotation to 90 when the display
            // orientation is 0, otherwise 0. Other facings keep the values decoded from the frame.
            // On those single-camera models the rotation is always 90 and mirror and flip stay as
            // decoded.
            if (Camera.getNumberOfCameras() != 1
                    || (!"ATH-AL00".equals(DeviceUtil.getSystemModel())
                    && !"ATH-TL00H".equals(DeviceUtil.getSystemModel()))) {
                int cameraFacing = getFacing();
                if (cameraFacing == 0) {
                    mirror = false;
                    flip = false;
                    int orientation2 = getDisplayOrientation();
                    if (orientation2 == 0) {
                        orientation = 90;
                    } else {
                        orientation = 0;
                    }
                }
            } else {
                orientation = 90;
            }

            glDisplay.render(surface, orientation, mirror, flip, outputImage.getData(),
                    outputImage.getWidth(), outputImage.getHeight(), 1);
        }
    }

    /**
     * 设置美颜等级
     */
    public void setBeautyLevel(int level) {
        // The level is clamped to 0..2, e.g. 5 becomes 2 and -1 becomes 0, and the same value
        // drives both smoothing and whitening. The call is ignored before setLicence.
        if (beautyHandle != 0 && beautySdk != null) {
            if (level < 0) {
                level = 0;
            }
            if (level > 2) {
                level = 2;
            }
            beautySdk.setFaceBeautyParam(beautyHandle, "smooth_intensity", level);
            beautySdk.setFaceBeautyParam(beautyHandle, "whiten_intensity", level);
        }
    }

    /**
     * 设置美颜参数
     */
    public void setBeautyOps(int beautyOps) {
        // Read on every filtered frame, so the change applies from the next frame.
        this.beautyType = beautyOps;
    }

    /**
     * Once onDetachedFromWindow has nulled the surface this returns before beautyEnabled changes,
     * so the call then has no effect at all.
     */
    public void setEnableBeauty(boolean enable) {
        if (surface == null) return;
        if (enable) {
            surface.setVisibility(VISIBLE);
        } else {
            surface.setVisibility(GONE);
        }
        this.beautyEnabled = enable;
        // For this model only: enabling raises the surface and then each child in index order, and
        // disabling raises the camera implementation view.
        if ("OPPO A57".equals(DeviceUtil.getSystemModel())) {
            if (enable) {
                surface.bringToFront();
                for (int i = 0; i < getChildCount(); i++) {
                    View v = getChildAt(i);
                    v.bringToFront();
                }
            } else {
                ((View) this.impl).bringToFront();
            }
        }
    }


}
