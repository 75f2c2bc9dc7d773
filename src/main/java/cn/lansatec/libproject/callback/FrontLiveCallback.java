package cn.lansatec.libproject.callback;

/**
 * Receives the camera frames while a check runs (实时上报帧回调), when CwLiveConfig.pushFrame is on.
 */
public interface FrontLiveCallback {

    /**
     * frame is width by height pixels in the given camera preview format.
     */
    void onFrontLiveFrame(byte[] frame, int width, int height, int format);
}
