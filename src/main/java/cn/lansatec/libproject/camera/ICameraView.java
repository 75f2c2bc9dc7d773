package cn.lansatec.libproject.camera;

/**
 * A camera preview that CwCameraView hosts: it opens the camera, shows its preview and reports its
 * frames to the CallbackBridge.
 */
public interface ICameraView {

    boolean setAspectRatio(AspectRatio ratio);

    void setDisplayOrientation(int displayOrientation);

    int getDisplayOrientation();

    void setCallbackBridge(CwCameraView.CallbackBridge callbackBridge);

    /**
     * @return whether the camera opened
     */
    boolean start();

    void stop();

    boolean isCameraOpened();

    boolean setResolutionSize(Size size);

    Size getResolutionSize();

    void setAutoFocus(boolean autoFocus);

    boolean getAutoFocus();

    int getFacing();

    void setFacing(int facing);

    /**
     * @return 0 none, 1 mirrored left-right, 2 flipped top-bottom
     */
    int getPreviewMirror();

    /**
     * @return 0, 1, 2 or 3 for frames turned 0, 90, 180 or 270 degrees from upright
     */
    int getPreviewAngle();

    String getFlashMode();

    boolean setFlashOpen(boolean open);

    /**
     * Callers and every implementation use this spelling, so it must stay as it is.
     */
    void foucs();

    void takePicture();
}
