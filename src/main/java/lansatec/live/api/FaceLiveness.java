/*
 * Wraps the native liveness library behind a single lazily built instance whose constructor loads
 * the shared libraries. Callers create a detector handle with createDetector, pass it to the frame
 * check, tracking, parameter, sample and reporting calls, and free it with releaseDetector. Most
 * public methods forward straight to CwNativeLive. Native results arrive in one of three forms: an
 * int status, a status fetched afterwards with getLastErrorCode, or a Map whose string keys are
 * unpacked one by one into caller-supplied output objects. Outputs such as FloatParam, IntWrapper,
 * CwFaceErrcode and FaceTrackResult are filled in place, and most methods also return a
 * CwFaceErrcode built from the status.
 */
package lansatec.live.api;

import android.text.TextUtils;

import lansatec.live.define.CwFaceErrcode;

import cn.lansatec.AlignedData;
import cn.lansatec.FaceEyes;
import cn.lansatec.FaceInfo2;
import cn.lansatec.FaceKeypoints;
import cn.lansatec.FacePoint;
import cn.lansatec.FacePose;
import cn.lansatec.FaceRect2;
import cn.lansatec.FaceShape;
import cn.lansatec.FaceTrackResult;
import cn.lansatec.FloatParam;
import cn.lansatec.FrameImage;
import cn.lansatec.IntWrapper;
import cn.lansatec.ScreenCallback;
import cn.lansatec.util.CwUtils;

import app.util2.CommonUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人脸活体检测类
 * 功能：加载活体检测动态库libcloudwalk_live_sdk.so。
 */
public class FaceLiveness {

    /**
     * Set by the constructor only after every library load succeeds, and used by every
     * native-facing method.
     */
    public CwNativeLive nativeApi = null;

    /**
     * Stays null until the first getInstance call finishes building an instance.
     */
    public static FaceLiveness instance = null;

    /**
     * Libraries behind build flags load before lansatec_live_sdk, so keep new dependencies ahead
     * of it. A missing library throws UnsatisfiedLinkError and the constructor fails.
     */
    public FaceLiveness() {
        // Flags are read through isBuildFlagEnabled, so a missing BuildConfig class or field
        // counts as off and skips these loads.
        if (isBuildFlagEnabled("LIBRARY_SHARED")) {
            System.loadLibrary("activeliveness");
            System.loadLibrary("CWFaceDetTrack");
        }
        if (isBuildFlagEnabled("UNION_PAY")) {
            System.loadLibrary("up_sign");
        }
        System.loadLibrary("lansatec_live_sdk");
        nativeApi = new CwNativeLive();

    }

    /**
     * The second null test inside the lock keeps two threads that both saw null from each building
     * an instance. If the constructor throws, instance stays null and the next call tries the
     * library loads again.
     */
    public static FaceLiveness getInstance(){
        if(null == instance){
            synchronized (FaceLiveness.class) {
                if(null == instance){
                    instance = new FaceLiveness();
                }
            }
        }
        return instance;
    }

    /**
     * 校验最佳人脸图像并获取其评分
     * @param stPtr 创建的检测管理句柄指针
     * @param score 图片的评分
     * @return 状态码，无结果时返回-1
     */
    public int verifyBestImage(long stPtr, FloatParam score) {
        // The map carries code and score keys, read with -1 and 0 passed to CwUtils as defaults. A
        // null map returns -1 and leaves score untouched.
        Map<String, Object> dic = (Map<String, Object>) nativeApi.cwVerifyBestImg(stPtr);
        if (null != dic) {
            int code = CwUtils.getIntVal(dic.get("code"), -1);
            float fScore = CwUtils.getFloatVal(dic.get("score"), 0);
            // score may be null, in which case only the code is returned.
            if (null != score){
                score.setValue(fScore);
            }
            return code;
        }
        return -1;
    }

