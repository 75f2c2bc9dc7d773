/*
 * Holds the integer result codes of a face liveness check, the action codes in the nested
 * CWLiveActionCode class, and two static lookups over them. cwActionCodeByAction turns an incoming
 * action value into one of the action codes 600 to 610. getMessageByCode turns a result code into
 * a Chinese message. The two ranges are separate: result codes are 618 and 700 through 753, and
 * action codes are 600 through 610. Neither lookup understands the other's codes, and no state is
 * kept, so the methods can be called in any order.
 */
package cn.lansatec.libproject.code;

//以下返回码可通过getMessageByCode获取字符串说明
public class CwLiveCode {
    //成功
    public static final int SUCCESS = 618;
    //检测没有人脸
    public static final int NO_FACE = 700;
    //检测到两张及以上人脸
    public static final int MULTIPLE_FACE = 701;
    //检测到换人
    public static final int CHANGE_FACE = 702;
    //检测超时
    public static final int TIME_OUT = 703;
    //检测到做了要求以外的其他动作
    public static final int ACTION_NOT_STANDARD = 704;
    //重新检测
    public static final int RESTART_LIVE = 705;
    //检测失败
    public static final int FAIL = 706;
    //设备相机被劫持
    public static final int HIJACK = 707;
    //其他攻击
    public static final int OTHER_ATTACK = 708;
    //非法环境
    public static final int UNSAFE_ENVIRONMENT = 709;
    //没有相机权限
    public static final int NOT_CAMERA_PERMISSION = 710;
    //引导页面用户主动取消检测
    public static final int LIVE_START_CANCEL = 711;
    //活体页面用户主动取消检测
    public static final int LIVE_CANCEL = 712;
    //网络请求错误
    public static final int NETWORK_ERR = 713;
    //SDK初始化失败
    public static final int INIT_FAIL = 714;
    //SDK模型文件加载失败
    public static final int LIVE_INIT_MODEL_FAIL = 715;
    //SDK初始化其他失败
    public static final int LIVE_INIT_OTHER_FAIL = 716;
    //UI不被支持
    public static final int UI_NOT_SUPPORT = 717;
    //包名未授权
    public static final int PACKAGE_NAME_NOT_SUPPORT = 718;
    //检测到攻击
    public static final int FACE_ATTACK = 719;
    //失败页面重试
    public static final int FAIL_RESULT_PAGE_RESTART = 720;
    //失败页面退出
    public static final int FAIL_RESULT_PAGE_EXIT = 721;
    //成功页面退出
    public static final int SUCCESS_RESULT_PAGE_EXIT = 722;
    //人脸偏小
    public static final int FACE_STAGE_SMALL = 723;
    //人脸偏大
    public static final int FACE_STAGE_BIG = 724;
    //人脸偏左
    public static final int FACE_STAGE_LEFT = 725;
    //人脸偏上
    public static final int FACE_STAGE_TOP = 726;
    //人脸偏右
    public static final int FACE_STAGE_RIGHT = 727;
    //人脸偏下
    public static final int FACE_STAGE_BOTTOM = 728;
    //人脸晃动
    public static final int FACE_STAGE_SHAKE = 729;
    //人脸已经居中
    public static final int FACE_STAGE_CENTER = 730;
    //人脸未居中
    public static final int FACE_STAGE_NO_CENTER = 731;
    //人脸未正对屏幕
    public static final int FACE_STAGE_FRONTAL = 732;
    //没有录音权限
    public static final int NOT_AUDIO_RECOD_PERMISSION = 733;
    //检测到人脸
    public static final int HAS_FACE = 734;
    //动作不一致做出张嘴动作
    public static final int ACTION_NOT_STANDARD_MOUTH = 735;
    //动作不一致做出左转动作
    public static final int ACTION_NOT_STANDARD_HEAD_LEFT = 736;
    //动作不一致做出右转动作
    public static final int ACTION_NOT_STANDARD_HEAD_RIGHT = 737;
    //活体检测失败
    public static final int CW_MESSAGE_ERR = 738;
    //用户授权信息验证失败-sessionId验证失败
    public static final int CW_USER_AUTH_ERR = 739;
    //光线过强
    public static final int CW_FACE_INFO_TOO_BRIGHT = 740;
    //光线太弱
    public static final int CW_FACE_INFO_TOO_DARK = 741;
    //人脸有遮挡或（眼镜）反光
    public static final int CW_FACE_INFO_FACE_SHIELD = 742;
    //弹框页面退出
    public static final int FAIL_DIALOG_EXIT = 743;
    //弹框页面重试
    public static final int FAIL_DIALOG_RESTART = 744;
    //重试次数用完
    public static final int FAIL_OUTOF_RETRY = 745;
    //第三方加密失败
    public static final int FAIL_ENCRYPT_ERROR = 746;
    //pad旋转，检测失败
    public static final int FAIL_PAD_ROTATION = 747;
    //动作不一致做出抬头动作
    public static final int ACTION_NOT_STANDARD_HEAD_UP = 748;
    //动作不一致做出低头动作
    public static final int ACTION_NOT_STANDARD_HEAD_DOWN = 749;
    //上下点头阶段检测到低头，需要继续抬头
    public static final int ACTION_NOT_STANDARD_NEED_HEAD_UP = 750;
    //上下点头阶段检测到抬头，需要继续低头
    public static final int ACTION_NOT_STANDARD_NEED_HEAD_DOWN = 751;
    //左右摇头阶段检测到右转，需要继续左转
    public static final int ACTION_NOT_STANDARD_NEED_HEAD_LEFT = 752;
    //左右摇头阶段检测到左转，需要继续右转
    public static final int ACTION_NOT_STANDARD_NEED_HEAD_RIGHT = 753;

