/*
 * Adds face detection to the BeautyPreview pipeline: after setLicence initialises a FaceDetector,
 * each preview frame beyond the first ten is pushed to it. The detector reports back through
 * onFaceDetect, which turns the results into status reports and face-count changes for the
 * registered FaceTrackCallback. Count changes are checked against size, confidence, clarity and
 * occlusion limits before being reported as entry or removal. getPreiviewBitmap and the crop
 * helpers turn frame data back into an upright, mirrored bitmap or a face crop. start and stop
 * switch the detector on and off, so setLicence must have run first.
 */
package cn.lansatec.libproject.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;

import cn.lansatec.FaceDetectCallback;
import cn.lansatec.FaceDetector;
import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;
import cn.lansatec.sdk.entity.live.FaceRect;
import cn.lansatec.util.DeviceUtil;
import cn.lansatec.util.ImgUtil;
import cn.lansatec.util.LoggerUtil;

/**
 * 后台检测线程：异步完成算法检测任务，然后开一个异步线程报告UI刷新状态，异步获取图片数据，异步回调上层各种状态
 */
public class FaceTrackPreview extends BeautyPreview implements FaceDetectCallback {

    /**
     * SDK 检测回调接口
     */
    public interface FaceTrackCallback {
        //初始化算法成功回调
        @Deprecated
        void initResult(int ret);

        //丢人脸、角度过大回调
        @Deprecated
        void faceStatus(int states, byte[] faceData);

        //返回人脸截图及动作数量等信息
        void faceCountChange(FaceInfo faceInfo, int faceSize, byte[] frameData, int state);
    }

    public static final int FACE_ENTRY = 1;//人脸进入
    public static final int FACE_REMOVE = 2;//人脸离开
    public static final int FACE_QUALITY_TOO_LOW = 3;//人脸质量太低
    public FaceDetector faceTracker;//人脸检测
    public FaceTrackCallback faceCallback;//回调接口
    public int lastStatus;//最新检测状态 eg：50 /240
    public long lastStatusTime;//最新检测状态出现的时间
    /**
     * -1 means no count is known yet, so the next detection of any count, zero included, counts as
     * a change.
     */
    public volatile int faceCount = -1;//当前的人脸数量
    public float minConfidence = 0.75f;//人脸质量阈值
    public float minClarity = 0.88f;//图像清晰度阈值
    public float maxOcclusion = 0.5f;//人脸遮挡阈值

    public FaceTrackPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置licence并初始化人脸检测算法
     *
     * @return true
     */
    @Override
    public boolean setLicence(String licence, String licenceVersion, String appid, String sdkVersion, boolean isPrivateData) {
        super.setLicence(licence, licenceVersion, appid, sdkVersion, isPrivateData);
        faceTracker = new FaceDetector();
        // On a nonzero result the detector stays unconfigured and not running, yet the method
        // still returns true.
        int result = faceTracker.init(getContext(), licence, licenceVersion, sdkVersion, appid, 1, isPrivateData);
        if (0 != result) {
            LoggerUtil.e("CwLivePresenter.initSdk：算法初始化失败，错误码：" + result);
        } else {
            faceTracker.setFloatParam("min_face", 96.0F);
            faceTracker.setFloatParam("max_face", 350.0F);
            faceTracker.setFloatParam("maxFaceNumPerImg", 5.0F);
            faceTracker.setFloatParam("max_brightness", 0.9F);
            faceTracker.setFloatParam("flow_thres", 0.5F);
            faceTracker.setFloatParam("mask", 1.0F);
            faceTracker.setFloatParam("face_missing_interval", 100.0F);
            faceTracker.setFloatParam("compress_level", 90.0F);
            faceTracker.setFloatParam("maximum_message_size", 500.0F);
            faceTracker.setListener(this);
            // Starts the idle timer used in onFaceDetect from the moment detection is enabled.
            lastStatusTime = System.currentTimeMillis();
            faceTracker.setRunning(true);
        }
        return true;
    }

    @Override
    public boolean setLicence(String appid, String verify) {
        // Passes empty licence and SDK versions and marks the data as private.
        setLicence(appid, verify, "", "", true);
        return true;
    }

    public int skipCount;//跳过的帧数

    /**
     * 检测人脸信息，跳过开始的10帧
     */
    @Override
    public void processPreviewFrame(byte[] data, int width, int height, int imgFormat, int orientation, int rowBytes) {
        super.processPreviewFrame(data, width, height, imgFormat, orientation, rowBytes);
        if (faceTracker == null) {
            return;
        }
        // Nothing here resets skipCount, so only the first ten frames after construction are
        // dropped.
        if (skipCount < 10) {
            skipCount++;
            return;
        }
        faceTracker.pushFrame(new FaceDetectFrame(data, data.length, width, height, rowBytes, imgFormat, orientation, 2, 8, 5, 0, 0, 0));
    }