    /**
     * 平台鉴权接口
     * @param stPtr 创建的检测管理句柄指针
     * @param platformToken 平台token
     * @param deviceId 设备id
     * @param mark 设备标识符
     * @param tag 设备变量
     * @return 授权服务状态码，句柄为0时返回20009
     */
    public int checkPlatformAuth(long stPtr, String platformToken, String deviceId, String mark, String tag) {
        // A zero handle returns 20009 without reaching native code.
        if (0 == stPtr) return 20009;
        return nativeApi.checkPlatformAuth(stPtr, platformToken,  deviceId,  mark,  tag);
    }

    /**
     * 创建Detector
     * @param status 输出创建时的错误码
     * @param type 检测管理器配置类型
     * @param res_dir 资源文件夹
     * @param enc_cfg
     * @param sdk_type
     * @param dmk
     * @param qualityDir
     * @param strConfig
     * @param cameraId
     * @param cameraParam
     * @param externalInfo
     * @param eyesCenter
     * @return 检测器句柄
     */
    public long createDetector(CwFaceErrcode status, int type, String res_dir, String enc_cfg,
                                                String sdk_type, String dmk, String qualityDir,
                                                String strConfig, String cameraId,
                                                String cameraParam, String externalInfo, String eyesCenter) {

        // Arguments go through in native parameter order: strConfig into exPath, cameraId into
        // camera, cameraParam into key, externalInfo into platform and eyesCenter into eye.
        long stPtr = nativeApi.cwCreateDetector(type, res_dir,  enc_cfg,
                 sdk_type,  dmk, qualityDir,
                 strConfig,  cameraId,  cameraParam,  externalInfo,  eyesCenter);
        //读取创建时的错误码
        int status_temp = nativeApi.getLastErrorCode();
        // The error code is read right after the create call, before any other native call. status
        // must be non-null because it is always written.
        status.setValue(status_temp);
        return stPtr;
    }

    /**
     * 图像算法检测，获取状态
     * @param stPtr 创建的检测管理句柄指针
     * @param frameImage 图像帧数据
     * @return 返回检测状态，错误码：CwFaceErrcode的getValue()值
     */
    public CwFaceErrcode checkFrame(long stPtr, FrameImage frameImage) {
        // FrameImage fields fill the native slots in order. sequence goes into coord_mapping,
        // bitDepth into stage_flag, index, flags and colorSpace into r, g and b, and scale into
        // alpha.
        int stat = nativeApi.cwCheckFrame(
                stPtr,
                frameImage.data,
                frameImage.height,
                frameImage.stride,
                frameImage.format.getValue(),
                frameImage.angle.getValue(),
                frameImage.mirror.getValue(),
                frameImage.sequence,
                frameImage.bitDepth,
                frameImage.timestamp,
                frameImage.index,
                frameImage.flags,
                frameImage.colorSpace,
                frameImage.scale
        );
        return new CwFaceErrcode(stat);
    }

