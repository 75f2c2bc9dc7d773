/*
 * Carries one camera frame into face detection. It holds the raw bytes, size, mirror, format,
 * angle, ops, stage, face limit and optional RGB values, and gets a timestamp when built. After
 * detection a caller may attach a FaceRect with setFaceRect. getPreviewBitmap turns the bytes into
 * a bitmap and rotates and mirrors it per angle and mirror, and getFaceBitmap crops the face out
 * of that result. All fields are public and mutable, so the setters and direct writes do the same
 * thing.
 */
package cn.lansatec.sdk.entity.live;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import cn.lansatec.sdk.entity.CwFrame;
import cn.lansatec.util.ImgUtil;

/**
 * Extends CwFrame, whose timestamp field and setTimestamp the constructors use.
 */
public class FaceDetectFrame extends CwFrame {
    /**
     * 帧图像数据
     */
    public byte[] data;

    /**
     * 帧数据长度
     */
    public int dataLength;

    /**
     * 帧宽
     */
    public int width;

    /**
     * 镜像
     */
    public int mirror;

    /**
     * 帧高
     */
    public int height;

    /**
     * 格式
     */
    public int format;

    /**
     * 角度
     */
    public int angle;

    public int ops;

    /**
     * 阶段
     */
    public int stage;

    /**
     * 返回帧中最多可检测的人脸个数
     */
    public int maxFaceNum;

    /**
     * R值
     */
    public int red;

    /**
     * G值
     */
    public int green;

    /**
     * B值
     */
    public int blue;

    /**
     * 人脸框
     */
    public FaceRect faceRect;

    public FaceDetectFrame(byte[] data, int dataLen, int width, int height, int mirror,
                           int format, int angle, int ops, int stage, int maxFaceNum, int r, int g, int b){
        this.data = data;
        // Stores (current millis minus the inherited timestamp at this point) modulo 1,000,000,
        // plus 1. A non-negative difference therefore yields 1 to 1,000,000; for example, a
        // difference of 2,345,678 gives 345,679.
        this.setTimestamp((System.currentTimeMillis() - this.timestamp)%1000000L+1);
        this.dataLength = dataLen;
        this.width = width;
        this.height = height;
        this.mirror = mirror;
        this.format = format;
        this.angle = angle;
        this.ops = ops;
        this.stage = stage;
        this.maxFaceNum = maxFaceNum;
        this.red = r;
        this.green = g;
        this.blue = b;
    }
    /**
     * Same as the first constructor but leaves red, green and blue at 0.
     */
    public FaceDetectFrame(byte[] data, int dataLen, int width, int height, int mirror,
                           int format, int angle, int ops, int stage, int maxFaceNum){
        this.data = data;
        this.setTimestamp((System.currentTimeMillis() - this.timestamp)%1000000L+1L);
        this.dataLength = dataLen;
        this.width = width;
        this.height = height;
        this.mirror = mirror;
        this.format = format;
        this.angle = angle;
        this.ops = ops;
        this.stage = stage;
        this.maxFaceNum = maxFaceNum;
    }

    /**
     * 获取人脸框坐标
     * @return 人脸框
     */
    public FaceRect getFaceRect() {
        return faceRect;
    }

    /**
     * 设置人脸框
     * @param faceRect 人脸框
     */
    public FaceDetectFrame setFaceRect(FaceRect faceRect) {
        this.faceRect = faceRect;
        return this;
    }

    public int getAngle() {
        return angle;
    }

    public int getB() {
        return blue;
    }

    public byte[] getData() {
        return data;
    }

    public int getDataLength() {
        return dataLength;
    }

    /**
     * Returns null when there is no rect, when the rect is empty, or when no preview bitmap was
     * built. The crop runs on the rotated, mirrored preview, so the rect is read in that
     * transformed image's coordinates.
     */
    public Bitmap getFaceBitmap() {
        if (null == faceRect || faceRect.isEmpty()){
            return null;
        }
        Bitmap bitmap = this.getPreviewBitmap();
        if(bitmap == null){
            return null;
        }
        // The factors 1.5F and 1.8F match those in FaceLivingImg.getClipFaceData, so both calls
        // crop alike only while the pairs stay equal.
        return ImgUtil.cwClipBitmap(bitmap, faceRect.getX(), faceRect.getY(), faceRect.getWidth(), faceRect.getHeight(), 1.5F, 1.8F, null);
    }

    public int getFormat() {
        return format;
    }

    public int getG() {
        return green;
    }

    public int getHeight() {
        return height;
    }

    public int getMaxFaceNum() {
        return maxFaceNum;
    }

    public int getMirror() {
        return mirror;
    }

    public int getOps() {
        return ops;
    }

    /**
     * Decodes with the width and height fields and the fixed value 17, not the format field. It
     * then applies the rotation first and the mirror second.
     */
    public Bitmap getPreviewBitmap() {


        Bitmap bitmap = ImgUtil.yuv2Img(this.data, 17, this.width, this.height, 100);

        Matrix matrix = new Matrix();

        // Angle 1, 2 and 3 give 90, 180 and 270 degrees; 0 and any other value give no rotation.
        switch (angle){
            case 1:
                matrix.setRotate(90.0F);
                break;
            case 2:
                matrix.setRotate(180.0F);
                break;
            case 3:
                matrix.setRotate(270.0F);
                break;
            case 0:
            default:
                matrix.setRotate(0);
                break;

        }

        // postScale is concatenated after the rotation, so the flip acts on the axes of the
        // already rotated image. Mirror 0 and any value above 3 give no flip.
        switch (mirror){
            case 1:
                matrix.postScale(-1.0F, 1.0F);//镜像水平翻转
                break;
            case 2:
                matrix.postScale(1.0F, -1.0F);//镜像垂直翻转
                break;
            case 3:
                matrix.postScale(-1.0F, -1.0F);//镜像水平垂直翻转
                break;
            default:
                break;
        }

        // Builds a new bitmap from the whole source with the matrix and bilinear filtering. With
        // angle 1 or 3 the sides swap, so a 640x480 frame becomes 480x640.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public int getR() {
        return red;
    }

    public int getStage() {
        return stage;
    }

    public int getWidth() {
        return width;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setB(int blue) {
        this.blue = blue;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setG(int green) {
        this.green = green;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMaxFaceNum(int maxFaceNum) {
        this.maxFaceNum = maxFaceNum;
    }

    public void setMirror(int mirror) {
        this.mirror = mirror;
    }

    public void setOps(int ops) {
        this.ops = ops;
    }

    public void setR(int red) {
        this.red = red;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    @Override
    public String toString() {
        return "FaceDetectFrame{" +
                ", dataLength=" + dataLength +
                ", width=" + width +
                ", height=" + height +
                ", mirror=" + mirror +
                ", format=" + format +
                ", angle=" + angle +
                ", ops=" + ops +
                ", stage=" + stage +
                ", maxFaceNum=" + maxFaceNum +
                ", faceRect=" + faceRect +
                ", r=" + red +
                ", g=" + green +
                ", b=" + blue +
                '}';
    }
}
