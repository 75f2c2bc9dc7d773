/*
 * Shows a live camera preview from android.hardware.Camera inside a GLSurfaceView and hands raw
 * preview frames, taken pictures and rendered-view snapshots to a CwCameraView.CallbackBridge.
 * start opens the camera for the stored facing and fills sizeMap. startCameraPreview then attaches
 * the SurfaceTexture made in onSurfaceCreated, picks a size, works out previewAngle and
 * previewMirror, and selects coordMatrix through applyTextureTransform. Each camera frame triggers
 * requestRender, and onDrawFrame draws the texture through OesFilter with coordMatrix.
 * setCallbackBridge must be called before start, because start, stop, onPreviewFrame and the
 * picture callback all call the bridge. Setters that change facing, ratio or size restart an open
 * camera with stop then start.
 */
package cn.lansatec.libproject.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import camerautil.AspectRatioSizeMap;
import camerautil.CameraRotationHelper;
import cn.lansatec.libproject.camera.gl.OesFilter;
import cn.lansatec.util.DeviceUtil;
import cn.lansatec.util.LoggerUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CwGLSurfaceCamera extends GLSurfaceView implements ICameraView, GLSurfaceView.Renderer, Camera.PreviewCallback {
    /**
     * The matrices below are 4x4 with the z and w rows left as identity, so only the x/y block
     * varies: a negative diagonal entry mirrors that axis, and swapped off-diagonal entries
     * exchange x and y.
     */
    public static float identityMatrix[] = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f };

    public static float mirrorXMatrix[] = {
            -1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    public static float rotate180Matrix[] = {
            -1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, -1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f };

    public static float rotate90Matrix[] = {
            0.0f, -1.0f, 0.0f, 0.0f,
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f };

    public static float rotate90FlipMatrix[] = {
            0.0f, -1.0f, 0.0f, 0.0f,
            -1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f };

    public static float transposeMatrix[] = {
            0.0f, 1.0f, 0.0f, 0.0f,
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    public static float mirrorRotate180Matrix[] = {
            -1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, -1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    public static float flipYMatrix[] = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, -1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    public static float flipYMirrorMatrix[] = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, -1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    public static float rotate270Matrix[] = {
            0.0f, 1.0f, 0.0f, 0.0f,
            -1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    public static float transposeFlipMatrix[] = {
            0.0f, 1.0f, 0.0f, 0.0f,
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    public static float antiTransposeMatrix[] = {
            0.0f, -1.0f, 0.0f, 0.0f,
            -1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    /**
     * A single worker thread, so FrameCaptureTask jobs from onDrawFrame run one at a time in
     * submission order, off the GL thread.
     */
    public static final ScheduledExecutorService frameExecutor = new ScheduledThreadPoolExecutor(1);
    public boolean autoFocusEnabled;
    public Size previewSize;
    public Camera camera;
    public Camera.Parameters cameraParameters;
    public CwCameraView.CallbackBridge callbackBridge;
    public SurfaceTexture surfaceTexture;
    public final OesFilter oesFilter;
    public int displayOrientation;
    public AspectRatio aspectRatio;
    public boolean previewing;
    /**
     * Index 0 to 3 set from the rotation map in startCameraPreview, then possibly overridden per
     * device; applyTextureTransform reads it as its switch value.
     */
    public int previewAngle;
    /**
     * Code 0, 1 or 2: applyTextureTransform treats 1 as a mirror and 2 as a separate variant.
     */
    public int previewMirror;
    public int viewWidth;
    public int viewHeight;
    public final AspectRatioSizeMap sizeMap = new AspectRatioSizeMap();
    /**
     * Read on the GL thread in every onDrawFrame, so a matrix chosen by applyTextureTransform
     * shows on the next drawn frame.
     */
    public float[] coordMatrix = identityMatrix;
    /**
     * Set by requestCapture and cleared with getAndSet in onDrawFrame, so one request yields
     * exactly one readback.
     */
    public final AtomicBoolean captureRequested = new AtomicBoolean(false);
    /**
     * Guards capturePicture so that only one takePicture is outstanding; cleared in the picture
     * callback or when takePicture throws.
     */
    public final AtomicBoolean capturing = new AtomicBoolean(false);
    public final AtomicBoolean focusing = new AtomicBoolean(false);
    public CameraRotationHelper rotationHelper;
    public int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public CwGLSurfaceCamera(Context context)
    {
        this(context,(AttributeSet)null);
    }

    public CwGLSurfaceCamera(final Context context,final AttributeSet attrs)
    {
        super(context, attrs);
        // The client version must be set before setRenderer, because GLSurfaceView fixes its EGL
        // setup there.
        setEGLContextClientVersion(2);
        // This object supplies the renderer callbacks, so onSurfaceCreated, onSurfaceChanged and
        // onDrawFrame run on the GL thread, not the UI thread.
        setRenderer(this);
        setRenderMode(0);
        this.oesFilter=new OesFilter();
    }

    // Picks the texture coordinate matrix for the given angle and mirror mode, with device-specific overrides
    public final void applyTextureTransform(int i,int switcher1)
    {
        // switcher0 ends up as the mirror flag and switcher1 as the mode-2 flag. For example,
        // angle 3 with mirror 1 on a camera whose facing is not 0 sets switcher0 to 1 and selects
        // transposeFlipMatrix.
        int switcher0 = 0;
        int mirror;
        if (switcher1 == 1)
        {
            mirror = 1;
        }
        else
        {
            mirror = 0;
        }
        if (switcher1 == 2)
        {
            switcher1 = 1;
        }
        else
        {
            switcher1 = 0;
        }
        // Two specific single-camera models use angle 1 with the mirror flag.
        // updatePreviewAngleAndMirror already zeroes their mirror, so they get rotate90Matrix.
        if (Camera.getNumberOfCameras() == 1 && ("ATH-AL00".equals(DeviceUtil.getSystemModel()) || "ATH-TL00H".equals(DeviceUtil.getSystemModel())))
        {
            i = 1;
            switcher0 = mirror;
        }
        else if (getFacing() == 0 && !DeviceUtil.isY7301() && !DeviceUtil.isLenovoTAB2A10701C() && !DeviceUtil.isA5101())
        {
            if (getDisplayOrientation() == 0)
            {
                i = 1;
            }
            else
            {
                i = 0;
            }
            switcher1 = 0;
        }
        else
        {
            switcher0 = mirror;
        }
        switch (i)
        {
            default:
                // An angle outside 0 to 3 leaves coordMatrix at whatever it was before.
                return;

            case 3:

                if (switcher0 != 0)
                {
                    coordMatrix=transposeFlipMatrix;
                }
                else if (switcher1!=0)
                {
                    coordMatrix=antiTransposeMatrix;
                }
                else
                {
                    coordMatrix = rotate270Matrix;
                }

                return;

            case 2:
                if (switcher0 != 0)
                {
                    coordMatrix=flipYMatrix;
                }
                else if (switcher1!=0)
                {
                    coordMatrix=flipYMirrorMatrix;
                }
                else
                {
                    coordMatrix = mirrorRotate180Matrix;
                }
                return;

            case 1:

                if (switcher0 != 0)
                {
                    coordMatrix=rotate90FlipMatrix;
                }
                else if (switcher1!=0)
                {
                    coordMatrix=transposeMatrix;
                }
                else
                {
                    coordMatrix = rotate90Matrix;
                }
                return;

            case 0:
                if (switcher0 != 0)
                {
                    coordMatrix = mirrorXMatrix;
                }
                else if (switcher1!=0)
                {
                    coordMatrix=rotate180Matrix;
                }
                else
                {
                    coordMatrix = identityMatrix;
                }
                return;
        }
    }


    /**
     * This method changes only cameraParameters, so the caller must pass them to
     * camera.setParameters. With a true argument, the preference order is continuous-picture, then
     * fixed, then infinity, then the first supported mode. With a false argument, the first
     * supported mode is used. Every path that sets a mode also sets autoFocusEnabled to the argument.
     */
    public final boolean applyFocusMode(boolean autoFocusMode)
    {
        // When the camera is closed, autoFocusEnabled keeps the request for start and the method
        // returns false.
        if (!isCameraOpened() || cameraParameters == null)
            autoFocusEnabled = autoFocusMode;
        else
        {
            List<String> focusingModes = cameraParameters.getSupportedFocusModes();
            if (focusingModes.isEmpty())
            {
                return false;
            }
            else if (autoFocusMode && focusingModes.contains("continuous-picture"))
            {
                cameraParameters.setFocusMode("continuous-picture");
                autoFocusEnabled = true;
                return true;
            }
            else if (autoFocusMode && focusingModes.contains("fixed"))
            {
                cameraParameters.setFocusMode("fixed");
                autoFocusEnabled = true;
                return true;
            }
            else
            {
                if (!autoFocusMode || !focusingModes.contains("infinity"))
                {
                    cameraParameters.setFocusMode(focusingModes.get(0));
                }
                else
                {
                    cameraParameters.setFocusMode("infinity");
                }

                autoFocusEnabled = autoFocusMode;
                return true;

            }
        }
        return false;
    }

    public final void updatePreviewAngleAndMirror(int displayOrientation)
    {
        // Some back-camera devices get a fixed angle that replaces the one startCameraPreview
        // derived. Every other path keeps that angle and sets only the mirror.
        if (getFacing() == Camera.CameraInfo.CAMERA_FACING_BACK)
        {
            if (DeviceUtil.isHuaWeiM5())
            {
                previewAngle = 3;
                previewMirror = 0;
                return;
            }

            if (DeviceUtil.isHuaWeiM6())
            {
                previewAngle=0;
                previewMirror=1;
                return;
            }

            if (DeviceUtil.isLenovoTAB2A10701C() || DeviceUtil.isY7301())
            {
                previewAngle=1;
                previewMirror=0;

                return;
            }

            if (DeviceUtil.isA5101())
             {
                 previewAngle=2;
                 previewMirror=0;
                 return;
             }
        }

        if (Camera.getNumberOfCameras() == 1 && ("ATH-AL00".equals(DeviceUtil.getSystemModel()) || "ATH-TL00H".equals(DeviceUtil.getSystemModel())))
        {
            previewMirror=0;
            return;
        }

        if (getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            previewMirror=1;
            return;
        }

        // Only cameras that reach here, neither listed nor front-facing, depend on
        // displayOrientation: 0 gives mirror mode 2, and anything else gives 1.
        previewMirror=displayOrientation==0?2:1;

    }

    /**
     * Returns the facing value of the matching camera, not its index; start looks up the index for
     * that facing before Camera.open. With no cameras it returns -1.
     */
    public final int chooseCamera(int facing)
    {
        int numberCameras= Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo=new Camera.CameraInfo();

        if (numberCameras==0)
        {
            LoggerUtil.e("CwGLSurfaceCamear.chooseCamera: 未找到可用相机");
            return -1;
        }

        for (int i = 0; i <numberCameras ; i++)
        {
            try
            {
                // If getCameraInfo throws, cameraInfo keeps the values from the previous index, so
                // the facing check below compares stale data.
                Camera.getCameraInfo(i,cameraInfo);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if (cameraInfo.facing==facing)
            {
                LoggerUtil.i("CwGLSurfaceCamear.chooseCamera: 找到指定相机:"+cameraInfo.facing);
                return cameraInfo.facing;
            }
        }

        // No camera has the requested facing, so this falls back to the facing of camera 0, and
        // start then opens that camera.
        try
        {
            Camera.getCameraInfo(0, cameraInfo);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        LoggerUtil.e("CwGLSurfaceCamear.chooseCamera: 未找到指定相机，使用第一个相机：" + cameraInfo.facing);
        return cameraInfo.facing;
    }

    /**
     * The id of the first camera with this facing, for Camera.open; -1 when there is none.
     * CwSurfaceCamera uses it too.
     */
    static int findCameraId(int facing)
    {
        Camera.CameraInfo cameraInfo=new Camera.CameraInfo();
        // The count is re-read on every pass, and getCameraInfo exceptions propagate to the
        // caller. In start, they land in its catch block.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++)
        {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing==facing)
            {
                return i;
            }
        }
        return -1;
    }

    public final Size computePreviewSize()
    {
        Size size=null;

        if (aspectRatio==null)
        {
            // Without a ratio, the size from setResolutionSize is reused, or 640x480 if none has
            // been set.
            size=previewSize==null?new Size(640, 480):previewSize;
        }
        else
        {
            SortedSet<Size> sizeSortedSet = sizeMap.ratioMap.get(aspectRatio);

            if (sizeSortedSet != null)
            {
                // The last element is the greatest size under Size's ordering in that sorted set.
                size = sizeSortedSet.last();
            }
            else
            {
                // Fall back to the supported aspect ratio closest to the requested one
                Set<AspectRatio> temp1 =sizeMap.getRatios();
                ArrayList<AspectRatio> aspectRatios=new ArrayList<>(temp1);
                int index=0;

                // Ties keep the earlier ratio, because the index moves only when the current best
                // is strictly farther. For example, a 16:9 request (1.778) against 4:3 (1.333) and
                // 5:3 (1.667) gives distances 0.444 and 0.111, so 5:3 wins. An empty sizeMap makes
                // get(0) throw IndexOutOfBoundsException.
                for (int i=1; i<aspectRatios.size(); i++)
                {
                    if ((Float.compare(Math.abs(aspectRatios.get(index).toFloat()-aspectRatio.toFloat()),Math.abs(aspectRatios.get(i).toFloat()-aspectRatio.toFloat())))==1)
                    {
                        index=i;
                    }
                }

                size= sizeMap.getSizes(aspectRatios.get(index)).last();
            }
        }

        return size;
    }

    public int getPireviewFormat()
    {
        return ImageFormat.NV21;
    }


    public void capturePicture()
    {
        if (!capturing.getAndSet(true))
        {
            try
            {
                // Only the JPEG callback is given; the shutter, raw and postview callbacks are
                // null.
                camera.takePicture(null, null, null, new Camera.PictureCallback()
                {
                    @Override
                    public void onPictureTaken(final byte[] data, final Camera camera)
                    {
                        capturing.set(false);
                        callbackBridge.onPictureTaken(data);
                        // Camera.takePicture stops the preview, so the preview callback is
                        // registered again and the preview restarted for frames to keep coming.
                        camera.cancelAutoFocus();
                        CwGLSurfaceCamera.this.camera.setPreviewCallback(CwGLSurfaceCamera.this);
                        camera.startPreview();
                    }
                });
            }
            catch (RuntimeException e)
            {
                capturing.set(false);
                // The flag is reset before rethrowing, so a failed call does not block later
                // captures.
                throw e;
            }
        }
    }

    @Override
    public void foucs()
    {
        if (!isCameraOpened()) return;
        if (!getAutoFocus()) return;

        // Only one autoFocus runs at a time; extra calls while focusing do nothing.
        if (!focusing.getAndSet(true))
        {
            try
            {
                camera.autoFocus(new Camera.AutoFocusCallback()
                {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera)
                    {
                        // The focus result is ignored: the flag is cleared and focus cancelled
                        // whether or not focus succeeded.
                        focusing.set(false);
                        CwGLSurfaceCamera.this.camera.cancelAutoFocus();
                    }
                });
            }
            catch (Exception e)
            {
                focusing.set(false);
            }
        }
    }

    @Override
    public boolean getAutoFocus()
    {
        return autoFocusEnabled;
    }

    @Override
    public int getDisplayOrientation()
    {
        return displayOrientation;
    }

    @Override
    public int getFacing()
    {
        return facing;
    }

    @Override
    public String getFlashMode()
    {
        try
        {
            if (isCameraOpened()&&cameraParameters!=null)
            {
                return cameraParameters.getFlashMode();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Returns null when the camera is closed, the parameters are not loaded yet, or reading
        // the mode throws.
        return null;
    }

    @Override
    public int getPreviewAngle()
    {
        return previewAngle;
    }

    @Override
    public int getPreviewMirror()
    {
        return previewMirror;
    }

    @Override
    public Size getResolutionSize()
    {
        return previewSize;
    }

    @Override
    public boolean isCameraOpened()
    {
        return camera!=null;
    }

    @Override
    public void onDrawFrame(final GL10 gl)
    {
        if (surfaceTexture !=null)
        {
            // Latches the newest camera frame into the texture; this must happen on the GL thread
            // that owns the texture.
            surfaceTexture.updateTexImage();

            oesFilter.setCoordMatrix(coordMatrix);
            oesFilter.draw();
        }

        if (captureRequested.getAndSet(false))
        {
            final int width = viewWidth;
            final int height = viewHeight;
            // Four RGBA bytes per pixel. A 1080x1920 view gives 2,073,600 pixels and an
            // 8,294,400-byte direct buffer.
            final int size = width * height;
            final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(size * 4);
            byteBuffer.order(ByteOrder.nativeOrder());
            byteBuffer.position(0);
            // Reads the frame just drawn from the current framebuffer. This must run on the GL
            // thread, and only FrameCaptureTask's work is moved to the executor.
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
            frameExecutor.execute(new FrameCaptureTask(this, size, width, height, byteBuffer));
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera)
    {
        // previewSize is assigned in startCameraPreview before setPreviewCallback, so it is set
        // whenever frames arrive. The format code is 5 or -1 depending on getPireviewFormat.
        callbackBridge.onPreviewFrame(data, previewSize.getWidth(), previewSize.getHeight(), getPireviewFormat()==17?5:-1, previewAngle, previewMirror);

        if (getPireviewFormat()==842094169)
        {
            System.currentTimeMillis();
        }
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height)
    {
        // Restarts the preview only when the size really changes. The first call differs from the
        // initial 0x0, and stop/startCameraPreview do nothing while no camera is open.
        if (viewWidth!=width||viewHeight!=height)
        {
            viewWidth = width;
            viewHeight = height;
            GLES20.glViewport(0, 0, width, height);
            stopCameraPreview();
            startCameraPreview();
        }
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config)
    {
        final int[] array = new int[1];
        GLES20.glGenTextures(1, array, 0);
        final int n = array[0];
        // Creates and configures one texture; the SurfaceTexture wraps it so camera frames land in
        // the texture that OesFilter samples.
        GLES20.glBindTexture(36197, n);
        GLES20.glTexParameterf(36197, 10241, 9729.0f);
        GLES20.glTexParameterf(36197, 10240, 9729.0f);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        surfaceTexture = new SurfaceTexture(n);
        oesFilter.create();
        oesFilter.setTextureId(n);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener()
        {
            @Override
            public void onFrameAvailable(final SurfaceTexture surfaceTexture)
            {
                // Drawing is driven by camera frames: each new frame asks for one onDrawFrame.
                requestRender();
            }
        });
    }

    public void requestCapture()
    {
        // Only raises the flag; the readback happens in the next onDrawFrame on the GL thread.
        captureRequested.set(true);
    }

    @Override
    public boolean setAspectRatio(AspectRatio aspectRatio)
    {
        if (aspectRatio==null)
        {
            return false;
        }
        // The same ratio returns true without restarting the camera.
        if (this.aspectRatio!=null&&this.aspectRatio.equals(aspectRatio))
        {
            return true;
        }
        this.aspectRatio=aspectRatio;

        if (isCameraOpened())
        {
            // Restarting runs computePreviewSize again through start, so the new ratio takes
            // effect.
            stop();
            start();
        }
        return true;
    }

    @Override
    public void setAutoFocus(boolean b)
    {
        if (autoFocusEnabled==b)
        {
            return;
        }
        // applyFocusMode returns false while the camera is closed, after storing the request, so
        // setParameters is called only on an open camera.
        if (applyFocusMode(b))
        {
            camera.setParameters(cameraParameters);
        }
    }

    @Override
    public void setCallbackBridge(CwCameraView.CallbackBridge callbackBridge)
    {
        this.callbackBridge=callbackBridge;
    }

    @Override
    public void setDisplayOrientation(int displayOrientation)
    {
        if (this.displayOrientation==displayOrientation)
        {
            return;
        }
        // Only stored: it takes effect in the next startCameraPreview, which passes it to
        // updatePreviewAngleAndMirror and reads it in applyTextureTransform.
        this.displayOrientation=displayOrientation;
    }

    @Override
    public void setFacing(int facing)
    {
        if (this.facing==facing)
        {
            return;
        }

        this.facing=facing;

        if (camera==null)
        {
            return;
        }
        if (isCameraOpened())
        {
            stop();
            start();
        }

    }

    @Override
    public boolean setFlashOpen(boolean b)
    {
        try
        {
            if (isCameraOpened()&&cameraParameters!=null)
            {
                // True turns the flash on as a torch, and false turns it off. It returns false if
                // the camera is closed or setParameters throws.
                cameraParameters.setFlashMode(b?Camera.Parameters.FLASH_MODE_TORCH:Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setResolutionSize(Size size)
    {
        // The first size is only stored, with no restart even if the camera is open. It is used by
        // computePreviewSize when no aspect ratio is set.
        if (previewSize==null)
        {
            previewSize=size;
            return true;
        }

        // Equality is decided by Size.compareTo; an equal size returns true without a restart.
        if (previewSize.compareTo(size)==0)
        {
            return true;
        }

        previewSize=size;

        if (isCameraOpened())
        {
            stop();
            start();
        }

        return true;
    }

    @Override
    public synchronized boolean start()
    {
        // Returns false if a camera is already open, so start must follow stop for a restart.
        if (camera!=null)
        {
            LoggerUtil.e("CwGLSurfaceCamear.start: mCamear 不为空");
            return false;
        }

        try
        {
            // facing is overwritten with the facing chooseCamera settles on, so a missing facing
            // switches the stored value to camera 0's.
            facing=chooseCamera(this.facing);
            camera= Camera.open(findCameraId(facing));

            rotationHelper=new CameraRotationHelper(getContext());
            getHolder().addCallback(this);

            for (Camera.Size temp:camera.getParameters().getSupportedPreviewSizes())
            {
                Size size=new Size(temp.width,temp.height);
                sizeMap.add(size);
            }

            // If a preview was already marked running, only a layout pass is requested and the
            // preview restart is left to the surface callbacks. Otherwise the preview starts at
            // once.
            if (previewing)
            {
                LoggerUtil.i("CwGLSurfaceCamear.requestLayout");
                requestLayout();
            }
            else
            {
                LoggerUtil.i("CwGLSurfaceCamear.startCameraPreview");
                startCameraPreview();
            }

            callbackBridge.onCameraOpened();
            return true;
        }
        catch (Exception e)
        {
            // Any failure, including Camera.open or startCameraPreview throwing, releases a partly
            // opened camera. onCameraOpened is then not called.
            LoggerUtil.e("CwGLSurfaceCamear.start: "+e.getMessage());
            if (camera!=null)
            {
                previewing=false;
                camera.release();
                camera=null;
            }
            return false;
        }
    }

    public synchronized void startCameraPreview()
    {
        if (camera==null)
        {
            return;
        }

        try
        {
            // Set before the calls below, so it stays true even if setPreviewTexture throws the
            // IOException caught at the end.
            previewing=true;
            camera.setPreviewTexture(surfaceTexture);
            previewSize=computePreviewSize();

            final int rotateCompensation = rotationHelper.configureCamera(camera, facing, previewSize.getWidth(), previewSize.getHeight(), getPireviewFormat());
            int angle=0;

            // Map the rotation in degrees to the preview angle index
            switch (rotateCompensation)
            {
                case 0:
                    angle=0;
                    break;
                // Example: a compensation of 90 degrees maps to angle 3. A value not listed leaves
                // angle 0.
                case 90:
                    angle=3;
                    break;
                case 180:
                    angle=2;
                    break;
                case 270:
                    angle=1;
                    break;
            }
            previewAngle =angle;

            updatePreviewAngleAndMirror(displayOrientation);
            applyTextureTransform(previewAngle, previewMirror);

            // Parameters are fetched again after configureCamera, so applyFocusMode edits the
            // camera's current set. Its preview size becomes previewSize, the size reported to the
            // bridge.
            cameraParameters=camera.getParameters();
            Camera.Size temp = cameraParameters.getPreviewSize();
            if (applyFocusMode(autoFocusEnabled))
            {
                camera.setParameters(cameraParameters);
            }

            previewSize=new Size(temp.width,temp.height);
            // The callback is registered after startPreview, and onPreviewFrame relies on
            // previewSize being set above.
            camera.startPreview();
            camera.setPreviewCallback(this);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void stop()
    {
        if (camera==null)
        {
            return;
        }

        // The preview is stopped before release, then the bridge is told the camera closed.
        stopCameraPreview();
        camera.release();
        camera=null;

        callbackBridge.onCameraClosed();
    }

    public synchronized void stopCameraPreview()
    {
        if (camera==null)
        {
            return;
        }
        previewing=false;

        try
        {
            // Failures cancelling autofocus are ignored so the preview still stops. focusing is
            // cleared so foucs can run again after a restart.
            camera.cancelAutoFocus();
        }
        catch (Exception e)
        {

        }
        focusing.set(false);
        // The callback is removed before stopPreview so no further frames reach the bridge.
        camera.setPreviewCallback(null);
        camera.stopPreview();
    }

    @Override
    public void takePicture()
    {
        if (!isCameraOpened()) return;

        try
        {
            // With autofocus on, any pending focus is cancelled and one focus pass runs first. The
            // picture is taken in its callback whether focus succeeded or not, and exceptions here
            // are swallowed.
            if (getAutoFocus())
            {
                camera.cancelAutoFocus();
                focusing.set(false);
                camera.autoFocus(new Camera.AutoFocusCallback()
                {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera)
                    {
                        capturePicture();
                    }
                });
            }
            else
            {
                capturePicture();
            }
        }
        catch (Exception e)
        {

        }
    }
}
