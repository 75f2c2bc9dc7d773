/*
 * Wraps a native face-liveness detector handle. init copies the model assets into app storage,
 * creates the handle, picks an implementation setting and starts a worker thread. Callers hand
 * camera frames to pushFrame, which puts them into frameQueue only while running is true. The
 * worker takes one frame, runs detectFace on it and passes the faces and next stage to listener.
 * Each native call first checks that handle is nonzero and reports failures through logListener
 * via reportError, and the worker and destroy lock the same class-wide monitor so the handle is
 * released only between detection steps.
 */
package cn.lansatec;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import lansatec.live.api.FaceLiveness;
import lansatec.live.define.CwFaceErrcode;
import lansatec.live.define.CwImageAngle;
import lansatec.live.define.CwImageFormat;
import lansatec.live.define.CwImageMirror;

import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;
import cn.lansatec.sdk.entity.live.FaceLivingImg;
import cn.lansatec.util.ImgUtil;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.assets.AssetsUtil;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.PriorityBlockingQueue;

public class FaceDetector {

    public static final int DEFAULT_MODE = 0;
    public static final int ALT_MODE = 1;
    /**
     * Native detector handle; 0 means no detector exists, and each method tests for 0 before
     * calling into FaceLiveness.
     */
    public long handle;
    public FaceDetectCallback listener;
    /**
     * Receives every error raised through reportError; destroy clears it together with listener.
     */
    public ResultCallback logListener;
    /**
     * Set by init; the worker loop ends once this becomes null, which destroy does right after
     * interrupting the thread.
     */
    public Thread workerThread;

    // 活体检测模型
    public static final String livenessModelPath =
            "live_models_7_9_6_20230802" + File.separator + "liveness220121_attack119.dpn";
    // 人脸检测模型
    public static final String detectorModelPath =
            "live_models_7_9_6_20230802" + File.separator + "faceDetector3_27_dpn";
    // 人脸关键点检测模型
    public static final String keyptDetectModelPath =
            "live_models_7_9_6_20230802" + File.separator + "keypt_detect_model_sdm_9pts.bin";
    // 人脸关键点跟踪模型
    public static final String keyptTrackModelPath =
            "live_models_7_9_6_20230802" + File.separator + "keypt_track_model_sdm_9pts.bin";
    // 人脸分析模型
    public static final String qualityModelPath =
            "live_models_7_9_6_20230802" + File.separator + "faceanalyze_20230213_kpts_quality191.dpn";
    // 运行状态
    public volatile boolean running;
    /**
     * Frames accepted by pushFrame and frames processed by the worker since lastFpsTime; the
     * worker logs both and zeroes them roughly once a second.
     */
    public int pushCount;
    public int detectCount;
    /**
     * Filled by callers of pushFrame and drained by the worker; it is cleared after each
     * detection, so frames that piled up during a slow step are dropped rather than processed
     * late.
     */
    public final PriorityBlockingQueue<FaceDetectFrame> frameQueue =
            new PriorityBlockingQueue<>();
    /**
     * Start of the current one-second counting window; stays 0 until the first frame is queued.
     */
    public long lastFpsTime;

