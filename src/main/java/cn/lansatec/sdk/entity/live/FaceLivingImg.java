/*
 * Holds one face snapshot taken from a FaceTrackResult. It keeps the raw image bytes, a text
 * field, sizes, head angles, key points, the face box, a stage and quality. The constructor copies
 * result fields by position rather than by name, then builds a FaceKeyPoint and a FaceQuality from
 * the copied values. getClipFaceData decodes the stored bytes, crops around the face box and
 * re-encodes them as JPEG.
 */
package cn.lansatec.sdk.entity.live;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.lansatec.FacePoint;
import cn.lansatec.FaceShape;
import cn.lansatec.FaceTrackResult;
import cn.lansatec.util.ImgUtil;

import java.util.Locale;

/**
 * 人脸抓拍图片信息
 */
public class FaceLivingImg {

    //人脸截图原始图数据
    public byte[] data;

    //数据内容
    public String encData;

    //图像宽度
    public int width;

    //图像高度
    public int height;

    //通道数
    public int channels;

    //所占用的关键点个数
    public int keyPointCount;

    //关键点置信度
    public float keypointScore;

    //人脸姿态角度
    public float pitch;
    public float yaw;
    public float roll;

    //人脸信息
    public int faceId;
    public int rectX;
    public int rectY;
    public int rectWidth;
    public int rectHeight;

    //时间戳
    public long timestamp;

    //人脸关键点信息
    public FaceKeyPoint keyPoint;

    //人脸质量分
    public FaceQuality quality;


    public int stage;
    public FaceShape rawQuality;

    public FaceLivingImg(FaceTrackResult result) {
        if (null != result){
            // Each field here comes from a differently named result field; for example, width
            // comes from faceCount, and the box origin from rectY and rectW. Keep these pairs in
            // line with how FaceTrackResult is filled.
            data  = result.imageData;
            encData  = result.name;
            width  = result.faceCount;
            height  = result.frameWidth;
            channels  = result.frameHeight;
            FacePoint[] keyPoints = result.keyPoints;
            timestamp = result.timestamp;
            //人脸姿态角度
            pitch  = result.confidence;
            yaw  = result.quality;
            roll  = result.sharpness;

            // The chained assignments store status and liveness both in fields and in locals,
            // which are used below to build keyPoint.
            int nkeypt = keyPointCount = result.status;
            float keypoint_score = keypointScore = result.liveness;

            faceId = result.rectX;
            rectX = result.rectY;
            rectY = result.rectW;
            rectWidth = result.rectH;
            rectHeight = result.trackState;

            stage = result.errorCode;
            rawQuality = result.landmarks;

            // When status is 0 or less, keyPoint's arrays stay null and its string form is empty.
            keyPoint = new FaceKeyPoint(keyPoints, nkeypt, keypoint_score);
            quality = new FaceQuality(rawQuality);

        }
    }


    /**
     * 按人脸框裁剪原图并压缩为 JPEG 数据
     * @param quality 压缩质量
     * @return 裁剪后的人脸图片数据，失败时为 null
     */
    public byte[] getClipFaceData(int quality){
        // Any exception while decoding, cropping or encoding makes this return null. The data must
        // be an encoded image that BitmapFactory can read.
        try {
            if(data == null){
                return null;
            }
            Bitmap faceBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            // Uses the same factors as FaceDetectFrame.getFaceBitmap, with rectX and rectY as the
            // box origin.
            Bitmap faceClipBitmap = ImgUtil.cwClipBitmap(faceBitmap, rectX,
                    rectY, rectWidth, rectHeight, 1.5F, 1.8F, null);

            byte[] faceClipData = ImgUtil.bitmapToByte(faceClipBitmap, Bitmap.CompressFormat.JPEG, quality);

            // Both bitmaps are recycled only after encoding, since just the JPEG bytes leave this
            // method. Recycling earlier would hand bitmapToByte a recycled bitmap.
            faceBitmap.recycle();
            faceClipBitmap.recycle();

            return faceClipData;

        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 人脸截图原始图数据
     * @return 人脸截图原始图数据
     */
    public byte[] getData() {
        return data;
    }

    public String getEncData() {
        return encData;
    }

    /**
     * 人脸截图数据ID
     * @return 人脸截图数据ID
     */
    public int getFaceId() {
        return faceId;
    }


    /**
     * 图像高度
     * @return 图像高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 获取图片数据
     * @return 图片数据
     */
    public byte[] getJpgData(int quality){
        // Ignores quality and returns the stored bytes unchanged.
        return data;
    }


    /**
     * 人脸关键点信息
     * @return 人脸关键点信息
     */
    public FaceKeyPoint getKeyPoint() {
        return keyPoint;
    }


    /**
     * 返回关键点信息，后接俯仰、摇头、翻滚角度
     * @return 关键点信息
     */
    public String getKeyPointStr() {

        // Appends pitch, yaw and roll with six decimals. A key point string 1.0,2.0,0.500000 with
        // angles 10, -5 and 0 gives 1.0,2.0,0.500000,10.000000,-5.000000,0.000000. This throws
        // NullPointerException when keyPoint is null, which happens after a null constructor
        // argument.
        return String.format(Locale.CHINA, "%s,%f,%f,%f", keyPoint.getKeyPointStr(), pitch, yaw, roll);
    }


    /**
     * 关键点置信度
     * @return 置信度
     */
    public float getKeypoint_score(){
        return keypointScore;
    }


    /**
     * 所占用的关键点个数
     * @return 关键点个数
     */
    public int getNkeypt(){
        return keyPointCount;
    }

    /**
     * 返回一个 float 值，该值表示俯仰角度
     * @return 俯仰角度
     */
    public float getPitch(){
        return pitch;
    }
    /**
     * 图片质量分
     *
     * @return 图片质量分
     */
    public FaceQuality getQuality() {
        return quality;
    }


    /**
     * 人脸框的高
     * @return 人脸框的高
     */
    public int getRect_height(){
        return rectHeight;
    };


    /**
     * 人脸框的宽
     * @return 人脸框的宽
     */
    public int getRect_width(){
        return rectWidth;
    };


    /**
     * 人脸框左上角 x
     * @return 人脸框左上角 x
     */
    public int getRect_x(){
        return rectX;
    }


    /**
     * 人脸框左上角 y
     * @return 人脸框左上角 y
     */
    public int getRect_y(){
        return rectY;
    }


    /**
     * 返回一个 float 值，该值表示翻滚角度
     * @return 翻滚角度
     */
    public float getRoll(){
        return roll;
    }


    /**
     * 阶段
     * @return 阶段
     */
    public int getStage() {
        return stage;
    }


    /**
     * 时间戳
     * @return 抓拍时间
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 图像宽度
     * @return 图像宽度
     */
    public int getWidth() {
        return width;
    }


    /**
     * 返回一个 float 值，该值表示摇头角度
     * @return 摇头角度
     */
    public float getYaw(){
        return yaw;
    }


    /**
     * 通道数
     * @return 通道数
     */
    public int getnChannels(){
        return channels;
    }

    /**
     * 人脸截图原始图数据
     * @param data 人脸截图原始图数据
     */
    public void setData(byte[] data) {
        this.data = data;
    }
}
