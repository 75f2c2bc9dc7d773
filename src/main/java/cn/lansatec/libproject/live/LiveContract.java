/*
 * Declares the contract between the liveness screen and its presenter. The view passes commands
 * and camera frames to the presenter. The presenter reports tips, face boxes, finished actions,
 * attacks and the final LiveInfo back through the view. LivePresenter's constructor links the two
 * by calling setPresenter and setLiveConfig on the view.
 */
package cn.lansatec.libproject.live;

import android.graphics.Rect;

import cn.lansatec.FrameImage;
import cn.lansatec.libproject.base.CwBasePresenter;
import cn.lansatec.libproject.base.CwBaseView;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.entity.LiveInfo;
import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;

import java.util.List;

public interface LiveContract {

    /**
     * LivePresenter calls these from its detection callbacks. It reads getRecogRect for tip and
     * position decisions, where an empty rectangle accepts any face position, and reads
     * isAllLightColor to decide when the light step counts as done.
     */
    interface LiveContractView extends CwBaseView<LiveContractPresenter> {

        /**
         * 设置配置信息
         */
        void setLiveConfig(CwLiveConfig config);

        /**
         * 获取识别区域
         */
        Rect getRecogRect();

        /**
         * 识别过程的提示信息
         */
        void onSwitchTips(int errorCode, int currentAction);

        /**
         * 成功完成识别动作回调
         */
        void onActionFinish(int currentAction, FaceDetectFrame bestFrame);

        /**
         * 识别结束回调
         */
        void onFrontVerifyEnd(LiveInfo info, boolean isHack);

        /**
         * 前端光色动作检测完成
         */
        void onLightFinish(int action, FaceDetectFrame bestFrame);

        /**
         * 是否完成所有光色
         */
        boolean isAllLightColor();

        /**
         * 攻击回调
         */
        void onAttack(int errorCode);

        /**
         * SDK返回人脸信息
         */
        void onFaceInfo(FaceInfo[] faceInfo, int faceNum);

        /**
         * Called once the last remaining action completes, just before the backend result is
         * built; onFrontVerifyEnd then follows with that result.
         */
        void onFrontVerifyStart();
    }

    /**
     * In LivePresenter, start, stop and reset are synchronized, and pushFrame forwards nothing
     * until start has enabled detection.
     */
    interface LiveContractPresenter extends CwBasePresenter {
        /**
         * 开始活体检测
         */
        void start(int currentAction);

        /**
         * 停止识别
         */
        void stop();

        /**
         * 重置
         */
        void reset();

        /**
         * 设置活体检测参数
         */
        void setFloatParam(String name, float value);

        /**
         * 校验屏幕翻拍
         */
        boolean checkScreenImages(List<FrameImage> images);

        /**
         * 授权
         * @param appId    开发者appId
         * @param authCode 被授权方原始授权码
         * @return 授权结果
         **/
        int checkLicence(String appId, String packageId, String authCode);

        /**
         * 帧数据推送
         */
        void pushFrame(byte[] cameraData, int width, int height, int flipRule, int angle, int pixelFormat, int isLight, int color, int bright);

        /**
         * SDK结果
         */
        String buildErrorResult(int errorCode);

        /**
         * 加密字符串
         */
        String encryptString(String src, String workKey);

    }

}
