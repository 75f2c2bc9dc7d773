package cn.lansatec.libproject.entity;

import cn.lansatec.sdk.entity.live.FaceDetectFrame;

import java.util.HashMap;

/**
 * What a liveness check collected, for the host to verify on its server: the SDK's result string
 * (encrypted when CwLiveConfig.encryptType asks for it), the best face image and its crop, the
 * frames kept per action, and the keys and digests of the encryption.
 */
public class LiveInfo {
    public final String result;
    public final String ascImgInfo;
    public final String encData;
    public final byte[] bestFace;
    public final byte[] clipBestFace;
    /**
     * The only field that isn't final; the rest are fixed at construction.
     */
    public byte[] video;
    /**
     * The maps are stored as passed, not copied, so later changes by the caller show through here.
     */
    public final HashMap<Integer, FaceDetectFrame> faceFrames;
    public final HashMap<Integer, FaceDetectFrame> actionFrames;
    /**
     * Key and digest values exactly as produced with the result, for the host's server to check.
     */
    public final String hMac;
    public final String encWorkKey;
    public final String publicKeyIndex;
    public final String sm3;

    public LiveInfo(String result, String ascImgInfo, String encData, byte[] bestFace, byte[] clipBestFace,
                    byte[] video, HashMap<Integer, FaceDetectFrame> faceFrames,
                    HashMap<Integer, FaceDetectFrame> actionFrames, String hMac, String encWorkKey,
                    String publicKeyIndex, String sm3) {
        this.result = result;
        this.ascImgInfo = ascImgInfo;
        this.encData = encData;
        this.bestFace = bestFace;
        this.clipBestFace = clipBestFace;
        this.video = video;
        this.faceFrames = faceFrames;
        this.actionFrames = actionFrames;
        this.hMac = hMac;
        this.encWorkKey = encWorkKey;
        this.publicKeyIndex = publicKeyIndex;
        this.sm3 = sm3;
    }
}
