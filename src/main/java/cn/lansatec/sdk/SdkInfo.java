/*
 * Build facts and mode numbers held as compile-time constants, which the compiler inlines into
 * calling code, so changing one means rebuilding callers.
 */
package cn.lansatec.sdk;

public final class SdkInfo {
    //是否为调试版本
    public static final boolean debug = false;
    //包名
    public static final String packageName = "cn.lansatec.sdk";
    //构建类型
    public static final String buildType = "release";
    public static final int modeBasic = 1;
    /**
     * Same value as modeBasic.
     */
    public static final int modeFull = 1;
    public static final int modeNone = 0;
    public static final int modeDouble = 2;
    public static final int modeQuad = 4;
    public static final int modeTriple = 3;
    //版本号
    public static final String version = "CWS-liveness-SU-Android-V1.7.6.20230523-platform";
}