    /**
     * 报告人脸状态
     *
     * @param status 检测状态
     * @param data   帧数据
     */
    public final void reportFaceStatus(int status, byte[] data) {
        // Repeats of the last status are not sent, and FACE_ENTRY is neither sent nor stored: for
        // statuses 5, 5, 1, 5 only the first 5 is reported.
        if (lastStatus != status) {
            if (status == FACE_ENTRY) {
                return;
            }
            lastStatus = status;
            this.faceCallback.faceStatus(status, data);
        }
    }

    /**
     * 人脸检测回调
     *
     * @param detectStatus  检测状态
     * @param bestFaceIndex 最佳人脸索引
     * @param faceCount     人脸数量
     * @param faces         人脸信息
     * @param frame         帧数据
     */
    @Override
    public void onFaceDetect(int detectStatus, int bestFaceIndex, int faceCount, FaceInfo[] faces, FaceDetectFrame frame) {
        if (this.faceCallback == null) {
            return;
        }
        byte[] frameData = frame.getData();
        long nowTime = System.currentTimeMillis();
        // A nonzero status resets the idle timer; after more than 2000 ms with status 0 the code
        // 618 is reported, and repeat suppression in reportFaceStatus stops it repeating.
        if (detectStatus != 0) {
            lastStatusTime = nowTime;
            reportFaceStatus(detectStatus, frameData);
        } else if (nowTime - lastStatusTime > 2000L) {
            lastStatusTime = nowTime;
            reportFaceStatus(618, frameData);
        }
        // The count events below fire only when the detector's count differs from the stored one.
        if (this.faceCount == faceCount) {
            return;
        }
        // Each quality check stores the new count before reporting, so a face that later meets the
        // limits is not reported again until the count changes or refreshFace runs.
        if (faces != null && faces[0] != null && faceCount != 0) {
            if (faces[0].getRect().getHeight() < 160) {
                this.faceCount = faceCount;
                this.faceCallback.faceCountChange(faces[0], this.faceCount, frameData, FACE_QUALITY_TOO_LOW);
                return;
            }

            if (faces[0].getQuality().getConfidence() < minConfidence) {
                this.faceCount = faceCount;
                this.faceCallback.faceCountChange(faces[0], this.faceCount, frameData, FACE_QUALITY_TOO_LOW);
                return;
            }

            if (faces[0].getQuality().getClarity() < minClarity) {
                this.faceCount = faceCount;
                this.faceCallback.faceCountChange(faces[0], this.faceCount, frameData, FACE_QUALITY_TOO_LOW);
                return;
            }

            if (faces[0].getQuality().getOcclusion() > maxOcclusion) {
                this.faceCount = faceCount;
                this.faceCallback.faceCountChange(faces[0], this.faceCount, frameData, FACE_QUALITY_TOO_LOW);
                return;
            }

            // After the checks, a falling count reports FACE_REMOVE and an equal or higher one
            // FACE_ENTRY; from the -1 reset, one good face gives FACE_ENTRY.
            int nLastFaceCount = this.faceCount;
            this.faceCount = faceCount;
            if (this.faceCount < nLastFaceCount) {
                this.faceCallback.faceCountChange(faces[0], this.faceCount, frameData, FACE_REMOVE);
                return;
            }
            this.faceCallback.faceCountChange(faces[0], this.faceCount, frameData, FACE_ENTRY);
            return;
        }
        // Reached when there are no faces or the count is 0; it reports removal with no face info.
        this.faceCount = faceCount;
        this.faceCallback.faceCountChange(null, this.faceCount, frameData, FACE_REMOVE);
    }

    /**
     * 设置人脸检测回调接口
     *
     * @param faceCallback 回调接口
     */
    public void setFaceTrackCallback(FaceTrackCallback faceCallback) {
        this.faceCallback = faceCallback;
    }

    /**
     * 设置人脸清晰度阈值
     *
     * @param value 阈值
     */
    public void setClarityScoreYuz(float value) {
        this.minClarity = value;
    }

    /**
     * 设置人脸遮挡阈值
     *
     * @param value 阈值
     */
    public void setOcclusionScoreYuz(float value) {
        this.maxOcclusion = value;
    }

    /**
     * 设置检测人脸质量分值
     *
     * @param value 阈值
     */
    public void setQualityScoreYuz(float value) {
        this.minConfidence = value;
    }