    /**
     * 获取人脸活体状态
     * @param stPtr 创建的检测管理句柄指针
     * @param frameImage 图像帧数据
     * @param faces 输出的人脸信息数组
     * @param maxFaceNum 最大人脸数
     * @param faceNum 输出的人脸数
     * @param nextStage nextStage
     * @param maxLiveNum maxLiveNum
     * @return 返回参照错误码表，CwFaceErrcode的getValue()值
     */
    public CwFaceErrcode faceDetectTrack(long stPtr, FrameImage frameImage, FaceInfo2[] faces, int maxFaceNum, IntWrapper faceNum, IntWrapper nextStage, int maxLiveNum) {
        // Uses the same field-to-slot order as checkFrame, followed by maxFaceNum as cwFaceMaxNum
        // and maxLiveNum.
        Map<String, Object> dic = (Map<String, Object>) nativeApi.cwFaceDetectTrack(
                stPtr,
                frameImage.data,
                frameImage.height,
                frameImage.stride,
                frameImage.format.getValue(),
                frameImage.angle.getValue(),
                frameImage.mirror.getValue(),
                frameImage.sequence,
                frameImage.bitDepth,
                frameImage.timestamp,
                frameImage.index,
                frameImage.flags,
                frameImage.colorSpace,
                frameImage.scale,
                maxFaceNum,
                maxLiveNum
        );
        // This code is returned only when the map is null; otherwise it is replaced by the map's
        // errcode, which defaults to -1.
        int errCode = nativeApi.getLastErrorCode();
        if (null != dic) {
            String strFormat = null;
            errCode = CwUtils.getIntVal(dic.get("errcode"), -1);
            // faces must have room for nFace entries or the loop throws
            // ArrayIndexOutOfBoundsException. Entries at or past faceNum are left as they were.
            faceNum.value = CwUtils.getIntVal(dic.get("nFace"), 0);
            nextStage.value = CwUtils.getIntVal(dic.get("to_next_stage"), 0);
            for(int i=0; i< (faceNum.value ); ++i) {
                FaceInfo2 faceInfo2 = new FaceInfo2();
                faces[i] = faceInfo2;
                // For i = 1 the prefix is cw_face_1, so the rectangle's x is read from the key
                // cw_face_1_faceRect.x.
                String headName = String.format("cw_face_%d",i);
                strFormat = String.format("%s_%s",headName,"detected");
                // trackId is read from the detected key and frameIndex from the faceId key.
                faceInfo2.trackId = CwUtils.getIntVal(dic.get(strFormat), 0);
                strFormat = String.format("%s_%s",headName,"faceId");
                faceInfo2.frameIndex = CwUtils.getIntVal(dic.get(strFormat), 0);
                //人脸坐标
                FaceRect2 faceRect2 = new FaceRect2();
                faceInfo2.rect = faceRect2;
                strFormat = String.format("%s_%s",headName,"faceRect.x");
                faceRect2.left = CwUtils.getIntVal(dic.get(strFormat),0);
                strFormat =String.format("%s_%s",headName,"faceRect.y");
                faceRect2.top = CwUtils.getIntVal(dic.get(strFormat),0);
                // right and bottom receive the reported width and height values as they stand.
                strFormat = String.format("%s_%s",headName,"faceRect.width");
                faceRect2.right = CwUtils.getIntVal(dic.get(strFormat),0);
                strFormat = String.format("%s_%s",headName,"faceRect.height");
                faceRect2.bottom = CwUtils.getIntVal(dic.get(strFormat),0);

                //脸上关键点
                FaceKeypoints keypt = new FaceKeypoints();
                faceInfo2.keypoints = keypt;
                strFormat = String.format("%s_%s",headName,"keypt.keyptScore");
                keypt.score = CwUtils.getFloatVal(dic.get(strFormat), 0);
                strFormat = String.format("%s_%s",headName,"keypt.nkeypt");
                keypt.state = CwUtils.getIntVal(dic.get(strFormat),0);
                // Only face 0 gets a points array; later faces keep whatever points a new
                // FaceKeypoints holds.
                if (0==i) {
                    //仅第一张人脸回传关键点坐标
                    strFormat = String.format("%s_%s",headName,"keypt.points");
                    // StringBuilder turns a missing value into the text null, which is non-empty
                    // and has no comma, so the result is a one-element array holding null. The
                    // input 10.5,20;30,40 gives the points (10.5, 20) and (30, 40).
                    strFormat = new StringBuilder("").append(dic.get(strFormat)).toString();
                    FacePoint[] keyptPoint2s = null;
                    if (!TextUtils.isEmpty(strFormat) ){
                        String[] points = strFormat.split(";");
                        if (null != points && points.length > 0) {
                            keyptPoint2s = new FacePoint[points.length];
                            for (int idx = 0; idx < points.length; ++idx) {
                                String[] point = points[idx].split(",");
                                // A piece with fewer than two comma parts leaves a null slot, so
                                // the array length counts pieces rather than valid points. Parts
                                // after the second are ignored.
                                if (null != point && point.length >= 2) {
                                    float x = CwUtils.getFloatVal(point[0], 0);
                                    float y = CwUtils.getFloatVal(point[1], 0);
                                    keyptPoint2s[idx] = new FacePoint(x, y);
                                }
                            }
                        }
                    }
                    keypt.points = keyptPoint2s;
                }

                //脸角度
                FaceEyes headPose = new FaceEyes();
                faceInfo2.eyes = headPose;
                strFormat = String.format("%s_%s",headName,"headPose.pitch");
                headPose.pitch = CwUtils.getFloatVal(dic.get(strFormat), 0);
                strFormat = String.format("%s_%s",headName,"headPose.roll");
                headPose.roll = CwUtils.getFloatVal(dic.get(strFormat), 0);
                strFormat = String.format("%s_%s",headName,"headPose.yaw");
                headPose.yaw = CwUtils.getFloatVal(dic.get(strFormat), 0);

                //对齐后的人脸图像
                AlignedData faceAligned = new AlignedData();
                faceInfo2.angles = faceAligned;
                strFormat = String.format("%s_%s",headName,"faceAligned.nChannels");
                faceAligned.channels = CwUtils.getIntVal(dic.get(strFormat), 0);
                strFormat = String.format("%s_%s",headName,"faceAligned.width");
                faceAligned.width = CwUtils.getIntVal(dic.get(strFormat),0);
                strFormat = String.format("%s_%s",headName,"faceAligned.height");
                faceAligned.height = CwUtils.getIntVal(dic.get(strFormat),0);
                strFormat = String.format("%s_%s",headName,"faceAligned.data");
                // A value that is not a byte array throws ClassCastException, and a missing key
                // leaves data null.
                faceAligned.data = (byte[])dic.get(strFormat);

                //质量分数
                FaceShape landmarks = new FaceShape();
                faceInfo2.shape = landmarks;
                // Quality scores are read by CommonUtils.fillFaceQuality using the same cw_face_i
                // prefix.
                CommonUtils.fillFaceQuality(dic,headName,landmarks);

                //人脸活体
                FacePose liveness = new FacePose();
                faceInfo2.pose = liveness;
                // Liveness keys map to FacePose fields as follows: timeStamp to timestamp, video
                // to yaw, paper to pitch, border to roll, mask to blur, card to brightness, mask3d
                // to contrast and liveness_confidence to sharpness.
                strFormat = String.format("%s_%s",headName,"liveness.timeStamp");
                liveness.timestamp = CwUtils.getLongVal(dic.get(strFormat), 0);
                strFormat = String.format("%s_%s",headName,"liveness.video");
                liveness.yaw = CwUtils.getFloatVal(dic.get(strFormat), 0);
                strFormat =String.format("%s_%s",headName,"liveness.paper");
                liveness.pitch = CwUtils.getFloatVal(dic.get(strFormat), 0);
                strFormat = String.format("%s_%s",headName,"liveness.border");
                liveness.roll = CwUtils.getFloatVal(dic.get(strFormat), 0);
                strFormat =String.format("%s_%s",headName,"liveness.mask");
                liveness.blur = CwUtils.getFloatVal(dic.get(strFormat), 0);
                strFormat = String.format("%s_%s",headName,"liveness.card");
                liveness.brightness = CwUtils.getFloatVal(dic.get(strFormat), 0);
                strFormat = String.format("%s_%s",headName,"liveness.mask3d");
                liveness.contrast = CwUtils.getFloatVal(dic.get(strFormat), 0);
                strFormat = String.format("%s_%s",headName,"liveness.liveness_confidence");
                liveness.sharpness = CwUtils.getFloatVal(dic.get(strFormat), 0);
            }
        }
        return new CwFaceErrcode(errCode);
    }