    /**
     * Returns 0 on success, otherwise the native error code. Calling it again first destroys the
     * old handle, which also clears listener and logListener, so set those after init. It never
     * sets running, so pushed frames are discarded until setRunning(true) is called.
     */
    public int init(Context context, String licence, String appId, String appSecret, String appKey, int llType, boolean enableJni) {
        String basePath = context.getFilesDir().getAbsolutePath() + File.separator;
        // The model files must be on disk before createDetector runs, because it receives absolute
        // paths under basePath.
        AssetsUtil.copyAsset(context, "live_models_7_9_6_20230802", basePath);

        // Re-initialising releases the previous detector and stops its worker before a new handle
        // replaces it.
        if (0 != handle) {
            destroy();
        }
        CwFaceErrcode cwFaceErrcode = new CwFaceErrcode();
        FaceLiveness faceLiveness = FaceLiveness.getInstance();
        handle = faceLiveness.createDetector(
                cwFaceErrcode, 0, licence, context.getPackageName(),
                appId, appKey, appSecret,
                basePath + detectorModelPath, basePath + keyptDetectModelPath,
                basePath + keyptTrackModelPath, basePath + qualityModelPath,
                basePath + livenessModelPath);
        boolean result = 0 != handle;

        LoggerUtil.w("cm_init",
                result ? "success" : String.format("cwErrCode(%d)", cwFaceErrcode.getValue()));

        // Success needs both a nonzero handle and a zero error code; any other combination falls
        // through to the error report below.
        if (0 != handle && cwFaceErrcode.getValue() == 0) {
            faceLiveness
                    .setLogging(handle, false, context.getFilesDir().getAbsolutePath() + File.separator, false);
            // impl_config depends on llType and enableJni: for llType 4, 1 or 2 it is 1 without
            // JNI and 3 with it; for llType 0 it is 0 without and 2 with; any other llType leaves
            // the setting untouched.
            if (llType == 4) {
                if (!enableJni) {
                    faceLiveness
                            .setParam(handle, "impl_config", new FloatParam(1));
                } else {
                    faceLiveness
                            .setParam(handle, "impl_config", new FloatParam(3));
                }
            } else if (llType == 0) {

                if (enableJni) {
                    faceLiveness
                            .setParam(handle, "impl_config", new FloatParam(2));

                } else {
                    faceLiveness
                            .setParam(handle, "impl_config", new FloatParam(0));
                }

            } else if (llType == 1 || llType == 2) {
                if (!enableJni) {
                    faceLiveness
                            .setParam(handle, "impl_config", new FloatParam(1));
                } else {
                    faceLiveness
                            .setParam(handle, "impl_config", new FloatParam(3));
                }
            }
            try {
                // One worker per handle; it idles until running is true and frames arrive in
                // frameQueue.
                workerThread = new Thread(new DetectWorker(), "cwFaceDetect");
                workerThread.start();
                Log.v("TAG", "videoThread Enhanced protection");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
        int errCode = cwFaceErrcode.getValue();
        reportError(errCode, "cwCreateHandle", "cwCreateDetector");

        return errCode;
    }

    /**
     * Returns 0 on success, the native code on failure, and -1 when there is no handle or the
     * native call gave back no error object.
     */
    public int setFloatParam(String name, float value) {
        if (0 == handle) {
            String message = "NULL";
            int errCode = 20009;
            reportError(errCode, "cwSetParams", message);
            return -1;
        }
        CwFaceErrcode faceErrcode =
                FaceLiveness.getInstance().setParam(handle, name, new FloatParam(value));
        if (null == faceErrcode || faceErrcode.getValue() != 0) {

            int errCode = -1;
            if (null != faceErrcode) {
                errCode = faceErrcode.getValue();
            }
            reportError(errCode, "cwSetParams", "cwSetParam");
            if (null != faceErrcode) {
                return faceErrcode.getValue();
            }
            return -1;
        }
        return 0;
    }


    /**
     * Returns 20009 itself when there is no handle, and otherwise hands back the checkPlatformAuth
     * result unchanged.
     */
    public int setStringParams(String key, String activeCode, String akk,
            String sk) {
        if (0 == handle) {
            String message = "NULL";
            int errCode = 20009;
            reportError(errCode, "cwFaceDetect", message);
            return 20009;
        }
        int cwFaceErrcode =
                FaceLiveness.getInstance().checkPlatformAuth(handle, key, activeCode, akk, sk);

        return cwFaceErrcode;
    }


    /**
     * Synchronous detection on one frame, called by the worker with the current handle. Returns
     * the native error code after notifying listener, or 20009 for a zero handle, 20000 for null
     * data and 20001 for a size mismatch, each of these also reported through reportError.
     */
    public int detectFace(long handle, byte[] data, long timestamp, int width, int height, int format,
                           int angle, int mirror, int ops, int stage, int maxFaceNum, int r, int g, int b) {
        int errCode = 20000;
        if (0 == handle) { // 句柄有问题
            errCode = 20009;
        } else if (data == null) { // 图像有问题
            errCode = 20000;
        } else {
            boolean ok = true;
            int size = data.length;
            // Expected byte counts for a 640x480 frame: format 0 needs 307200, 1 needs 921600, 2
            // needs 1228800, and 3 to 5 need 460800; any other format skips the check.
            switch (format) {
                case 0:
                    if (size != width * height) {
                        ok = false;
                    }
                    break;
                case 1:
                    if (size != width * height * 3) {
                        ok = false;
                    }
                    break;
                case 2:
                    if (size != width * height * 4) {
                        ok = false;
                    }
                    break;
                case 3:
                case 4:
                case 5:
                    if (size != (width * height * 3) / 2) {
                        ok = false;
                    }
                    break;
                default:
                    break;
            }
            if (!ok) {
                errCode = 20001;
            } else {
                FrameImage frames = new FrameImage();
                frames.format = new CwImageFormat(format);
                frames.mirror = new CwImageMirror(mirror);
                frames.angle = new CwImageAngle(angle);
                frames.height = width;
                frames.stride = height;
                frames.data = data;
                frames.width = data.length;
                frames.sequence = 0;
                frames.bitDepth = stage;
                frames.timestamp = timestamp;
                frames.index = r;
                frames.flags = g;
                frames.colorSpace = b;
                // The native call fills up to maxFaceNum entries and writes the real count into
                // faceNum; stageNum receives the next stage.
                FaceInfo2[] faceInfos = new FaceInfo2[maxFaceNum];
                IntWrapper faceNum = new IntWrapper(0);
                IntWrapper stageNum = new IntWrapper(0);
                CwFaceErrcode cwFaceErrcode =
                        FaceLiveness.getInstance()
                                .faceDetectTrack(handle, frames, faceInfos, maxFaceNum, faceNum, stageNum, ops);
                LoggerUtil.i("cm_cwFaceDetectTrack",
                        "face=" + faceNum.value + " err=" + cwFaceErrcode.getValue() + " to_next_stage = "
                                + stageNum.value);
                FaceInfo[] faceInfo = null;
                // faceInfo stays null when no face was found, so listeners must accept a null
                // array.
                if (faceNum.getValue() > 0) {
                    faceInfo = new FaceInfo[faceNum.getValue()];

                    for (int i = 0; i < faceNum.getValue(); ++i) {
                        faceInfo[i] = new FaceInfo(faceInfos[i]);
                    }
                }
                // The frame handed to the listener carries the original data and the caller's
                // width and height, not the FrameImage fields.
                FaceDetectFrame facePushFrame =
                        new FaceDetectFrame(data, data.length, width, height, mirror, format, angle, ops, stage,
                                maxFaceNum);
                int cwStage = stageNum.getValue();
                int errorCode = cwFaceErrcode.getValue();
                int faceNumber = faceNum.getValue();
                if (listener != null) {
                    listener.onFaceDetect(cwStage, errorCode, faceNumber, faceInfo, facePushFrame);
                }

                return cwFaceErrcode.getValue();
            }
        }
        reportError(errCode, "cwFaceDetect", "NULL");
        return errCode;
    }

    /**
     * Returns null when there is no handle or the native call fails, both reported, and also,
     * unreported, when the sample holds neither image data nor a name.
     */
    public FaceLivingImg getBestFace(int imageWidth, int imageHeight, int score) {
        if (0 == handle) {
            String message = "NULL";
            int errCode = 20009;
            reportError(errCode, "cwGetBestFace", message);
            return null;
        } else {
            FaceTrackResult faceResult = new FaceTrackResult();
            CwFaceErrcode cwFaceErrcode =
                    FaceLiveness.getInstance()
                            .getLivingImageSample(handle, imageWidth, faceResult, imageHeight,
                                    score);
            if (cwFaceErrcode.getValue() == 0) {
                if (null != faceResult.imageData || null != faceResult.name) {
                    FaceLivingImg bestFaceFile = new FaceLivingImg(faceResult);
                    return bestFaceFile;
                } else {
                    return null;
                }
            } else {
                String message = "NULL";
                int errCode = cwFaceErrcode.getValue();
                reportError(errCode, "cwGetLivingImageSample", message);
                return null;
            }
        }
    }


    /**
     * Returns null on any failure, so callers must check before unboxing.
     */
    public Float getFloatParam(String name) {
        if (0 == handle) {
            int errCode = 20009;
            String message = "NULL";
            reportError(errCode, "cwGetParams", message);
            return null;
        }
        FloatParam value = new FloatParam();
        CwFaceErrcode faceErrcode =
                FaceLiveness.getInstance().getParam(handle, name, value);
        if (null == faceErrcode || faceErrcode.getValue() != 0) {

            int errCode = -1;
            if (null != faceErrcode) {
                errCode = faceErrcode.getValue();
            }
            reportError(errCode, "cwGetParams", "cwGetParam");
            return null;
        }
        return value.getValue();
    }

    public String getVersion() {
        if (0 == handle) {
            reportError(20009, "cwGetVersion", "");
            return null;
        }
        return FaceLiveness.getInstance().getVersionInfo(handle);
    }

    public class DetectWorker implements Runnable {

        /**
         * When an object implementing interface <code>Runnable</code> is used to create a thread,
         * starting the thread causes the object's <code>run</code> method to be called in that
         * separately executing thread.
         * <p>
         * The general contract of the method <code>run</code> is that it may take any action
         * whatsoever.
         *
         * @see Thread#run()
         */
        @Override
        public void run() {
            // The outer test ends the loop once destroy nulls workerThread; the inner test repeats
            // it under the lock.
            while (workerThread != null) {
                // Same class-wide monitor as destroy, so releaseDetector cannot run in the middle
                // of detectFace.
                synchronized (FaceDetector.class) {
                    try {
                        if (workerThread == null || Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        // While not running, the loop spins without taking frames, re-entering the
                        // lock on each pass.
                        if (!running) {
                            continue;
                        }
                        // Blocks while holding the lock; destroy interrupts the thread before
                        // locking, so this throws InterruptedException and the loop ends.
                        FaceDetectFrame frame = frameQueue.take();
                        // Format -1 frames are converted with YV12toNV21 and relabelled as format
                        // 5, so detectFace checks them with the width*height*3/2 rule.
                        if (frame.getFormat() == -1) {
                            frame.setFormat(5);
                            frame.setData(
                                    ImgUtil.YV12toNV21(frame.getData(), frame.getWidth(), frame.getHeight()));
                        }

                        detectFace(handle, frame.getData(), frame.getTimestamp(), frame.getWidth(),
                                frame.getHeight(), frame.getFormat(), frame.getAngle(), frame.getMirror(),
                                frame.getOps(), frame.getStage(), frame.getMaxFaceNum(), frame.getR(),
                                frame.getG(), frame.getB());
                        ++detectCount;
                        long current = System.currentTimeMillis();
                        // Example: if 1200 ms have passed with 30 pushes and 12 detections, it
                        // logs 30 and 12, then starts a new window from now.
                        if (current - lastFpsTime > 1000L) {
                            LoggerUtil.i("FaceDetectSdk",
                                    String.format(Locale.CHINA,
                                            "每秒推帧率：%d，每秒检测帧率：%d",
                                            pushCount,
                                            detectCount));
                            lastFpsTime = System.currentTimeMillis();
                            pushCount = 0;
                            detectCount = 0;
                        }

                        // Drops frames pushed during this detection, so the next take waits for a
                        // fresh one.
                        frameQueue.clear();
                    } catch (InterruptedException e) {
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Always reports with level 1, and does nothing when no logListener is set.
     */
    public final void reportError(int errorCode, String operate, String message) {
        if (logListener != null) {
            logListener.onResult(1, errorCode, operate, message);
        }
    }

    /**
     * Stops accepting frames and interrupts the worker first, so a blocked take() wakes and frees
     * the lock before this method waits on it. Returns false after reporting 20009 when there was
     * no handle, and listeners are then left in place.
     */
    public boolean destroy() {
        setRunning(false);
        try {
            if (workerThread != null && workerThread.isAlive()) {
                workerThread.interrupt();
                workerThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (0 == handle) {
            reportError(20009, "cwDestroyHandle", "NULL");
            return false;
        }
        // Waits for a detection step in progress on the worker to finish before releasing.
        synchronized (FaceDetector.class) {
            FaceLiveness.getInstance().releaseDetector(handle);
            handle = 0;
        }
        setListener(null);
        setLogListener(null);
        return true;
    }

    public void setListener(FaceDetectCallback listener) {
        this.listener = listener;
    }

    /**
     * Runs the native checkFrame on each pushed frame, before the running test. The frame is
     * queued only while running is true and a worker exists; otherwise the queue is emptied.
     */
    public void pushFrame(FaceDetectFrame facePushFrame) {
        FrameImage frameImage = new FrameImage();
        frameImage.format = new CwImageFormat(facePushFrame.getFormat());
        frameImage.mirror = new CwImageMirror(facePushFrame.getMirror());
        frameImage.angle = new CwImageAngle(facePushFrame.getAngle());
        frameImage.height = facePushFrame.getWidth();
        frameImage.stride = facePushFrame.getHeight();
        frameImage.data = facePushFrame.getData();
        frameImage.width = facePushFrame.getData().length;
        frameImage.sequence = 0;
        frameImage.bitDepth = -1;
        // Keeps the timestamp below one million; for example 5004321 ms becomes 4321.
        frameImage.timestamp = System.currentTimeMillis() % 1000000L;
        frameImage.index = facePushFrame.getR();
        frameImage.flags = facePushFrame.getG();
        frameImage.colorSpace = facePushFrame.getB();
        this.checkFrame(frameImage);
        if (!running || workerThread == null) {
            frameQueue.clear();
            return;
        }
        // Starts the fps window at the first queued frame, so the first rate log comes about a
        // second after it.
        if (0 == lastFpsTime) {
            lastFpsTime = System.currentTimeMillis();
        }
        ++pushCount;
        frameQueue.put(facePushFrame);
    }

    public CwFaceErrcode checkFrame(FrameImage frame) {
        if (0 == handle) {
            String message = "";
            int errCode = 20009;
            reportError(errCode, "cwCheckFrame", message);
            return null;
        } else {
            return FaceLiveness.getInstance().checkFrame(handle, frame);
        }
    }

    /**
     * Passes the list and callback straight to the native check; returns null, with 20009
     * reported, when there is no handle.
     */
    public CwFaceErrcode screenCheck(List<FrameImage> frameImages_, ScreenCallback screenCallback) {
        if (0 == handle) {
            String message = "";
            int errCode = 20009;
            reportError(errCode, "cwScreenCheck", message);
            return null;
        } else {
            return FaceLiveness.getInstance().screenCheck(handle, frameImages_, screenCallback);
        }
    }

    /**
     * Creates the directory before testing the handle, so it can exist even when false is returned
     * for a missing handle; a null or empty path skips creation.
     */
    public boolean setLogDir(String path, boolean enable, boolean t) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()) {
                boolean result = file.mkdirs();
                if (!result) {
                    return false;
                }
            }
        }

        if (0 == handle) {
            String message = "";
            int errCode = 20009;
            reportError(errCode, "cwSetLog", message);
            return false;
        } else {
            FaceLiveness.getInstance().setLogging(handle, enable, path, t);
            return true;
        }
    }

    public void setLogListener(ResultCallback logListener) {
        this.logListener = logListener;
    }


    /**
     * running is volatile because the thread calling pushFrame and the worker read it on different
     * threads.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Resets the native liveness target; returns false only when there is no handle.
     */
    public boolean resetLiveness() {
        if (0 == handle) {
            String message = "";
            int errCode = 20009;
            reportError(errCode, "cwResetLivenessTarget", message);
            return false;
        } else {
            FaceLiveness.getInstance().resetLivenessTarget(handle);
            return true;
        }
    }

    /**
     * Returns an empty string, not null, when there is no handle.
     */
    public String buildBackendInfo(CwFaceErrcode cwFaceErrcode, int livingCount, float confidence,
                                   String best_face_image_base64, int extraInfo) {
        if (0 == handle) {
            String message = "";
            int errCode = 20009;
            reportError(errCode, "cwInfoToTheBackend", message);
            return "";
        } else {
            String backendInfo =
                    FaceLiveness.getInstance().infoToBackend(handle, cwFaceErrcode, livingCount, confidence,
                            best_face_image_base64, extraInfo);
            return backendInfo;
        }
    }


    /**
     * True only when verifyBestImage returns 0; the score it fills is not passed back to the
     * caller.
     */
    public boolean verifyBestFace() {
        if (0 == handle) {
            String message = "";
            int errCode = 20009;
            reportError(errCode, "cwVerifyBestFace", message);
            return false;
        } else {
            FloatParam score = new FloatParam();
            return FaceLiveness.getInstance().verifyBestImage(handle, score) == 0;
        }
    }

    /**
     * Requires a handle even though the native call does not take it, and reports 20007 rather
     * than 20009 when it is missing.
     */
    public String sm4Encrypt(String rawPakName, String appkey) {
        if (0 == handle) {
            String message = "";
            int errCode = 20007;
            reportError(errCode, "cwSm4Enc", message);
            return null;
        } else {
            return FaceLiveness.getInstance().sm4Encrypt(rawPakName, appkey);
        }
    }
}
