/*
 * Declares the string keys that name configuration settings. Action-level keys are prefixed
 * CWActionConfigParam and liveness keys CWLivenessConfigParam. Each constant is implicitly public,
 * static and final, and every value equals the part of the name after the prefix; for example,
 * CWLivenessConfigParam_stable is "stable". No two keys share a value. The strings are the
 * contract, so a constant can be renamed but its value must stay.
 */
package cn.lansatec.sdk.entity.live;

/**
 * 环境参数
 * @see #CWActionConfigParam_anti_hijacking: 是否开启反劫持（0-关闭 1-开启）
 * @see  #CWActionConfigParam_maxFaceNumPerImg: 单帧最大处理人脸数量
 * @see  #CWActionConfigParam_perfmonLevel: 算法资源消耗评估级别（0-关闭 1-开启）
 */
public interface FaceParam {
    /**
     * 是否开启反劫持（0-关闭 1-开启）
     */
    String CWActionConfigParam_anti_hijacking = "anti_hijacking";

    /**
     * 单帧最大处理人脸数量
     */
    String CWActionConfigParam_maxFaceNumPerImg = "maxFaceNumPerImg";

    /**
     *0 关闭 ,1 开启
     */
    String CWActionConfigParam_perfmonLevel = "perfmonLevel";

    //#####################################################Liveness###################################################

    /**
     *遮挡检测（0-关闭 1-开启）
     */
    String CWLivenessConfigParam_occlusion = "occlusion";

    /**
     *面部遮挡阈值（0-1）
     */
    String CWLivenessConfigParam_occ_thres = "occ_thres";

    /**
     *光流检测
     */
    String CWLivenessConfigParam_flow_thres = "flow_thres";

    /**
     *最大俯仰、摇头、旋转角度（0-90）
     */
    String CWLivenessConfigParam_headyaw_max_thres = "headyaw_max_thres";

    /**
     *俯仰角度阈值（0-角度）
     */
    String CWLivenessConfigParam_pitch_thres = "pitch_thres";

    /**
     *摇头角度阈值（0-角度）
     */
    String CWLivenessConfigParam_yaw_thres = "yaw_thres";

    /**
     *旋转角度阈值（0-角度）
     */
    String CWLivenessConfigParam_roll_thres = "roll_thres";

    String CWLivenessConfigParam_stable = "stable";

    /**
     *采集图像左侧边界距离屏幕左侧边界最小值
     */
    String CWLivenessConfigParam_left_margin = "left_margin";

    /**
     *采集图像右侧边界距离屏幕左侧边界最大值
     */
    String CWLivenessConfigParam_right_margin = "right_margin";

    /**
     *人脸等效距离距离手机摄像头最小值，
     */
    String CWLivenessConfigParam_min_face = "min_face";

    /**
     *人脸等效距离距离手机摄像头最大值
     */
    String CWLivenessConfigParam_max_face = "max_face";

    /**
     *最暗光照值
     */
    String CWLivenessConfigParam_min_brightness = "min_brightness";

    /**
     *最亮光照值
     */
    String CWLivenessConfigParam_max_brightness = "max_brightness";

    String CWLivenessConfigParam_clarity_thres = "clarity_thres";

    /**
     *纹理检测阈值（0-1）
     */
    String CWLivenessConfigParam_texture_thres = "texture_thres";

    /**
     * mask_thres, mask3d_thres and mask_attack_thres are separate keys from mask, so compare keys
     * by equality, not by prefix.
     */
    String CWLivenessConfigParam_mask_thres = "mask_thres";

    /**
     *屏幕攻击（0-关闭 1-开启）
     */
    String CWLivenessConfigParam_attack_op = "attack_op";

    String CWLivenessConfigParam_border_thres = "border_thres";

    /**
     *纸片攻击阈值
     */
    String CWLivenessConfigParam_paper_thres = "paper_thres";

    String CWLivenessConfigParam_sunglass = "sunglass";

    /**
     *3D口罩攻击（0-关闭 1-开启）
     */
    String CWLivenessConfigParam_mask = "mask";

    /**
     *3D口罩攻击阈值（0-1）
     */
    String CWLivenessConfigParam_mask3d_thres = "mask3d_thres";

    /**
     *口罩攻击检测阈值（0-1）
     */
    String CWLivenessConfigParam_mask_attack_thres = "mask_attack_thres";

    String CWLivenessConfigParam_strict_action = "strict_action";

    String CWLivenessConfigParam_zero_action = "zero_action";


    String CWLivenessConfigParam_impl_config = "impl_config";

    /**
     *压缩级别
     */
    String CWActionConfigParam_compress_level = "compress_level";

    /**
     * From here on, action and liveness keys are interleaved. The prefix, not the position, tells
     * which group a key belongs to.
     */
    String CWActionConfigParam_light_width_ratio = "light_width_ratio";
    String CWActionConfigParam_face_missing_interval = "face_missing_interval";
    String CWActionConfigParam_save_picture_for_back_end = "save_picture_for_back_end";
    String CWActionConfigParam_quality_detection_quality_op = "quality_detection_quality_op";

    /**
     * bottom_margin and top_margin are declared apart from left_margin and right_margin above.
     */
    String CWLivenessConfigParam_bottom_margin = "bottom_margin";


    String CWLivenessConfigParam_top_margin = "top_margin";
    String CWActionConfigParam_detection_global_mode = "detection_global_mode";

    String CWActionConfigParam_maximum_message_size = "maximum_message_size";
    String CWLivenessConfigParam_card_thres = "card_thres";

    /**
     *liveness quality_op
     */
    String CWActionConfigParam_liveness_quality_op = "liveness_quality_op";

}
