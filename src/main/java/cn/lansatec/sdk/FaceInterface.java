/*
 * Collects the codes and thin base types that callers of the face detection code compare against.
 * It has abstract subclasses that carry the library's image format, angle, mirror and error-code
 * types into this interface, plus nested interfaces of constants. Those constants cover hack mode,
 * flags, state codes, per-frame face hints, liveness results and action prompts. Nothing here
 * holds state or runs logic. Returned codes are matched against these values, so the numbers
 * themselves are the contract and must not be renumbered.
 */
package cn.lansatec.sdk;

import lansatec.live.define.CwFaceErrcode;
import lansatec.live.define.CwImageAngle;
import lansatec.live.define.CwImageFormat;
import lansatec.live.define.CwImageMirror;
import lansatec.live.define.IFaceAction;
import lansatec.live.define.IFaceSwich;

/**
 * 人脸数据接口
 */
public interface FaceInterface {

    /**
     * These three abstract classes only forward the int to the parent constructor. Being abstract,
     * an instance needs a concrete subclass of its own.
     */
    abstract class ImageFormatBase extends CwImageFormat{
        public ImageFormatBase(int i) {
            super(i);
        }
    }

    abstract class ImageAngleBase extends CwImageAngle{
        public ImageAngleBase(int i) {
            super(i);
        }
    }

    abstract class ImageMirrorBase extends CwImageMirror{
        public ImageMirrorBase(int i) {
            super(i);
        }
    }

    /**
     * Declares no constructor, so it compiles only because CwFaceErrcode has an accessible
     * no-argument constructor.
     */
    abstract class FaceErrcodeBase extends CwFaceErrcode{

    }

    interface HackMode {

        /**
         * 活体检测模式
         */
        int CW_LIVE_FRONT_HACK = 1; //前端活体模式
        int CW_LIVE_SERVER_HACK = 2; //服务端活体模式

    }

    /**
     * The values are distinct powers of two from 2 to 16, so any OR of them can be split back into
     * its parts.
     */
    interface FaceFlags{
        int flag2 = 2;

        int flag4 = 4;

        int flag8 = 8;

        int flag16 = 16;
    }

    /**
     * 状态码
     */
    interface FaceStateCode{
        int stateCode0 = 0;

        int stateCode1 = 1;

        int stateCode2 = 2;

        int stateCode3 = 3;

        int stateCode4 = 4;

        int stateCode5 = 5;

        int stateCode6 = 6;
    }

    /**
     * 人脸检测跟踪等结果
     */
    interface CW_LivenessCode {
        /**
         * 人脸结果信息
         */
        int CW_FACE_INFO_WAIT_NEXT_FRAME = 0; //可以接受下一帧数据
        /**
         * Eye is 14 and mouth is 13, listed out of numeric order. Match on the constant names
         * rather than on declaration order.
         */
        int CW_FACE_INFO_TOO_FAR = 2; //人脸过远
        int CW_FACE_INFO_TOO_CLOSE = 3; //人脸过近
        int CW_FACE_INFO_NOT_FRONTAL = 4; //人脸需要正对屏幕
        int CW_FACE_INFO_NOT_STABLE = 5; //人脸晃动过大
        int CW_FACE_INFO_TOO_DARK = 6; //光线太暗
        int CW_FACE_INFO_TOO_BRIGHT = 7; //光线太亮
        int CW_FACE_INFO_NOT_CENTER = 8; //人脸需要移动到中间
        int CW_FACE_INFO_NO_FACE = 9; //未检测到人脸
        int CW_FACE_INFO_FACE_SHIELD = 10; //人脸部可能被遮挡
        int CW_FACE_INFO_EYE = 14;
        int CW_FACE_INFO_MOUTH = 13;
        int CW_FACE_INFO_GLASS = 15;
        int CW_FACE_INFO_MASK = 16;

        /**
         * The negative codes -1 to -7 are also declared out of numeric order; for example, eyes is
         * -3 and mouth is -2.
         */
        int CW_FACE_INFO_FACECHANGE_ATTACK = -1; //前后帧人脸不匹配
        int CW_FACE_INFO_EYES_DEDUCTION = -3; //需要睁眼
        int CW_FACE_INFO_MOUTH_DEDUCTION = -2; //需要闭嘴
        int CW_FACE_INFO_PAPER_ATTACK = -6; //纸片攻击
        int CW_FACE_INFO_BORDER_ATTACK = -5; //屏幕边框
        int CW_FACE_INFO_ALGORITHM_PICTURE_ATTACK = -4; //图片攻击
        int CW_FACE_INFO_PEOPLECHANGED_ATTACK = -7; //换人攻击
        int CW_FACE_INFO_ALGORITHM_OK = 1; //活体结果正常
        int CW_FACE_INFO_ALGORITHM_FRONT = 20000;


        /**
         * 活体运动状态码
         */
        int CW_FACE_ACTION_NOT_STANDARD = -8; //不是标准的活体动作
        /**
         * Action prompts use -8 and -100 to -104, apart from the -1 to -7 range above. Every
         * constant in this interface has a distinct value, so one switch can hold them all.
         */
        int CW_FACE_ACTION_NOT_STANDARD_MOUTH = -100; //请确定是否有说话状态
        int CW_FACE_ACTION_NOT_STANDARD_HEAD_LEFT = -101; //请向左侧边转头
        int CW_FACE_ACTION_NOT_STANDARD_HEAD_RIGHT = -102; //请向右侧边转头
        int CW_FACE_ACTION_NOT_STANDARD_HEAD_UP = -103; //请向上抬头
        int CW_FACE_ACTION_NOT_STANDARD_HEAD_DOWN = -104; //请向下低头
        int CW_FACE_NETWORK_ERR = 708; //网络错误


        /**
         * 活体检测的结果CODE
         */
        int CW_FACE_LIVENESS_FACEDEC_OK = 618; //活体检测通过
        /**
         * Final liveness results use 618 for a pass and the 700s for failures. The network error
         * 708 above shares this range.
         */
        int CW_FACE_LIVENESS_FACEDEC_ERR = 706; //活体检测失败
        int CW_FACE_LIVENESS_NOPEOPLE = 700; //无脸数据
        int CW_FACE_LIVENESS_MULTIPEOPLE = 701; //多人模式
        int CW_FACE_LIVENESS_OVERTIME = 703; //超时
        int CW_FACE_LIVENESS_PEOPLECHANGED = 702; //换人

        int CW_FACE_LIVENESS_ATTACK_PICTURE = 704; //图片攻击
        int CW_FACE_LIVENESS_OCK_AND_TOBACK  = 705; //翻到背面
        int CW_FACE_LIVENESS_AUTH_ERROR = 720; //SDK没有授权或者授权过期

        int CW_FACE_LIVENESS_UI_NOT_SUPPORT = 30001;//ui不支持
        int CW_FACE_LIVENESS_ROOT_DEVICE = 30000;//root的系统
        /**
         * -704 differs from CW_FACE_LIVENESS_ATTACK_PICTURE (704) only in sign, so compare codes
         * exactly, never by absolute value.
         */
        int CW_FACE_LIVENESS_PACKAGE_NAME_ERR = -704;
        int CW_FACE_LIVENESS_NOT_CAMERA_PERMISSION = 30002;//没有摄像头的权限
    }


    /**
     * 活体检测类型
     */
    public interface LivessFlag extends IFaceAction{
        /**
         * Adds FACE_FRAME_DETECT (-1) to the constants inherited from IFaceAction.
         */
        public int FACE_FRAME_DETECT = -1;
    }

    public interface FaceSwitch extends IFaceSwich{

    }


}
