/*
 * Copies pitch, roll and yaw from a FaceEyes result into plain floats; FaceInfo creates one from
 * its eyes field.
 */
package cn.lansatec.sdk.entity.live;

import cn.lansatec.FaceEyes;

import java.util.Locale;

/**
 * 人脸姿态角度
 */
public class FaceHeadPose {
    //俯仰角
    public float pitch;
    //翻滚角
    public float roll;
    //摇头角
    public float yaw;


    /**
     * A null argument leaves all three angles at 0.
     */
    public FaceHeadPose(FaceEyes eyes) {

        if (null != eyes){
            this.pitch = eyes.pitch;
            this.roll = eyes.roll;
            this.yaw = eyes.yaw;
        }
    }

    /**
     * 获取姿态角度信息
     * @return 角度信息
     */
    public String getHeadPoseStr() {
        // Prints pitch, yaw, roll in that order, not field order. %s on a float uses its toString,
        // so the result reads like 1.5,-3.0,0.25.
        return String.format(Locale.CHINA, "%s,%s,%s", this.pitch, this.yaw, this.roll);
    }

    /**
     * 获取俯仰角
     * @return 俯仰角
     */
    public float getPitch() {
        return pitch;
    }


    /**
     * 获取翻滚角
     * @return 翻滚角
     */
    public float getRoll() {
        return roll;
    }


    /**
     * 获取摇头角
     * @return 摇头角
     */
    public float getYaw() {
        return yaw;
    }

    @Override
    public String toString() {
        return "FaceHeadPose{" +
                "pitch=" + pitch +
                ", yaw=" + yaw +
                ", roll=" + roll +
                '}';
    }
}