    /**
     * 该接口用于获取各项配置参数
     * @param stPtr 创建的检测管理句柄指针
     * @param param 查询参数
     * @param value 输出的参数值
     * @return 通过CwFaceErrcode的getValue()获取状态码，失败时返回null
     */
    public CwFaceErrcode getParam(long stPtr, String param, FloatParam value) {
        // A null value returns null before any native call.
        if(null == value){
            return null;
        }
        float detectResultValue = nativeApi.cwGetParam(stPtr, param);
        int status = nativeApi.getLastErrorCode();
        // Any nonzero status returns null and leaves value unchanged, so a non-null result always
        // holds status 0.
        if (status == 0) {
            value.setValue(detectResultValue);
        } else {
            return null;
        }
        return new CwFaceErrcode(status);
    }

    /**
     * 该接口用于获取二次屏摄检测状态接口
     * @param detector 检测管理器
     * @param images 数组的数据
     * @param screenCallback   结果回调函数
     * @return 通过CwFaceErrcode的getValue()获取状态码;
     */
    public CwFaceErrcode screenCheck(long detector, List<FrameImage> images, ScreenCallback screenCallback) {
        // A zero detector or null list returns null without a native call, while an empty list
        // still calls native code with count 0.
        if (0 == detector || null == images) return null;

        Map<String, Object> dic = new HashMap<>();
        dic.put("count", images.size());
        for (int i = 0; i < images.size(); ++i) {
            FrameImage image = images.get(i);
            // Keys use the image index as a prefix, so image 2's bytes go under 2_data. The width
            // key holds height, height holds stride, coordMap holds sequence, stageflag holds
            // bitDepth, r, g and b hold index, flags and colorSpace, and alpha holds scale,
            // matching checkFrame's slot order.
            dic.put(String.format("%d_%s", i,"data"),     image.data);
            dic.put(String.format("%d_%s", i,"width"),    image.height);
            dic.put(String.format("%d_%s", i,"height"),   image.stride);
            dic.put(String.format("%d_%s", i,"format"),    image.format.getValue());
            dic.put(String.format("%d_%s", i,"angle"),    image.angle.getValue());
            dic.put(String.format("%d_%s", i,"mirror"),   image.mirror.getValue());
            dic.put(String.format("%d_%s", i,"coordMap"), image.sequence);
            dic.put(String.format("%d_%s", i,"stageflag"),    image.bitDepth);
            dic.put(String.format("%d_%s", i,"timestamp"),    image.timestamp);
            dic.put(String.format("%d_%s", i,"r"),         image.index);
            dic.put(String.format("%d_%s", i,"g"),         image.flags);
            dic.put(String.format("%d_%s", i,"b"),         image.colorSpace);
            dic.put(String.format("%d_%s", i,"alpha"),        image.scale);
        }

        Map<String, Object> temp = (Map<String, Object>)nativeApi.cwScreenCheck(detector, dic);
        if (null != temp) {
            // check_passed 0 reports false and 1 reports true; any other value, including the -1
            // default, fires no callback. errcode defaults to -1.
            int errcode = CwUtils.getIntVal(temp.get("errcode"), -1);
            int stage = CwUtils.getIntVal(temp.get("check_passed"), -1);
            if (0 == stage) {
                screenCallback.onResult(false);
            }
            if(1 == stage){
                screenCallback.onResult(true);
            }
            return new CwFaceErrcode(errcode);
        }
        // A null native result returns null and skips the callback.
        return null;
    }

