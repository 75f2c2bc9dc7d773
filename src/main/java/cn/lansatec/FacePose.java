package cn.lansatec;

import java.io.Serializable;

/** 含人脸图像的质量检测结果指标 */
public class FacePose implements Serializable {
    /**
     * All fields start at 0, so an unfilled pose looks like a face facing straight on with zero
     * quality scores.
     */
    public long timestamp;
    public float yaw;
    public float pitch;
    public float roll;

    /**
     * The quality scores have no range enforced here; the setters store whatever they are given.
     */
    public float brightness;
    public float sharpness;
    public float blur;
    public float contrast;

    /**
     * 设置人脸姿态估计值
     * 图像正上为0，从上到下，偏右为正角度，偏左为负。
     * @param yaw 姿态估计值
     */
    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    /**
     * 设置人脸姿态估计值
     * 图像正上为0，从上到下，偏上为正角度，偏下为负。
     * @param pitch 姿态估计值
     */
    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    /**
     * 设置人脸姿态估计值
     * 图像正上为0，从上到下，顺时针为正角度，逆时针为负。
     * @param roll 姿态估计值
     */
    public void setRoll(float roll) {
        this.roll = roll;
    }

    /**
     * 设置时间戳
     * @param timestamp 时间戳
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 设置 人脸图像的亮度评价结果
     * @param brightness 亮度评价结果
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    /**
     * 设置人脸图像的清晰度评价结果
     * @param sharpness 清晰度评价结果
     */
    public void  setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    /**
     * 设置人脸图像的模糊度评价结果.
     * @param blur 模糊度评价结果
     */
    public void setBlur(float blur) {
        this.blur = blur;
    }

    /**
     * 设置人脸图像的对比度
     * @param contrast 人脸图像的对比度
     */
    public void setContrast(float contrast) {
        this.contrast = contrast;
    }



    /**
     * Sign follows setRoll: clockwise is positive, anticlockwise negative.
     */
    public float getRoll() {
        return roll;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getSharpness() {
        return sharpness;
    }

    public float getBlur() {
        return blur;
    }

    public float getContrast() {
        return contrast;
    }

    /**
     * Sign follows setPitch: upward is positive, downward negative.
     */
    public float getPitch() {
        return pitch;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 获取人脸姿态估计值，图像正上为0，从上到下，偏右为正角度，偏左为负
     * @return float - 人脸姿态估计值，图像正上为0，从上到下，偏右为正角度，偏左为负
     */
    public float getYaw() {
        return yaw;
    }
}
