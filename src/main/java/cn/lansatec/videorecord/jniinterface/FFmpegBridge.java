package cn.lansatec.videorecord.jniinterface;

import java.util.ArrayList;

/**
 * The video encoder. Its methods are native, in the FFmpeg library the SDK ships; the library
 * calls notifyState when a recording has been written.
 */
public class FFmpegBridge {
    public static final int ALL_RECORD_END = 1;
    /**
     * Listeners are held strongly until unregistered.
     */
    public static final ArrayList<FFmpegStateListener> listeners = new ArrayList<>();

    public interface FFmpegStateListener {
        void allRecordEnd();
    }

    public static synchronized void registFFmpegStateListener(FFmpegStateListener listener) {
        // Each listener is held once, so one unregister removes it even after two registrations.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unRegistFFmpegStateListener(FFmpegStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Called by the native encoder.
     */
    public static synchronized void notifyState(int state) {
        // Every other state is ignored.
        if (state == ALL_RECORD_END) {
            // Iterates a copy so a listener may unregister itself inside allRecordEnd.
            for (FFmpegStateListener listener : new ArrayList<>(listeners)) {
                listener.allRecordEnd();
            }
        }
    }

    public static native void initJXFFmpeg(boolean debug, String logPath);

    /**
     * Prepares recording to outputDir/baseName.mp4: frames of width x height turned by rotation
     * (0 back, 1 special model, 3 front), scaled to outWidth x outHeight.
     */
    public static native int prepareJXFFmpegEncoder(String outputDir, String baseName, int rotation, int width,
                                                    int height, int outWidth, int outHeight, int frameRate,
                                                    int bitRate, boolean withAudio);

    public static native int encodeFrame2H264(byte[] frame);

    public static native int encodeFrame2AAC(byte[] pcm);

    public static native int recordEnd();

    public static native void nativeRelease();
}
