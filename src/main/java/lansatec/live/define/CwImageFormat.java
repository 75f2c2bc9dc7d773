package lansatec.live.define;

import java.io.Serializable;

/**
 * 图像格式
 */
public class CwImageFormat implements Serializable {
    /** 图像格式： 灰度 */
    public static final int CW_IMG_GRAY8 = 0;
    /** 图像格式： BGR格式 (RGB逆序)  */
    public static final int CW_IMG_BGR888 = 1;
    /** 图像格式：BGRA4通道 */
    public static final int CW_IMG_BGRA8888 = 2;
    /** 图像格式： YUV420p */
    public static final int CW_IMG_YUV420P = 3;
    /** 图像格式： NV-12 */
    public static final int CW_IMG_NV12 = 4;
    /** 图像格式： NV-21 */
    public static final int CW_IMG_NV21 = 5;
    /** 图像格式： YV_12 */
    public static final int CW_IMG_YV_12 = -1;
    /**
     * 图像格式： BINARY 非法格式，仅用于人脸库的外部接口
     * 传图像格式时，直接传图像位图
     */
    public static final int CW_IMG_BINARY = 6;
	
	/**
	 * Final, so the format is fixed once built; the constructor takes any int without checking it
	 * against the constants above.
	 */
	public final int value;
    public CwImageFormat(int value){
        this.value = value;
    }
    public int getValue() {
        return value;
    }
	public String toString() {
        return "" + value;
	}
}