    //活体检测动作编码
    public class CWLiveActionCode {
        //张嘴
        public static final int CW_FACE_LIVENESS_OPENMOUTH = 600;
        //眨眼
        public static final int CW_FACE_LIVENESS_BLINK = 601;
        //点头
        public static final int CW_FACE_LIVENESS_HEADPITCH = 602;
        //低头
        public static final int CW_FACE_LIVENESS_HEADDOWN = 603;
        //左转头部
        public static final int CW_FACE_LIVENESS_HEADLEFT = 604;
        //右转头部
        public static final int CW_FACE_LIVENESS_HEADRIGHT = 605;
        //强光照照射
        public static final int CW_FACE_LIVENESS_LIGHT = 606;
        //检测准备阶段
        public static final int CW_FACE_LIVENESS_PREPARE = 607;
        //头部抖动
        public static final int CW_FACE_LIVENESS_SHAKE = 608;
        //上下点头
        public static final int CW_FACE_LIVENESS_HEAD_UP_DOWN = 609;
        //人脸移动
        public static final int CW_FACE_LIVENESS_FACE_MOVE = 610;
    }

    //将动作类型值映射为活体检测动作编码，未知动作返回准备阶段
    public static int cwActionCodeByAction(int action) {
        // Starts at the prepare code, so any action value not listed below, such as 0, 128 or a
        // negative number, returns 607 unchanged.
        int result = CWLiveActionCode.CW_FACE_LIVENESS_PREPARE;
        // Each case matches one exact value, so a sum of listed values is not split apart: 6,
        // which is 2 plus 4, matches no case and also yields 607. The method can only return 600,
        // 601 and 603 through 610.
        switch (action) {
            // Every branch assigns once and then breaks. Without the break, control would fall
            // into the next case and overwrite the result, so that 2 would end as the right-turn
            // code 605.
            case 2:
                result = CWLiveActionCode.CW_FACE_LIVENESS_HEADLEFT;
                break;
            case 4:
                result = CWLiveActionCode.CW_FACE_LIVENESS_HEADRIGHT;
                break;
            case 8:
                result = CWLiveActionCode.CW_FACE_LIVENESS_BLINK;
                break;
            case 16:
                result = CWLiveActionCode.CW_FACE_LIVENESS_OPENMOUTH;
                break;
            case 32:
                result = CWLiveActionCode.CW_FACE_LIVENESS_HEAD_UP_DOWN;
                break;
            // Case order has no effect in a switch on constants, so 256 sitting before 64 changes
            // nothing. A new value can go anywhere, but a label that repeats an existing one fails
            // to compile.
            case 256:
                result = CWLiveActionCode.CW_FACE_LIVENESS_SHAKE;
                break;
            case 64:
                result = CWLiveActionCode.CW_FACE_LIVENESS_HEADDOWN;
                break;
            case 512:
                result = CWLiveActionCode.CW_FACE_LIVENESS_LIGHT;
                break;
            case 1024:
                result = CWLiveActionCode.CW_FACE_LIVENESS_FACE_MOVE;
                break;
        }
        // The value is an action code, never a result code, so passing it on to getMessageByCode
        // yields the unknown-error text.
        return result;
    }

