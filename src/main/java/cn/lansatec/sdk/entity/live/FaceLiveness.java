/*
 * Copies a timestamp and seven scores out of a FacePose result; FaceInfo builds one from its pose.
 * The scores are filled, in field order, from the pose's yaw, pitch, roll, blur, brightness,
 * contrast and sharpness. What each score means therefore rests on how FacePose is filled, not on
 * these field names.
 */
package cn.lansatec.sdk.entity.live;

import cn.lansatec.FacePose;

/**
 * 人脸活体信息
 */
public class FaceLiveness {
    //时间戳
    public long timeStamp;
    //视频攻击得分
    public float videoAttackScore;
    //纸片攻击得分
    public float paperAttackScore;
    //屏幕边界攻击得分
    public float borderAttackScore;
    //mask攻击得分
    public float maskAttackScore;
    //卡片攻击得分
    public float cardAttackScore;
    //3D口罩攻击得分
    public float mask3dAttackScore;
    //置信度
    public float confidenceScore;


    public FaceLiveness(FacePose pose) {

        // A null pose leaves every score and the timestamp at 0.
        if (null != pose){
            this.timeStamp = pose.timestamp;
            this.videoAttackScore = pose.yaw;
            this.paperAttackScore = pose.pitch;
            this.borderAttackScore = pose.roll;
            this.maskAttackScore = pose.blur;
            this.cardAttackScore = pose.brightness;
            this.mask3dAttackScore = pose.contrast;
            this.confidenceScore = pose.sharpness;
        }

    }


    /**
     * 屏幕边界攻击得分
     * @return 屏幕边界攻击得分
     */
    public float getBorderAttackScore() {
        return borderAttackScore;
    }

    /**
     * 卡片攻击得分
     * @return 卡片攻击得分
     */
    public float getCardAttackScore() {
        return cardAttackScore;
    }



    /**
     * 置信度
     * @return 置信度
     */
    public float getConfidenceScore() {
        return confidenceScore;
    }



    /**
     * 3D口罩攻击得分
     * @return 3D口罩攻击得分
     */
    public float getMask3dAttackScore() {
        return mask3dAttackScore;
    }



    /**
     * mask攻击得分
     * @return mask攻击得分
     */
    public float getMaskAttackScore() {
        return maskAttackScore;
    }


    /**
     * 纸片攻击得分
     * @return papreAttackScore 纸片攻击得分
     */
    public float getPapreAttackScore() {
        // This public method name is spelled as callers use it, and toString uses the same label;
        // it returns paperAttackScore.
        return paperAttackScore;
    }

    /**
     * 时间戳
     * @return timeStamp 时间戳
     */

    public long getTimeStamp() {
        return timeStamp;
    }


    /**
     * 视频攻击得分
     * @return videoAttackScore  视频攻击得分
     */
    public float getVideoAttackScore() {
        return videoAttackScore;
    }

    @Override
    public String toString() {
        return "FaceLiveness{" +
                ", timeStamp=" + timeStamp +
                ", videoAttackScore=" + videoAttackScore +
                ", papreAttackScore=" + paperAttackScore +
                ", borderAttackScore=" + borderAttackScore +
                ", maskAttackScore=" + maskAttackScore +
                ", cardAttackScore=" + cardAttackScore +
                ", mask3dAttackScore=" + mask3dAttackScore +
                ", confidenceScore=" + confidenceScore +
                '}';
    }
}
