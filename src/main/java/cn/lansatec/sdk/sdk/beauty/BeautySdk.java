package cn.lansatec.sdk.sdk.beauty;

import cn.lansatec.sdk.entity.beauty.BeautyInputImage;
import cn.lansatec.sdk.entity.beauty.BeautyOutputImage;

/**
 * The beauty filter. Its methods are native, in the beauty library the SDK ships; the library is
 * loaded by the host. createFaceBeauty checks the licence and returns 0 when it is refused.
 */
public class BeautySdk {

    /**
     * A handle of 0 means the licence was refused; only a nonzero handle is meant for the other
     * methods.
     */
    public native long createFaceBeauty(String licence, String modelPath, String redirector, String token);

    public native String getBeautySdkVersion();

    public native void destroyFaceBeauty(long handle);

    public native BeautyOutputImage doFaceBeautyFrame(long handle, BeautyInputImage image, int beautyType);

    public native int setFaceBeautyParam(long handle, String name, int value);
}
