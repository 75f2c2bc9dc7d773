/*
 * Runs a camera preview on a SurfaceView through the legacy android.hardware.Camera API and
 * implements ICameraView. start opens the camera for the chosen facing, adds every supported
 * preview size to sizeMap, registers this view for surface events and starts the preview.
 * startCameraPreview picks a resolution, lets CameraRotationHelper configure the camera, turns the
 * returned rotation and the facing into angle and mirror codes, applies the focus mode and
 * registers for frames. Each frame then goes to callbackBridge together with those codes. Changing
 * the aspect ratio, resolution or facing while the camera is open restarts it with stop then
 * start.
 */
package cn.lansatec.libproject.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import camerautil.AspectRatioSizeMap;
import camerautil.CameraRotationHelper;
import cn.lansatec.util.DeviceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SurfaceView实现
 */
public class CwSurfaceCamera extends SurfaceView implements ICameraView, SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Filled in start from the camera's supported preview sizes; chooseResolutionSize reads it
     * grouped by aspect ratio.
     */
    public final AspectRatioSizeMap sizeMap = new AspectRatioSizeMap();// 宽高比与分辨率映射

    public Camera camera;// 相机对象
    public Camera.Parameters parameters;// 相机参数

    public CameraRotationHelper orientationHelper;// 相机预览角度旋转

    public AspectRatio aspectRatio;// 宽高比

    /**
     * Set true when startCameraPreview begins and false in stopCameraPreview or a failed start;
     * start reads it to choose between a layout request and starting the preview itself.
     */
    public boolean previewing;// 预览状态
    public boolean autoFocus;// 自动聚焦
    public int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;// 相机朝向
    /**
     * Only stored here; updatePreviewMirror reads it on the next preview start, so a change does
     * not restart the camera.
     */
    public int displayOrientation;// 视图界面展示旋转角度
    /**
     * Code 0 to 3 derived in startCameraPreview: a rotation of 90 gives 3, 180 gives 2, 270 gives
     * 1 and anything else gives 0.
     */
    public int previewAngle;// 相机预览角度
    /**
     * Code chosen by updatePreviewMirror: 0 for no flip, 1 for the left-right case and 2 for the
     * up-down case.
     */
    public int previewMirror;// 相机预览时翻转
    /**
     * Requested value until startCameraPreview runs; it then holds the size the camera actually
     * reports, which onPreviewFrame passes on as the frame width and height.
     */
    public Size resolutionSize;// 相机分辨率

    public CwCameraView.CallbackBridge callbackBridge;// 相机状态回调接口

    /**
     * 拍照中标识
     */
    public final AtomicBoolean capturing = new AtomicBoolean(false);

    /**
     * 聚焦状态
     */
    public final AtomicBoolean focusing = new AtomicBoolean(false);

    public CwSurfaceCamera(Context context) {
        super(context);
    }

    public CwSurfaceCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CwSurfaceCamera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置相机宽高比
     *
     * @param ratio AspectRatio
     * @return boolean
     */
    @Override
    public boolean setAspectRatio(AspectRatio ratio) {
        if (ratio == null) {
            return false;
        }
        // An equal ratio returns true without restarting the camera.
        if (aspectRatio != null && aspectRatio.equals(ratio)) {
            return true;
        }
        aspectRatio = ratio;
        // A restart makes startCameraPreview call chooseResolutionSize again with the new ratio;
        // when the camera is closed the ratio is simply used on the next start.
        if (isCameraOpened()) {
            stop();
            start();
        }
        return true;
    }

    /**
     * 设置相机视图界面展示旋转角度
     *
     * @param displayOrientation 界面角度
     */
    @Override
    public void setDisplayOrientation(int displayOrientation) {
        if (this.displayOrientation == displayOrientation) {
            return;
        }
        this.displayOrientation = displayOrientation;
    }

    /**
     * 获取相机视图界面展示旋转角度
     *
     * @return displayOrientation
     */
    @Override
    public int getDisplayOrientation() {
        return displayOrientation;
    }

    /**
     * 设置相机帧回调接口
     *
     * @param callbackBridge 帧回调接口
     */
    @Override
    public void setCallbackBridge(CwCameraView.CallbackBridge callbackBridge) {
        this.callbackBridge = callbackBridge;
    }

    /**
     * 打开相机
     *
     * @return 开启相机结果 成功-true 失败-false
     */
    @Override
    public synchronized boolean start() {
        // Returns false rather than reopening when a camera is already held, so callers must stop
        // first.
        if (camera != null) {
            return false;
        }
        try {
            // The facing can change here: when no camera has the requested facing, the first
            // camera's facing is stored instead.
            facing = findCameraFacing(facing);
            camera = Camera.open(CwGLSurfaceCamera.findCameraId(facing));
            orientationHelper = new CameraRotationHelper(getContext());
            // Registers this view so that surfaceChanged and surfaceDestroyed restart or stop the
            // preview as the surface changes.
            getHolder().addCallback(this);
            Camera.Parameters cameraParams = camera.getParameters();
            for (Camera.Size size : cameraParams.getSupportedPreviewSizes()) {
                Size resolutionSize = new Size(size.width, size.height);
                sizeMap.add(resolutionSize);
            }
            // When previewing is still set, a layout pass is requested instead of starting the
            // preview here.
            if (previewing) {
                requestLayout();
            } else {
                startCameraPreview();// 开启相机预览
            }
            callbackBridge.onCameraOpened();
            return true;
        } catch (Exception e) {
            // Any failure releases the partly opened camera and clears it, so isCameraOpened
            // reports false and a later start can try again.
            if (camera != null) {
                previewing = false;
                camera.release();
                camera = null;
            }
            return false;
        }
    }

    /**
     * 关闭相机
     */
    @Override
    public synchronized void stop() {
        if (camera == null) {
            return;
        }
        // Frames and focus are stopped before the camera is released, and the field is cleared so
        // isCameraOpened turns false.
        stopCameraPreview();// 关闭相机预览
        camera.release();// 释放Camera对象
        camera = null;// 清空Camera对象
        callbackBridge.onCameraClosed();
    }

    /**
     * 相机是否处于开启状态
     *
     * @return 相机开启状态
     */
    @Override
    public boolean isCameraOpened() {
        return camera != null;
    }

    /**
     * 设置相机分辨率
     *
     * @param size 分辨率
     * @return boolean
     */
    @Override
    public boolean setResolutionSize(Size size) {
        // The first call only stores the size, even when the camera is open; later different sizes
        // restart an open camera.
        if (resolutionSize == null) {// 第一次分辨率设置
            resolutionSize = size;
            return true;
        }
        if (resolutionSize.compareTo(size) == 0) {// 待设置分辨率与原来一致
            return true;
        }
        resolutionSize = size;
        if (isCameraOpened()) {// 停止相机再开启相机
            stop();
            start();
        }
        return true;
    }

    /**
     * 设置相机聚焦
     *
     * @param autoFocus 是否打开自动聚焦
     */
    @Override
    public void setAutoFocus(boolean autoFocus) {
        if (this.autoFocus == autoFocus) {
            return;
        }
        // applyFocusMode returns true only when it changed parameters, and only then are they
        // pushed to the camera; with the camera closed the wish is just stored.
        if (applyFocusMode(autoFocus)) {
            camera.setParameters(parameters);
        }
    }

    /**
     * 获取相机聚焦状态
     *
     * @return 聚焦状态  开启-true 关闭-false
     */
    @Override
    public boolean getAutoFocus() {
        return autoFocus;
    }

    @Override
    public Size getResolutionSize() {
        return resolutionSize;
    }

    /**
     * Passed to CameraRotationHelper.configureCamera as the preview format when the preview
     * starts.
     */
    public int getPireviewFormat() {
        return ImageFormat.NV21;
    }

    @Override
    public int getFacing() {
        return facing;
    }

    /**
     * 设置相机朝向
     *
     * @param facing 相机正向或者反向
     */
    @Override
    public void setFacing(int facing) {
        if (this.facing == facing) {
            return;
        }
        this.facing = facing;
        // With the camera closed only the field changes and start uses it later; otherwise the
        // camera must be released before the other one can be opened.
        if (camera == null) {// 相机未开启
            return;
        }
        stop();// 关闭相机
        start();// 开启相机
    }

    /**
     * 获取相机预览时翻转 0,1,2,3四个状态
     *
     * @return 相机预览时翻转
     */
    @Override
    public int getPreviewMirror() {
        return previewMirror;
    }

    /**
     * 获取相机预览时角度 0,1,2,3四个状态
     *
     * @return int
     */
    @Override
    public int getPreviewAngle() {
        return previewAngle;
    }

    /**
     * 获取闪光灯模式
     *
     * @return 闪光灯模式
     */
    @Override
    public String getFlashMode() {
        try {
            // parameters is loaded only in startCameraPreview, so before the first preview this
            // returns null.
            if (isCameraOpened() && null != parameters) {
                return parameters.getFlashMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置闪光灯
     *
     * @param isOpen true:打开  false:关闭
     * @return 是否成功
     */
    @Override
    public boolean setFlashOpen(boolean isOpen) {
        try {
            if (isCameraOpened() && null != parameters) {
                // Torch mode keeps the light on continuously; the change takes effect only once
                // setParameters sends the edited parameters.
                parameters.setFlashMode(isOpen ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // 用户操作UI控件
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    /**
     * 聚焦对焦
     */
    @Override
    public void foucs() {
        if (!isCameraOpened()) {// 相机处于关闭状态
            return;
        }
        if (!getAutoFocus()) {// 自动聚焦未开启
            return;
        }
        // getAndSet lets only one autoFocus request run at a time; the callback clears the flag
        // and cancels focus so the next call can start a new one.
        if (!focusing.getAndSet(true)) {// 未处于聚焦状态时开始聚焦
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        focusing.set(false);
                        CwSurfaceCamera.this.camera.cancelAutoFocus();
                    }
                });
            } catch (Exception ignored) {
                focusing.set(false);
            }
        }
    }

    /**
     * 抓拍照片
     */
    @Override
    public void takePicture() {
        if (!isCameraOpened()) {// 相机处于关闭状态
            return;
        }
        try {
            // With autofocus on, any running focus is cancelled and the flag cleared, and the
            // photo is taken from the focus callback whatever its result; otherwise it is taken at
            // once.
            if (getAutoFocus()) {// 自动聚焦开启
                camera.cancelAutoFocus();// 清除上次聚焦
                focusing.set(false);
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        capturePhoto();
                    }
                });
            } else {
                capturePhoto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调传递抓拍图片
     */
    public void capturePhoto() {
        // The capturing flag blocks a second takePicture until the JPEG callback or a failure
        // clears it.
        if (!capturing.getAndSet(true)) {
            try {
                camera.takePicture(null, null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        capturing.set(false);
                        callbackBridge.onPictureTaken(data);
                        camera.cancelAutoFocus();
                        // The preview stops after takePicture, so the frame callback is registered
                        // again and the preview restarted.
                        CwSurfaceCamera.this.camera.setPreviewCallback(CwSurfaceCamera.this);// 重启预览回调
                        camera.startPreview();
                    }
                });
            } catch (RuntimeException e) {
                capturing.set(false);
                e.printStackTrace();
            }
        }
    }


    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // SurfaceView回调方法
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Without a surface there is nothing to draw on; otherwise the preview is restarted so the
        // new surface size takes effect.
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        stopCameraPreview();
        startCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        stopCameraPreview();
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // 其它方法
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    /**
     * 开启相机预览
     */
    public synchronized void startCameraPreview() {
        if (camera == null) {
            return;
        }
        try {
            previewing = true;
            // The display must be attached before startPreview is called below.
            camera.setPreviewDisplay(getHolder());
            // The rotation helper configures the camera with this size, and the size it returns is
            // then replaced by the one the camera reports.
            resolutionSize = chooseResolutionSize();// 根据宽高比计算分辨率
            // 设置预览参数并获取预览旋转角度
            int rotation = orientationHelper.configureCamera(camera, facing, resolutionSize.getWidth(), resolutionSize.getHeight(), getPireviewFormat());
            // For example, a front camera configured to rotate 270 degrees yields previewAngle 1,
            // which is passed out with every frame.
            switch (rotation) {
                case 90:
                    previewAngle = 3;
                    break;
                case 180:
                    previewAngle = 2;
                    break;
                case 270:
                    previewAngle = 1;
                    break;
                default:
                    previewAngle = 0;
                    break;
            }
            // 修改相机预览时翻转
            updatePreviewMirror(displayOrientation);
            // Parameters are read back after the helper configured the camera, so the focus change
            // and the stored size work on the settings really in use.
            parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            if (applyFocusMode(this.autoFocus)) {
                camera.setParameters(parameters);
            }
            resolutionSize = new Size(size.width, size.height);
            camera.startPreview();
            // Registered after the preview starts, so from here onPreviewFrame receives every
            // frame.
            camera.setPreviewCallback(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭相机预览
     */
    public synchronized void stopCameraPreview() {
        if (camera == null) {
            return;
        }
        previewing = false;
        camera.cancelAutoFocus();
        focusing.set(false);
        // The callback is removed before the preview stops, so no further frames reach
        // onPreviewFrame.
        camera.setPreviewCallback(null);
        camera.stopPreview();
    }

    /**
     * 根据宽高比获取合适分辨率 {@link #sizeMap} {@link AspectRatioSizeMap}
     *
     * @return 分辨率
     */
    public final Size chooseResolutionSize() {
        if (aspectRatio == null) {
            // Without an aspect ratio the requested size is kept, or 640x480 when none was set.
            return resolutionSize == null ? new Size(640, 480) : resolutionSize;
        }
        SortedSet<Size> sizes = sizeMap.ratioMap.get(aspectRatio);
        // For example, a 4:3 ratio with 640x480 and 1280x960 available returns 1280x960.
        if (sizes != null) { // 如果匹配上宽高比一致的情况，则选定该宽高比中分辨率最大的
            return sizes.last();
        }
        Set<AspectRatio> ratios = sizeMap.getRatios();
        List<AspectRatio> ratiosList = new ArrayList<>(ratios);
        int index = 0;
        // Keeps the index of the ratio whose float value is closest to the requested one; on a tie
        // the earlier ratio stays.
        for (int i = 1; i < ratiosList.size(); i++) {
            if (Float.compare(Math.abs(ratiosList.get(index).toFloat() - aspectRatio.toFloat()), Math.abs(ratiosList.get(i).toFloat() - aspectRatio.toFloat())) == 1) {
                index = i;
            }
        }
        return sizeMap.getSizes(ratiosList.get(index)).last();
    }

    /**
     * 设置相机预览是翻转状态
     *
     * @param displayOrientation 展示视图旋转角度
     */
    public final void updatePreviewMirror(int displayOrientation) {
        // 单摄像头的特定机型预览时不翻转
        if (Camera.getNumberOfCameras() == 1 && ("ATH-AL00".equals(DeviceUtil.getSystemModel()) || "ATH-TL00H".equals(DeviceUtil.getSystemModel()))) {
            previewMirror = 0;
        } else {
            if (getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {// 前置摄像头时左右镜像
                previewMirror = 1;
            } else if (displayOrientation == 0) {// 后置摄像头0度时上下镜像
                previewMirror = 2;
            } else {// 其它模式左右镜像
                previewMirror = 1;
            }
        }
    }

    /**
     * 切换相机聚焦状态
     *
     * @param autoFocus 是否开启聚焦
     * @return true:聚焦成功
     */
    public final boolean applyFocusMode(boolean autoFocus) {
        // Do not change if we don't have the camera; the request is kept for start.
        if (!isCameraOpened() || null == parameters) {
            this.autoFocus = autoFocus;
            return false;
        }
        List<String> modes = parameters.getSupportedFocusModes();
        // With autofocus requested, continuous picture mode is preferred, then fixed, then
        // infinity.
        if (autoFocus && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (autoFocus && modes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        } else if (autoFocus && modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        } else {
            // When autofocus is off, or none of those modes exists, the first supported mode is
            // used.
            parameters.setFocusMode(modes.get(0));
        }
        this.autoFocus = autoFocus;
        return true;
    }

    /**
     * 查询相机朝向
     *
     * @return int
     */
    public final int findCameraFacing(int facing) {
        // Returns -1 when the device has no camera.
        if (Camera.getNumberOfCameras() == 0) {// 未找到可用摄像头
            return -1;
        }
        Camera.CameraInfo cameraInfo;
        cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        // Returns the requested facing as soon as any camera has it; otherwise the facing of
        // camera 0, so asking for front on a device with only a back camera yields back.
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return cameraInfo.facing;
            }
        }
        //没有找到对应的就用第一个
        Camera.getCameraInfo(0, cameraInfo);
        return cameraInfo.facing;
    }

    /**
     * 相机帧回调
     *
     * @param bytes  帧数据
     * @param camera 相机对象
     */
    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // Forwards the raw frame with the current size and the angle and mirror codes computed
        // when the preview started.
        callbackBridge.onPreviewFrame(bytes, resolutionSize.getWidth(), resolutionSize.getHeight(), 5, previewAngle, previewMirror);
    }


}
