package cn.lansatec.libproject.live;

/**
 * Receives only the frame size and rotation angle, with no pixel data.
 */
public interface FrameCallback {
    /**
     * 帧回调
     * @param width  宽
     * @param height 高
     * @param rotate 旋转角
     */
    void onFrame(int width, int height, int rotate);
}
