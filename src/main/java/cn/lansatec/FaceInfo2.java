package cn.lansatec;

import java.io.Serializable;

/** 人脸信息 */
public class FaceInfo2 implements Serializable {
    /**
     * Every part starts as its own empty object, so the getters never return null unless a setter
     * was given null.
     */
    public FaceRect2 rect = new FaceRect2();
    public FaceKeypoints keypoints = new FaceKeypoints();
    public FaceEyes eyes = new FaceEyes();
    public AlignedData angles = new AlignedData();
    public FaceShape shape = new FaceShape();
    public FacePose pose = new FacePose();
    /**
     * frameIndex and trackId both start at 0; trackId only has a meaning once tracking is on.
     */
    public int frameIndex;
    public int trackId;

    /**
     * 获取跟踪器的ID
     * @return int, 跟踪器的id号. 开启跟踪后有效
     */
    public int getTrackId() {
        return trackId;
    }

    /**
     * 设置跟踪器的ID
     * @param trackId 跟踪器的id号. 开启跟踪后有效
     */
    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    /**
     * 设置人脸姿态的角度信息
     * @param angles 人脸姿态的角度信息
     */
    public void setAngles(AlignedData angles) {
        // Like every setter here, this stores the caller's object itself, so later changes the
        // caller makes to it show up in this FaceInfo2.
        this.angles = angles;
    }

    /**
     * 设置人脸眼睛坐标
     * @param eyes 人脸眼睛坐标
     */
    public void setEyes(FaceEyes eyes) {
        this.eyes = eyes;
    }

    /**
     * 设置人脸的关键点坐标
     * @param keypoints 人脸的关键点坐标
     */
    public void setKeypoints(FaceKeypoints keypoints) {
        this.keypoints = keypoints;
    }

    /**
     * 设置人脸姿态估计结果
     * @param pose 人脸姿态估计结果
     */
    public void setPose(FacePose pose) {
        this.pose = pose;
    }

    /**
     * 设置人脸形状属性
     * @param shape 人脸形状属性
     */
    public void setShape(FaceShape shape) {
        this.shape = shape;
    }

    /**
     * 设置人脸检测框
     * @param rect 人脸检测框
     */
    public void setRect(FaceRect2 rect) {
        this.rect = rect;
    }

    /**
     * 获取人脸姿态的角度信息
     * @return  Angles 人脸姿态的角度信息
     */
    public AlignedData getAngles() {
        return angles;
    }

    /**
     * 设置人脸帧ID
     * @param frameIndex 人脸帧ID
     */
    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    /**
     *
     * @return int - 人脸帧ID
     */
    public int getFrameIndex() {
        return frameIndex;
    }

    /**
     *
     * @return  FaceRect2 - 人脸检测框
     */
    public FaceRect2 getRect() {
        return rect;
    }

    /**
     *
     * @return  FaceEyes - 人脸眼睛坐标
     */
    public FaceEyes getEyes() {
        return eyes;
    }

    /**
     *
     * @return FaceKeypoints  - 人脸的关键点坐标
     */
    public FaceKeypoints getKeypoints() {
        return keypoints;
    }

    /**
     *
     * @return  FacePose - 人脸姿态估计结果
     */
    public FacePose getPose() {
        return pose;
    }

    /**
     *
     * @return  FaceShape - 人脸形状属性
     */
    public FaceShape getShape() {
        return shape;
    }
}