    /**
     * 获取照片
     *
     * @param frameData 一帧或多帧数据
     * @return Bitmap Bitmap
     */
    public Bitmap getPreiviewBitmap(byte[] frameData) {
        Size size = this.getResolutionSize();
        int w = size.getWidth();
        int h = size.getHeight();
        int previewAngle = this.getPreviewAngle();
        int previewMirror = this.getPreviewMirror();
        // Uses the current resolution size, so the frame must come from the running preview.
        Bitmap yuv2Img = ImgUtil.yuv2Img(frameData, 17, w, h, 100);
        Matrix mat = new Matrix();
        float degrees = 0.0F;
        // Angle codes 0 to 3 become rotations of 0, 90, 180 and 270 degrees.
        switch (previewAngle) {
            case 0:
                degrees = 0.0F;
                mat.setRotate(degrees);
                break;
            case 1:
                degrees = 90.0F;
                mat.setRotate(degrees);
                break;
            case 2:
                degrees = 180.0F;
                mat.setRotate(degrees);
                break;
            case 3:
                degrees = 270.0F;
                mat.setRotate(degrees);
        }
        // The flip is applied after the rotation; for example angle 3 with mirror 1 rotates by 270
        // degrees and then flips left to right.
        switch (previewMirror) {
            case 0:
                break;
            case 1:
                mat.postScale(-1.0F, 1.0F);
                break;
            case 2:
                mat.postScale(1.0F, -1.0F);
                break;
            case 3:
                mat.postScale(-1.0F, -1.0F);
        }
        // 单摄像头的特定机型需额外翻转
        if (Camera.getNumberOfCameras() == 1 && ("ATH-AL00".equals(DeviceUtil.getSystemModel()) || "ATH-TL00H".equals(DeviceUtil.getSystemModel()))) {
            mat.postScale(-1.0F, -1.0F);
        }
        // Builds a new bitmap with the matrix applied and filtering on.
        Bitmap rotated = Bitmap.createBitmap(yuv2Img, 0, 0, yuv2Img.getWidth(), yuv2Img.getHeight(), mat, true);
        return rotated;
    }

    /**
     * 取帧数据
     *
     * @param faceInfo 人脸信息
     * @param data     帧数据
     * @return 人脸图片，faceInfo为空时返回整帧图片
     */
    public Bitmap getFaceImgFromFrame(FaceInfo faceInfo, byte[] data) {
        try {
            Bitmap preiviewBitmap = getPreiviewBitmap(data);
            if (faceInfo == null) {
                return preiviewBitmap;
            } else {
                return getFaceImgFromBitmap(faceInfo, preiviewBitmap);
            }
        } catch (Exception e) {
            Log.e("CwTrackPreview", "getFaceImgFromFrame: " + e.getMessage());
        }
        // Any failure is logged and null returned.
        return null;
    }

    /**
     * 取Bitmap数据
     *
     * @param faceInfo      人脸信息
     * @param bitmapPicture 值
     * @return 裁剪后的人脸图片
     */
    public Bitmap getFaceImgFromBitmap(final FaceInfo faceInfo, Bitmap bitmapPicture) {
        try {
            if ((faceInfo == null) || (bitmapPicture == null)) {
                return bitmapPicture;
            }
            FaceRect rect = faceInfo.getRect();
            if (null != rect) {
                // Without a face rectangle the whole bitmap is returned; otherwise the factors 1.5
                // and 1.8 are passed to the crop helper with the rectangle.
                bitmapPicture = ImgUtil.cwClipBitmap(bitmapPicture, rect.getX(), rect.getY(),
                        rect.getWidth(), rect.getHeight(), 1.5f, 1.8f, null);
            }
            return bitmapPicture;
        } catch (Exception e) {
            Log.e("CwTrackPreview", "getFaceImgFromFrame: " + e.getMessage());
        }
        return null;
    }

    /**
     * 重置人脸数量
     */
    public void refreshFace() {
        this.faceCount = -1;
    }

    /**
     * 开启
     */
    @Override
    public void start() {
        // Relies on setLicence having created faceTracker; the detector is enabled before the
        // preview starts.
        this.faceTracker.setRunning(true);
        super.start();
    }

    /**
     * 停止
     */
    @Override
    public void stop() {
        this.faceTracker.setRunning(false);
        super.stop();
        // The count is reset after stopping so the next session reports its first faces as a
        // change.
        refreshFace();
    }

    /**
     * 释放资源
     */
    public void release() {
        // The callback is cleared first, so any late onFaceDetect returns early; with faceTracker
        // null, processPreviewFrame also stops pushing frames.
        setFaceTrackCallback(null);
        if (faceTracker != null) {
            faceTracker.setRunning(false);
            faceTracker.destroy();
            faceTracker = null;
        }
    }
}