    /**
     * 此接口用于获取版本信息
     * @param detector 检测管理器
     * @return 返回库的版本信息
     */
    public String getVersionInfo(long detector) { return nativeApi.cwGetVersionInfo(detector);}

    /**
     * 此接口用于获取上传后台的信息
     * @param detector 检测管理器
     * @param status    错误码信息，调用后写入最新错误码
     * @param status_temp 传入的错误码
     * @param holdUp 浮点参数
     * @param dicParamJson   参数字符串
     * @param dicParamLength 整型参数
     * @return  去掉换行后的返回字符串，检测管理器为0时返回null
     */
    public String infoToBackend(long detector, CwFaceErrcode status, int status_temp, float holdUp, String dicParamJson, int dicParamLength) {
        if(0 == detector) return null;
        // status is read as input first, giving on_finished 0 when it holds 0 and 1 otherwise, and
        // is then overwritten with the native error code. status_temp fills errcode, holdUp fills
        // exposure, dicParamJson fills platform_secret and dicParamLength fills index.
        String str = nativeApi.cwInfoToTheBackend(detector, status_temp,holdUp,dicParamJson,dicParamLength,status.getValue()==0?0:1);
        status.setValue( nativeApi.getLastErrorCode());
        if(!TextUtils.isEmpty(str)) {
            // All CR and LF characters are removed, so ab followed by CRLF, cd and LF becomes
            // abcd. A null or empty string is returned as is.
            str = str.replaceAll("\r\n|\r|\n","");
        }
        return str;
    }