    /**
     * Looks up a display message by switching on this class's constants. Every result code, 618
     * and each of 700 to 753, has its own case.
     */
    public static String getMessageByCode(int code){
        // The empty start value is never returned, because every case and the default overwrite
        // it.
        String message = "";
        // The labels are compile-time constants of this class. A new result code therefore needs
        // both a new constant and a new case here; otherwise it falls through to the default text.
        switch (code) {
            // SUCCESS is 618, apart from the 700 range, so a range test such as code >= 700 does
            // not include it.
            case SUCCESS:
                message = "活体检测成功";
                break;
            case NO_FACE:
                message = "没有检测到人脸";
                break;
            case MULTIPLE_FACE:
                message = "检测到多个人";
                break;
            case CHANGE_FACE:
                message = "检测到换人";
                break;
            case TIME_OUT:
                message = "检测超时";
                break;
            case ACTION_NOT_STANDARD:
                message = "检测到做了要求以外的其他动作";
                break;
            // This message speaks of the screen locking or the app going to the background during
            // detection, which is narrower than the constant's own comment.
            case RESTART_LIVE:
                message = "检测过程中锁屏或退出后台";
                break;
            case FAIL:
                message = "活体验证失败";
                break;
            case HIJACK:
                message = "设备相机不安全";
                break;
            case OTHER_ATTACK:
                message = "其他攻击";
                break;
            case UNSAFE_ENVIRONMENT:
                message = "设备存在安全隐患";
                break;
            case NOT_CAMERA_PERMISSION:
                message = "没有相机权限";
                break;
            case LIVE_START_CANCEL:
                message = "引导页面用户主动取消检测";
                break;
            case LIVE_CANCEL:
                message = "活体页面用户主动取消检测";
                break;
            case NETWORK_ERR:
                message = "网络请求错误";
                break;
            case INIT_FAIL:
                message = "SDK初始化失败";
                break;
            case LIVE_INIT_MODEL_FAIL:
                message = "SDK模型文件加载失败";
                break;
            case LIVE_INIT_OTHER_FAIL:
                message = "SDK初始化其他失败";
                break;
            case UI_NOT_SUPPORT:
                message = "UI不被支持";
                break;
            case PACKAGE_NAME_NOT_SUPPORT:
                message = "包名未授权";
                break;
            case FACE_ATTACK:
                message = "检测到攻击";
                break;
            case FAIL_RESULT_PAGE_RESTART:
                message = "失败页面重试";
                break;
            case FAIL_RESULT_PAGE_EXIT:
                message = "失败页面退出";
                break;
            case SUCCESS_RESULT_PAGE_EXIT:
                message = "成功页面退出";
                break;
            case FACE_STAGE_SMALL:
                message = "人脸偏小";
                break;
            case FACE_STAGE_BIG:
                message = "人脸偏大";
                break;
            case FACE_STAGE_LEFT:
                message = "人脸偏左";
                break;
            case FACE_STAGE_TOP:
                message = "人脸偏上";
                break;
            case FACE_STAGE_RIGHT:
                message = "人脸偏右";
                break;
            case FACE_STAGE_BOTTOM:
                message = "人脸偏下";
                break;
            case FACE_STAGE_SHAKE:
                message = "人脸晃动";
                break;
            case FACE_STAGE_CENTER:
                message = "人脸已经居中";
                break;
            case FACE_STAGE_NO_CENTER:
                message = "人脸未居中";
                break;
            case FACE_STAGE_FRONTAL:
                message = "人脸未正对屏幕";
                break;
            case NOT_AUDIO_RECOD_PERMISSION:
                message = "没有录音权限";
                break;
            case HAS_FACE:
                message = "检测到人脸";
                break;
            // Codes 735 to 737, and 748 and 749, each name the specific wrong action the user
            // made, where 704 only says some other action was made.
            case ACTION_NOT_STANDARD_MOUTH:
                message = "动作不一致做出张嘴动作";
                break;
            case ACTION_NOT_STANDARD_HEAD_LEFT:
                message = "动作不一致做出左转动作";
                break;
            case ACTION_NOT_STANDARD_HEAD_RIGHT:
                message = "动作不一致做出右转动作";
                break;
            case CW_MESSAGE_ERR:
                message = "活体检测失败";
                break;
            case CW_USER_AUTH_ERR:
                message = "用户授权信息验证失败-sessionId验证失败";
                break;
            case CW_FACE_INFO_TOO_BRIGHT:
                message = "光线过强";
                break;
            case CW_FACE_INFO_TOO_DARK:
                message = "光线太弱";
                break;
            case CW_FACE_INFO_FACE_SHIELD:
                message = "人脸有遮挡或（眼镜）反光";
                break;
            case FAIL_DIALOG_EXIT:
                message = "弹框页面退出";
                break;
            case FAIL_DIALOG_RESTART:
                message = "弹框页面重试";
                break;
            case FAIL_OUTOF_RETRY:
                message = "重试次数用完";
                break;
            case FAIL_ENCRYPT_ERROR:
                message = "第三方加密失败";
                break;
            case FAIL_PAD_ROTATION:
                message = "pad旋转，检测失败";
                break;
            case ACTION_NOT_STANDARD_HEAD_UP:
                message = "动作不一致做出抬头动作";
                break;
            case ACTION_NOT_STANDARD_HEAD_DOWN:
                message = "动作不一致做出低头动作";
                break;
            // Codes 750 to 753 name the direction still needed within a two-way nod or shake
            // stage, not the wrong move: 750 reports that a head-down was seen while the head must
            // still go up.
            case ACTION_NOT_STANDARD_NEED_HEAD_UP:
                message = "上下点头阶段检测到低头，需要继续抬头";
                break;
            case ACTION_NOT_STANDARD_NEED_HEAD_DOWN:
                message = "上下点头阶段检测到抬头，需要继续低头";
                break;
            case ACTION_NOT_STANDARD_NEED_HEAD_LEFT:
                message = "左右摇头阶段检测到右转，需要继续左转";
                break;
            case ACTION_NOT_STANDARD_NEED_HEAD_RIGHT:
                message = "左右摇头阶段检测到左转，需要继续右转";
                break;
            // Any code without a case gets a generic unknown-error prefix with the number
            // appended, and this includes the CWLiveActionCode values; for example, 601 yields the
            // prefix followed by 601. The result is never null or empty.
            default:
                message = "未知错误:" + code;
                break;
        }
        return message;
    }
}
