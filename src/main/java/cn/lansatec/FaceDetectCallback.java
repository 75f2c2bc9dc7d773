/*
 * Callback receiving one face detection result: timestamp, face count, status, per-face info and
 * frame.
 */
package cn.lansatec;

import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;

/**
 * 人脸算法结果
 */
public interface   FaceDetectCallback {

    void onFaceDetect(int timestamp, int faceNum, int status ,FaceInfo[] mFaceInfoArr, FaceDetectFrame frame);


}
