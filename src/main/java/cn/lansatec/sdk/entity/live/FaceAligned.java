/*
 * Wraps an AlignedData result by copying its byte array and its width and height into public
 * fields read by getters; FaceInfo builds one per face.
 */
package cn.lansatec.sdk.entity.live;

import cn.lansatec.AlignedData;

/**
 * 人脸对齐数据
 */
public class FaceAligned {
    //人脸抠图数据
    public byte[] data;
    //人脸宽度
    public int width;
    //人脸高度
    public int height;

    /**
     * A null argument leaves data null and both sizes 0. toString then prints the Chinese
     * placeholder instead of an array length.
     */
    public FaceAligned(AlignedData aligned) {
        if (null != aligned){
            // Keeps the same array reference, not a copy, so later writes to it show on both
            // sides.
            this.data = aligned.data;
            this.width = aligned.width;
            this.height = aligned.height;
        }
    }

    /**
     * 获取人脸抠图数据
     * @return 人脸抠图数据
     */
    public byte[] getData() {
        return data;
    }


    /**
     * 获取人脸高度
     * @return 人脸高度
     */
    public int getHeight() {
        return height;
    }


    /**
     * 获取人脸宽度
     * @return 人脸宽度
     */
    public int getWidth() {
        return width;
    }


    @Override
    public String toString() {
        return "FaceAligned{" +
                "faceAlignedData=" + (data != null ? data.length : "空") +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
