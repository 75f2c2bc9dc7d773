/*
 * Records video by passing camera preview frames and microphone audio to the native FFmpegBridge
 * encoder, on top of CwGLSurfaceCamera. init must run first: it creates a timestamped folder under
 * the app's files/record directory, builds the MediaObject and registers for encoder state.
 * startRecord prepares the encoder for the current preview size and starts an AudioRecorder. While
 * recording is set, onPreviewFrame encodes H.264 and receiveAudioData encodes AAC. stopRecord
 * clears the flag and tells the encoder to finish; getBytesVideo waits for recordEnded and reads
 * the resulting video.mp4 from the cache folder.
 */
package cn.lansatec.libproject.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.lansatec.util.FileUtil;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.TimeUtil;
import cn.lansatec.videorecord.AudioRecorder;
import cn.lansatec.videorecord.IMediaRecorder;
import cn.lansatec.videorecord.jniinterface.FFmpegBridge;
import cn.lansatec.videorecord.model.MediaObject;
import cn.lansatec.videorecord.util.SystemUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 录视频功能
 */
public class CwVideoRecordView extends CwGLSurfaceCamera implements FFmpegBridge.FFmpegStateListener, IMediaRecorder {
    public volatile boolean recording = false;// 视频录制标识
    /**
     * Set by allRecordEnd once the encoder has finished; getBytesVideo polls it before reading the
     * file.
     */
    public volatile boolean recordEnded = false;// 视频录制完成 时异步
    public static final String LOG_PATH_SUFFIX = File.separator + "video_record.txt";
    public volatile boolean audioEnabled = true;
    public String cacheDir;//缓存目录
    public int frameRate = 25;

    public MediaObject mediaObject;//音视频文件相关管理信息
    public AudioRecorder audioRecorder;//录音

    public CwVideoRecordView(Context context) {
        super(context);
    }

    public CwVideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化设置视频保存路径
     * 视频保存在应用files目录下record文件夹中以时间戳命名的文件夹
     *
     * @param isAudioEnabled 是否录制声音
     */
    public void init(boolean isAudioEnabled) {
        // This path is never empty, so a timestamped session folder is always appended below the
        // record folder.
        String videoDir = getContext().getFilesDir().getAbsolutePath() + File.separator + "record" + File.separator;
        if (!TextUtils.isEmpty(videoDir)) {
            videoDir += File.separator + TimeUtil.getNowString();
            File file = new File(videoDir);
            if (!file.exists()) {
                boolean isCreated = file.mkdirs();
                // If the folder cannot be created, mediaObject stays null, so isInit reports false
                // and startRecord returns null.
                if (!isCreated) {
                    return;
                }
            }
        }
        audioEnabled = isAudioEnabled;
        mediaObject = new MediaObject("video", videoDir, 5 * 60 * 1000); //生成MediaObject对象，里面是视频的相关信息
        cacheDir = videoDir;
        FFmpegBridge.registFFmpegStateListener(this);//视频结束时FFmpeg通知视频录制结束了
    }

    /**
     * 判断是否初始化
     */
    public boolean isInit() {
        return mediaObject != null;
    }

    /**
     * 录制结束
     */
    public void allRecordEnd() {
        recordEnded = true;
    }

    public boolean isRecordEnd() {
        return recordEnded;
    }

    /**
     * 提供接口是否在录制给外部
     */
    public boolean isRecordVideo() {
        return recording;
    }

