/*
 * Declares the JNI bridge to lansatec_live_sdk. cwCreateDetector returns a long detector handle
 * that most other methods take as their first argument, and cwReleaseDetector frees it. Several
 * methods report their status only through a later getLastErrorCode call, while others return an
 * int status or a Map-shaped Object. FaceLiveness is the only shown caller and wraps each method.
 */
package lansatec.live.api;

/**
 * Native entry points. They link only after FaceLiveness has loaded lansatec_live_sdk; before
 * that, calls throw UnsatisfiedLinkError.
 */
class CwNativeLive {
    public CwNativeLive() {
    }

    public native void enableLogger(boolean enable);//打印so库内部日志

    /**
     * FaceLiveness calls this right after cwCreateDetector, cwGetParam, cwFaceDetectTrack,
     * cwInfoToTheBackend and cwGetLivingImageSample to get their status.
     */
    public native int getLastErrorCode();

    public native long cwCreateDetector(int type, String res_dir, String enc_cfg, String sdk_type, String dmk,String qualityDir,String exPath,
    String camera, String key, String platform, String eye);//创建Detector

    public native float cwGetParam(long detector, String param);

    public native int cwSetParam(long detector, String param, float value);

    public native String cwSm4Enc(String str_value,String key);//sm4加密

    public native int checkPlatformAuth(long detector, String key,String platform,String eye,String province);//鉴权接口

    public native String cwInfoToTheBackend(long detector, int errcode,float exposure, String platform_secret, int index, int on_finished);//获取上传后台的信息

    public native void setLogAndSaveImage(long detector, boolean dump_images, String log_dir, boolean logMode);//日志及图片保存设置

    public native Object cwScreenCheck(long detector,Object image);//二次屏摄

    public native String cwGetVersionInfo(long detector);//版本信息

    /**
     * Returns the status as an int directly, with no getLastErrorCode call needed.
     */
    public native int cwCheckFrame(long detector,byte[] data,int height,int stride,int format,int angle,int mirror,int coord_mapping,int stage_flag,long timestamp,
    int r,int g,int b,float alpha);

    /**
     * Returns an Object that FaceLiveness casts to a Map whose keys are prefixed per face as
     * cw_face_i.
     */
    public native Object cwFaceDetectTrack(long detector,byte[] data,int height,int stride,int format,int angle,
    int mirror,
    int coord_mapping,
    int stage_flag,
    long timestamp,
    int r,
    int g,
    int b,
    float alpha,
    int cwFaceMaxNum,
    int maxLiveNum);

    public native Object cwVerifyBestImg(long detector);//校验最佳图像

    public native void cwReleaseDetector(long detector);//销毁检测器

    public native Object cwGetLivingImageSample(long detector, int index, int datType, int flag);//获取活体图像样本

    public native void resetLivenessTarget(long detector);

}
