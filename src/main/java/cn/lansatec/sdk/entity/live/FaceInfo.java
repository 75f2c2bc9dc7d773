/*
 * Converts one FaceInfo2 into this package's face model. Each nested part (rect, key points, head
 * pose, aligned crop, quality, liveness) is wrapped in its own entity class, which copies the
 * values it needs. Results sit in public fields with plain getters, and nothing here updates them
 * after construction.
 */
package cn.lansatec.sdk.entity.live;

import cn.lansatec.FaceInfo2;
import cn.lansatec.FaceKeypoints;

public class FaceInfo {
    //锁定前，代表检测人脸框 INDEX，锁定后，代表跟踪框 INDEX
    public int detected;
    //人脸的索引
    public int faceId;
    //人脸的基本信息，包括人脸框以及视频帧
    public FaceRect rect;
    //人脸关键点信息
    public FaceKeyPoint keyPoint;
    //人脸姿态角度
    public FaceHeadPose headPose;
    //人脸对齐信息
    public FaceAligned aligned;
    //人脸质量信息
    public FaceQuality quality;
    //人脸活体信息
    public FaceLiveness liveness;

    /**
     * With a null argument every field keeps its default, 0 or null. Otherwise rect, headPose,
     * aligned, quality and liveness are always created. Only keyPoint stays null when keypoints is
     * null, so callers must check it.
     */
    public FaceInfo(FaceInfo2 faceInfo) {
        if (null != faceInfo){
            detected = faceInfo.trackId;
            faceId = faceInfo.frameIndex;
            rect = new FaceRect(faceInfo.rect);
            FaceKeypoints keypoints = faceInfo.keypoints;
            if (null != keypoints){
                // state is passed as the key point count; FaceKeyPoint fills its arrays only when
                // that count is above 0.
                keyPoint = new FaceKeyPoint(keypoints.points, keypoints.state, keypoints.score);
            }

            // Source fields pair by position, not name: eyes feeds the head pose, angles the
            // aligned crop, shape the quality and pose the liveness.
            headPose = new FaceHeadPose(faceInfo.eyes);
            aligned = new FaceAligned(faceInfo.angles);
            quality = new FaceQuality(faceInfo.shape);
            liveness = new FaceLiveness(faceInfo.pose);
        }
    }

    /**
     * 获取人脸对齐信息
     * @return 人脸对齐信息
     */
    public FaceAligned getAligned() {
        return aligned;
    }


    /**
     * 获取检测人脸框 INDEX、跟踪框 INDEX
     * @return 检测人脸框 INDEX、跟踪框 INDEX
     */
    public int getDetected() {
        return detected;
    }

    /**
     * 获取人脸的索引
     * @return 人脸的索引
     */
    public int getFaceId() {
        return faceId;
    }


    /**
     * 获取姿态角度信息
     * @return 姿态角度信息
     */
    public FaceHeadPose getHeadPose() {
        return headPose;
    }


    /**
     * 获取人脸的基本信息，包括人脸框以及视频帧
     * @return 人脸的基本信息
     */
    public FaceRect getRect() {
        return rect;
    }


    /**
     * 获取人脸关键点信息
     * @return 人脸关键点信息
     */
    public FaceKeyPoint getKeyPoint() {
        return keyPoint;
    }


    /**
     * 获取人脸活体信息
     * @return 人脸活体信息
     */
    public FaceLiveness getLiveness() {
        return liveness;
    }


    /**
     * 获取人脸质量信息
     * @return 人脸质量信息
     */
    public FaceQuality getQuality() {
        return quality;
    }

    @Override
    public String toString() {
        return "FaceInfo{" +
                "detected=" + detected +
                ", faceId=" + faceId +
                ", rect=" + rect +
                ", keyPoint=" + keyPoint +
                ", headPose=" + headPose +
                ", quality=" + quality +
                ", liveness=" + liveness +
                ", aligned=" + aligned +
                '}';
    }
}