    /**
     * sm4加密接口
     * @param data 需要加密的数据
     * @param strKey 加密秘钥
     * @return 返回加密后的数据
     */
    public String sm4Encrypt(String data, String strKey) {
        return nativeApi.cwSm4Enc(data, strKey);
    }

    /**
     * 日志生成开关接口
     * @param detector 检测管理器
     * @param IS 生成日志开关 true=开启，false=关闭
     * @param LogDir 日志生成地址
     * @param logMode 日志模式
     */
    public void setLogging(long detector, boolean IS, String LogDir, boolean logMode) {
        // The detector-level log and image-dump setting is applied first, then the same flag
        // switches the library-wide logger.
        nativeApi.setLogAndSaveImage(detector, IS, LogDir, logMode);
        nativeApi.enableLogger(IS);
    }

    /**
     * 该接口用于设置各项配置参数
     * @param stPtr 创建的检测管理句柄指针
     * @param param 参数名
     * @param value 要设置的参数值
     * @return 通过CwFaceErrcode的getValue()获取状态码，value为null时返回null
     */
    public CwFaceErrcode setParam(long stPtr, String param, FloatParam value) {
        if (null == value) {
            return null;
        }
        // The status comes from cwSetParam's return value, not from getLastErrorCode.
        int status = nativeApi.cwSetParam(stPtr, param, value.getValue());
        return new CwFaceErrcode(status);
    }

    /**
     * 该接口用于检测器的释放
     * @param stPtr 创建的检测管理句柄指针
     */
    public void releaseDetector(long stPtr) {
        // Frees the native detector created by createDetector for this handle.
        nativeApi.cwReleaseDetector(stPtr);
    }