    /**
     * 开始录制
     *
     * @return 声音和视频流 ，将声音和视频流信息打包放在VideoPart
     */
    public MediaObject.MediaPart startRecord() {
        // Returns null when already recording, when init has not succeeded, or before the
        // superclass has a preview size.
        if (recording) {
            return null;
        }
        if (mediaObject == null || previewSize == null) {
            return null;
        }
        if (mediaObject.getMedaParts() != null) {//过滤空
            for (MediaObject.MediaPart mediaPart : (LinkedList<MediaObject.MediaPart>) (LinkedList) mediaObject.getMedaParts()) {
                if (mediaPart != null) {
                    new File(mediaPart.mediaPath);
                    mediaObject.removePart(mediaPart, true);
                }
            }
        }
        // 根据机型与摄像头朝向确定编码参数
        int isFront = 3;
        String systemModel = SystemUtil.getSystemModel();
        // The back camera gives 0 and the front camera keeps 3, except on one specific model where
        // both give 1.
        if (getFacing() == Camera.CameraInfo.CAMERA_FACING_BACK) {
            if (!"TAH-AN00m".equals(systemModel)) {
                isFront = 0;
            } else {
                isFront = 1;
            }
        } else {
            if ("TAH-AN00m".equals(systemModel)) {
                isFront = 1;
            }
        }
        if (mediaObject == null) {
            return null;
        }
        FFmpegBridge.prepareJXFFmpegEncoder(mediaObject.getOutputDirectory(), mediaObject.getBaseName(), isFront, previewSize.getWidth(), previewSize.getHeight(),
                previewSize.getWidth(), previewSize.getHeight(), frameRate, mediaObject.getVideoBitrate(), audioEnabled);
        MediaObject.MediaPart videoPart = mediaObject.buildMediaPart(getFacing(), ".ts");
        // Audio is recorded when the view was initialised with it (recording is still false here).
        if (audioEnabled) {
            // Only one AudioRecorder is created; it calls back into receiveAudioData with the
            // recorded bytes.
            if (videoPart != null && audioRecorder == null) {
                audioRecorder = new AudioRecorder(this);
                audioRecorder.start();
            }
        }
        // recordEnded is cleared before recording is set, so a waiter cannot see the previous
        // session's end.
        recordEnded = false;
        recording = true;
        return videoPart;
    }

    /**
     * 结束录制
     */
    public void stopRecord() {
        if (!recording) {
            return;
        }
        // The flag is cleared before audio stops and recordEnd is called, so no more frames or
        // samples are sent to the encoder.
        setVideoRecordStatus(false);
        if (audioRecorder != null) {
            audioRecorder.stopRecord();
            audioRecorder = null;
        }
        FFmpegBridge.recordEnd();
    }

    /**
     * 将音频数据传给FFmpeg编码
     *
     * @param audioData 音频数据
     * @param nRet      传来的音频数据长度
     */
    public void receiveAudioData(byte[] audioData, int nRet) {
        if (recording && audioEnabled) {
            // Only positive lengths are passed on to the AAC encoder.
            if (nRet > 0) {
                FFmpegBridge.encodeFrame2AAC(audioData);
            }
        }
    }

    public void onAudioError(int what, String message) {
        LoggerUtil.e(String.format(Locale.CHINA, "code = %d, message = %s", what, message));
    }

    @Override
    public int getPireviewFormat() {
        return ImageFormat.YV12;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The superclass handles the frame first; it is encoded only while recording is set.
        super.onPreviewFrame(data, camera);
        if (recording) {
            FFmpegBridge.encodeFrame2H264(data);
        }
    }

    /**
     * 释放各种音视频，录制结束移除通知
     */
    public void release() {
        FFmpegBridge.unRegistFFmpegStateListener(this);
        FFmpegBridge.nativeRelease();
    }

    public void setVideoRecordStatus(boolean recordStatus) {
        this.recording = recordStatus;
    }

    public void deleteVideoCache() {//删除缓存目录
        // Deletes the parent of cacheDir, which is the record folder holding every session folder,
        // not just this one.
        FileUtil.deleteFiles(new File(cacheDir).getParentFile());
        mediaObject = null;
        recording = false;
        recordEnded = false;
    }

    /**
     * 释放资源
     */
    public void deInit() {
        stopRecord();
        release();
        if (cacheDir != null) {
            deleteVideoCache();
        }
        mediaObject = null;
        recording = false;
        recordEnded = false;
    }

    public byte[] getBytesVideo() {
        if (recording) {//录制中
            stopRecord();
        }
        // Waits at most 400 times 25 ms, about 10 seconds, for recordEnded and then reads the file
        // whether or not it arrived.
        for (int i = 0; i < 400; i++) {  //超时退出
            if (!recordEnded) {
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        return FileUtil.readByteArrayToFile(cacheDir + File.separator + "video.mp4");
    }

    /**
     * 设置日志路径
     *
     * @param logDir 日志目录
     * @return 是否设置成功
     */
    public boolean cwSetLogPath(String logDir) {
        // An empty directory is passed unchanged to the encoder, and the method returns true;
        // otherwise a timestamped folder with video_record.txt is used.
        if (!TextUtils.isEmpty(logDir)) {
            logDir += File.separator + TimeUtil.getNowString() + LOG_PATH_SUFFIX;
            File file = new File(logDir).getParentFile();
            if (!file.exists() && !file.mkdirs()) {
                return false;
            }
        }
        FFmpegBridge.initJXFFmpeg(true, logDir);
        return true;
    }
}
