/*
 * Wraps a single mutable int result code and lists the codes it may take: 0 for success, and 20000
 * through 20020 for frame, parameter, authorization, model-loading and per-stage detection
 * failures.
 */
package lansatec.live.define;

import java.io.Serializable;

/** @name 视频活体错误码
 * @brief
 * 视频活体错误码说明，error usage，ref 图像错误码说明
 */
public class CwFaceErrcode implements Serializable
{
	/**
	 * A code built with the no-argument constructor reads -1, which matches none of the constants
	 * below, including CW_FACE_OK.
	 */
	public int value = -1;
	public CwFaceErrcode(){}
	public CwFaceErrcode(int value){
		this.value = value;
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
	/**
	 * Returns the bare decimal number, for example 20002 for CW_FACE_NO_FACE, not the constant's
	 * name.
	 */
	public String toString(){
		return "" + value;
	}
    /** Errorcode: everything is OK */
    public static final int CW_FACE_OK = 0;
    /**
     * The constants are plain ints, so a result is checked by comparing getValue() with them, for
     * example getValue() == CW_FACE_OK.
     */
    public static final int CW_FACE_FRAME_ERR = 20000;  ///< 图像校验错误(空)
    public static final int CW_FACE_FORMAT_ERR = 20001;  ///< 图像校验错误(错误格式)
    public static final int CW_FACE_NO_FACE = 20002;  ///<不包含人脸
    public static final int CW_FACE_ROI_ERR = 20003;  ///<人脸位置错误
    public static final int CW_FACE_MINMAX_ERR = 20004;  ///< 图像尺寸超出范围
    public static final int CW_FACE_RANGE_ERR = 20005;  ///< 参数范围错误
    public static final int CW_FACE_OP_RANGE_ERR = 20006;  ///< 不可操作范围
    public static final int CW_FACE_METHOD_UNAVAILABLE = 20007;  ///<接口不可用
    public static final int CW_FACE_UNAUTHORIZED_ERR = 20008;  ///<未授权
    public static final int CW_FACE_UNINITIALIZED_ERR = 20009;  ///<未初始化(需重试)
    public static final int CW_FACE_DETECT_MODEL_ERR = 20010; ///探测模型加载错误
    public static final int CW_FACE_KEYPT_MODEL_ERR = 20011; ///关键点模型加载错误
    public static final int CW_FACE_QUALITY_MODEL_ERR = 20012; ///质量模型加载错误
    public static final int CW_FACE_LIVENESS_MODEL_ERR = 20013; ///< 活体模型加载错误
    public static final int CW_FACE_TRACK_MODEL_ERR = 20014; ///追踪模型加载错误
    public static final int CW_FACE_DET_ERR = 20015;	    ///脸探测异常(需重试)
    public static final int CW_FACE_KEYPT_ERR = 20016;	///关键点检测异常（需重试）
    public static final int CW_FACE_ALIGN_ERR = 20017;   ///人脸对齐异常(需重试)
    public static final int CW_FACE_QUALITY_ERR = 20018; ///人脸质量检测错误
    public static final int CW_FACE_LIVENESS_ERR = 20019;    ///活体检测错误
    public static final int CW_FACE_TRACK_ERR = 20020; ///人脸跟踪错误
}