    /**
     * 获取活体检测图
     * @param stPtr 创建的检测管理句柄指针
     * @param sampleType 样本类型
     * @param res 结果检测图
     * @param targetType 目标类型
     * @param coordMapping 坐标映射参数
     * @return 返回检测状态码，状态码：CwFaceErrcode的getValue()值
     */
    public CwFaceErrcode getLivingImageSample(long stPtr, int sampleType, FaceTrackResult res, int targetType, int coordMapping) {
        // sampleType goes into the native index slot, targetType into datType and coordMapping
        // into flag.
        Map<String, Object> dic = (Map<String, Object>) nativeApi.cwGetLivingImageSample(stPtr, sampleType,targetType, coordMapping );
        int status = nativeApi.getLastErrorCode();
        // A null res skips unpacking, but the native status is still returned.
        if (null != dic && null != res) {
            // Each key fills the field named on its line as written: nChannels fills frameHeight,
            // width fills faceCount, height fills frameWidth, faceId fills rectX and rect_x fills
            // rectY, and so on through nkeypt into status.
            res.frameHeight = CwUtils.getIntVal(dic.get("nChannels"), 0);
            res.faceCount = CwUtils.getIntVal(dic.get("width"), 0);
            res.frameWidth = CwUtils.getIntVal(dic.get("height"), 0);
            // data must be a byte array and enc_data a String, or the casts throw
            // ClassCastException.
            res.imageData = (byte[])dic.get(String.format("data"));
            res.name = (String)dic.get(String.format("enc_data"));

            res.timestamp = (long)CwUtils.getLongVal(dic.get(String.format("timestamp")), 0);
            res.confidence = CwUtils.getFloatVal(dic.get("pitch"), 0);
            res.sharpness = CwUtils.getFloatVal(dic.get("roll"), 0);
            res.quality = CwUtils.getFloatVal(dic.get("yaw"), 0);
            res.rectX = CwUtils.getIntVal(dic.get("faceId"), 0);
            res.rectY = CwUtils.getIntVal(dic.get("rect_x"), 0);
            res.rectW = CwUtils.getIntVal(dic.get("rect_y"), 0);
            res.rectH = CwUtils.getIntVal(dic.get("rect_width"), 0);
            res.trackState = CwUtils.getIntVal(dic.get("rect_height"), 0);
            res.errorCode = CwUtils.getIntVal(dic.get("stage"), 0);
            res.modelVersion = CwUtils.getIntVal(dic.get("r"), 0);
            res.detectCount = CwUtils.getIntVal(dic.get("g"), 0);
            res.frameNo = CwUtils.getIntVal(dic.get("b"), 0);
            res.score = CwUtils.getFloatVal(dic.get("alpha"), 0);
            res.liveness = CwUtils.getFloatVal(dic.get("keypoint_score"), 0);
            res.status = CwUtils.getIntVal(dic.get("nkeypt"), 0);
            String strFormat = String.format("keypoints");
            strFormat = new StringBuilder("").append(dic.get(strFormat)).toString();
            FacePoint[] keyptPoint2s = null;
            // At least one semicolon is required, so a single point such as 3,4 or a missing key
            // (the text null) leaves keyPoints null. The input 1,2;3,4 gives two points.
            if (!TextUtils.isEmpty(strFormat) && -1 != strFormat.indexOf(";")) {
                String[] points = strFormat.split(";");
                if(null !=  points && points.length > 0){
                    keyptPoint2s = new FacePoint[points.length];
                    for(int i=0; i<points.length; ++i){
                        String[] point = points[i].split(",");
                        if(null != point && point.length >= 2){
                            float x = CwUtils.getFloatVal(point[0], 0);
                            float y = CwUtils.getFloatVal(point[1], 0);
                            keyptPoint2s[i] = new FacePoint(x, y);
                        }
                    }
                }
            }
            res.keyPoints = keyptPoint2s;
            FaceShape shape = new FaceShape();
            res.landmarks = shape;
            String strPre = "";
            // Passes an empty prefix, where faceDetectTrack passes cw_face_i.
            CommonUtils.fillFaceQuality(dic,strPre,shape);
        }
        return new CwFaceErrcode(status);
    }

    /**
     * Loads BuildConfig through the system class loader and reads the named field. Any exception,
     * including a missing class or field, a null value failing to unbox or a non-Boolean value
     * failing the cast, yields false.
     */
    public final boolean isBuildFlagEnabled(String flagName) {
        try {
            Class<?> buildConfig = ClassLoader.getSystemClassLoader().loadClass("cn.lansatec.libproject.BuildConfig");
            Field field = buildConfig.getDeclaredField(flagName);
            field.setAccessible(true);
            return (Boolean) field.get(buildConfig);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Forwards the reset for this handle straight to native code, with no check on the handle.
     */
    public void resetLivenessTarget(long stPtr){
        nativeApi.resetLivenessTarget(stPtr);
    }
}
