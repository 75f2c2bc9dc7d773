/*
 * Drives liveness detection. The view pushes camera frames in, the FaceDetector processes them and
 * answers through onFaceDetect, and onResult counts native errors. onFaceDetect maps detector
 * codes to view tips or attacks and, on code 1, hands off to handleActionResult. That method
 * counts down remainingActions and, at zero, builds the backend result string, encrypts it
 * according to build version and encryption type, and delivers a LiveInfo. pushFrame forwards
 * nothing until start sets detecting, and releaseSdk nulls config, view and faceSdk, so it has to
 * come last.
 */
package cn.lansatec.libproject.live;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import lansatec.live.define.CwFaceErrcode;

import cn.lansatec.FaceDetectCallback;
import cn.lansatec.FaceDetector;
import cn.lansatec.FrameImage;
import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.VersionUtil;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.entity.LiveInfo;
import cn.lansatec.libproject.util.HuaXiaProcessor;
import cn.lansatec.ResultCallback;
import cn.lansatec.ScreenCallback;
import cn.lansatec.Sm2Util;
import cn.lansatec.Sm3Util;
import cn.lansatec.Sm4Util;
import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;
import cn.lansatec.sdk.entity.live.FaceLivingImg;
import cn.lansatec.sdk.entity.live.FaceRect;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.RootUtil;
import cn.lansatec.util.Util;
import cn.keyou.ssm.client.Algorithm;
import cn.keyou.ssm.client.AsymmetricKey;
import cn.keyou.ssm.client.Envelope;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bouncycastle.util.encoders.Hex;

public class LivePresenter implements LiveContract.LiveContractPresenter, FaceDetectCallback, ResultCallback {

    public CwLiveConfig config;
    public FaceDetector faceSdk;
    /**
     * Gate for pushFrame: set by start, cleared by stop.
     */
    public volatile boolean detecting;
    /**
     * Successful actions still needed before the final verification runs; for example, an action
     * count of 2 with a nonzero flash type gives 2 + 1 + 1 = 4.
     */
    public volatile int remainingActions;
    /**
     * Action code stamped into each pushed frame and used by onFaceDetect to choose tips; stop
     * sets it to 0 and start(-1) sets it to 8.
     */
    public volatile int currentAction;
    /**
     * Tip frames keyed by action code; LinkedHashMap keeps the order in which actions were first
     * reached, and a repeated action replaces its earlier frame.
     */
    public final HashMap<Integer, FaceDetectFrame> faceFrames = new LinkedHashMap<>(8);
    /**
     * Frames from successful actions, keyed the same way; actions 1 and 512 are never stored here.
     */
    public final HashMap<Integer, FaceDetectFrame> actionFrames = new LinkedHashMap<>(8);
    public Context context;
    public LiveContract.LiveContractView view;
    /**
     * Armed by each start so that onFaceDetect stores at most one tip frame per start;
     * getAndSet(false) claims it atomically.
     */
    public final AtomicBoolean captureRequested = new AtomicBoolean(false);
    /**
     * When true, onFaceDetect only forwards face boxes to the view and evaluates nothing else;
     * start(-1) sets it.
     */
    public volatile boolean stopped;

    /**
     * Detection mode packed into every FaceDetectFrame; setDetectMode changes it for frames pushed
     * afterwards.
     */
    public int detectMode = 32;

    /**
     * Counts onResult calls; from the fifth call on, each call reports attack 716.
     */
    public int nativeErrorCount = 0;

    /**
     * The view receives this presenter and the config before the null checks below run. faceSdk is
     * only constructed here and is configured by initSdk.
     */
    public LivePresenter(Context context, CwLiveConfig config, LiveContract.LiveContractView view) {
        view.setPresenter(this);
        view.setLiveConfig(config);
        this.config = Util.checkNotNull(config);
        this.view = Util.checkNotNull(view);
        this.context = Util.checkNotNull(context);
        faceSdk = new FaceDetector();
        // Must match the formula in reset, which restores this count between attempts.
        remainingActions = config.getActionCount() + 1;
        if (config.getFlashType() != 0) {
            remainingActions++;
        }
    }

    /**
     * Registers this presenter as the SDK's native-error listener (see onResult) before init, then
     * initialises with the licences from config. A nonzero init code is returned at once, so none
     * of the float parameters or the log directory below are applied.
     */
    @Override
    public int initSdk() {
        LoggerUtil.d("============================================================================");
        faceSdk.setLogListener(this);
        int cwInitResult = faceSdk.init(context, config.getLicence(), config.getPackageLicence(), config.getMultiPackages(), config.getMultiPackageLicence(), 1, config.isOpenActionDetectConsistent());
        if (cwInitResult != 0) {
            LoggerUtil.e("CwLivePresenter.initSdk：算法初始化失败，错误码：" + cwInitResult);
            return cwInitResult;
        }
        // Face size limits, spoof level, missing-face interval, compression and message size come
        // from config; the remaining parameters are fixed values.
        faceSdk.setFloatParam("min_face", config.getMinFace());
        faceSdk.setFloatParam("max_face", config.getMaxFace());
        faceSdk.setFloatParam("spooflevel", config.getSpoofLevel());
        faceSdk.setFloatParam("maxFaceNumPerImg", 2.0F);
        faceSdk.setFloatParam("max_brightness", 0.95F);
        faceSdk.setFloatParam("flow_thres", 0.6F);
        faceSdk.setFloatParam("face_missing_interval", config.getFaceMissingMillisecond());
        faceSdk.setFloatParam("compress_level", config.getImageCompressionRatio());
        faceSdk.setFloatParam("maximum_message_size", config.getMaxHackParamSize());
        // File logging is enabled only when a log path is configured.
        if (!TextUtils.isEmpty(config.getSaveLogoPath())) {
            faceSdk.setLogDir(config.getSaveLogoPath(), true, true);
        }
        LoggerUtil.i("CwLivePresenter.initSdk: SDK版本信息：" + faceSdk.getVersion());
        return 0;
    }

    /**
     * Returns 1 without calling the SDK when any of the three inputs is null or empty. Otherwise
     * it returns the SDK's own code, with the app's package name passed as the first argument.
     */
    @Override
    public int checkLicence(String appId, String packageId, String authCode) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(packageId) || TextUtils.isEmpty(authCode)) {
            return 1;
        }
        return faceSdk.setStringParams(context.getPackageName(), appId, packageId, authCode);
    }

    /**
     * Returns null once releaseSdk has run. The result type is 1 for ShanDong builds, 2 for HuaXia
     * builds and 0 otherwise. The device risk score is computed with the BusyBox check off,
     * whereas handleActionResult takes that flag from config.
     */
    @Override
    public String buildErrorResult(int errCode) {
        if (faceSdk == null) {
            return null;
        }
        int type = 0;
        if (VersionUtil.isShanDongVersion()) {
            type = 1;
        } else if (VersionUtil.isHuaXiaVersion()) {
            type = 2;

        }
        return faceSdk.buildBackendInfo(new CwFaceErrcode(errCode), config.getEncryptType(), RootUtil.getDeviceRiskScore(context, config.isCheckRuntimeEnvironment(), false), config.getBizParams(), type);
    }

    /**
     * Delegates to the SDK's SM4 routine using the caller's key.
     */
    @Override
    public String encryptString(String src, String workKey) {
        return faceSdk.sm4Encrypt(src, workKey);
    }

    /**
     * Does nothing after releaseSdk. Clears the SDK's liveness state and restores remainingActions
     * using the constructor's formula; the frame maps are cleared by start(1), not here.
     */
    @Override
    public synchronized void reset() {
        if (config == null) {
            return;
        }
        if (faceSdk != null) {
            faceSdk.resetLiveness();
        }
        remainingActions = config.getActionCount() + 1;
        if (config.getFlashType() != 0) {
            remainingActions++;
        }
    }

    /**
     * Updates only config; unlike setFloatParam, this does not pass the value to the running SDK.
     */
    public void setSpoofLevel(int value) {
        config.spoofLevel(value);
    }

    /**
     * Frames arriving while detecting is false are dropped. Each frame is wrapped with the current
     * detectMode and currentAction, so the action in force at push time travels with the frame.
     */
    @Override
    public void pushFrame(byte[] cameraData, int width, int height, int flipRule, int angle, int cameraIndex, int isLight, int color, int brightness) {
        if (detecting) {
            FaceDetectFrame frame = new FaceDetectFrame(cameraData, cameraData.length, width, height, cameraIndex, flipRule, angle, detectMode, currentAction, 2, isLight, color, brightness);
            faceSdk.pushFrame(frame);
        }
    }

    /**
     * No images means nothing to reject, so the check passes.
     */
    @Override
    public boolean checkScreenImages(List<FrameImage> screenImages) {
        if (screenImages == null || screenImages.isEmpty()) {
            return true;

        }
        // Only fantifraud and ShanDong builds run the screen check; every other build returns
        // true. A pass needs a non-null error code with value 0 and a callback whose passed value
        // is true; a null passed counts as a failure.
        if (VersionUtil.isFantifraudVersion() || VersionUtil.isShanDongVersion()) {
            LoggerUtil.e("screenImagesCheck: " + screenImages.size());
            ScreenCallback callback = new ScreenCallback();
            CwFaceErrcode screenCheck = faceSdk.screenCheck(screenImages, callback);
            boolean b = screenCheck != null;
            return b && screenCheck.getValue() == 0 && callback.passed != null && callback.passed;
        }
        return true;
    }

    /**
     * Called by the SDK for native errors, as registered in initSdk. The first four calls are only
     * logged. Because the counter is incremented first and neither reset nor start clears it, the
     * fifth and every later call also raise attack 716 on the view.
     */
    @Override
    public void onResult(int sdkType, int errorCode, String jniMethodName, String algoMethodName) {
        LoggerUtil.e(String.format(Locale.CHINA, "native error info: sdk type = %d,errorCode = %d,jniMethodName = %s, algoMethodName = %s", sdkType, errorCode, jniMethodName, algoMethodName));
        if (++nativeErrorCount < 5) {
            return;
        }
        if (view != null) {
            view.onAttack(716);
        }
    }

    /**
     * Action 1 begins a fresh attempt, clearing the SDK state, the remaining count and both frame
     * maps. Action -1 switches to code 8 with stopped set, so frames are still processed but
     * onFaceDetect only echoes faces. The listener and running flag are set last, after the state
     * they read is ready. With a released SDK, only the fields change.
     */
    @Override
    public synchronized void start(int action) {
        if (action == 1) {
            reset();
            faceFrames.clear();
            actionFrames.clear();
        }
        // Arms a single tip-frame capture for this action.
        captureRequested.set(true);
        detecting = true;
        if (action == -1) {
            currentAction = 8;
            stopped = true;
        } else {
            currentAction = action;
            stopped = false;
        }
        if (faceSdk == null) {
            return;
        }
        faceSdk.setListener(this);
        faceSdk.setRunning(true);
    }

    /**
     * Detaching the listener ends onFaceDetect callbacks; then detecting is cleared and
     * currentAction reset to 0. The frame maps and remainingActions are kept, so a later start
     * with any action other than 1 continues the same attempt.
     */
    @Override
    public synchronized void stop() {
        if (faceSdk != null) {
            faceSdk.setListener(null);
            faceSdk.setRunning(false);
        }
        detecting = false;
        currentAction = 0;
    }

    /**
     * Passes any key straight to the SDK. When the key matches spooflevel, ignoring case, the
     * value is also written into this presenter's config and the global config from Builder.
     */
    @Override
    public void setFloatParam(String key, float value) {
        faceSdk.setFloatParam(key, value);
        if (key.equalsIgnoreCase("spooflevel")) {
            config.spoofLevel(value);
            Builder.getCwLiveConfig().spoofLevel(value);
        }
    }

    /**
     * Checks run in a fixed order: face boxes always reach the view, then stopped ends processing,
     * then come multi-face, light-step attacks, extension code 20002, pass-through codes above
     * 20000, code 1 and attack codes, and finally tips. Each branch reports once and then either
     * returns or falls through to the single onSwitchTips call at the end.
     */
    @Override
    public void onFaceDetect(int resultCode, int resultCodeEx, int num, FaceInfo[] faceInfoArrary, FaceDetectFrame faceFrameInfo) {
        if (view == null || config == null) {
            return;
        }
        // 人脸回调，处理人脸回显
        view.onFaceInfo(faceInfoArrary, num);
        if (stopped) {
            return;
        }
        // Attaches the first face's box to the frame, so a stored tip or action frame carries it.
        if (faceInfoArrary != null) {
            if (faceInfoArrary[0] != null) {
                faceFrameInfo.setFaceRect(faceInfoArrary[0].getRect());
            }
        }

        // 记录提醒帧
        if (config.isReturnActionPic()) {
            if (currentAction != 1) {
                if (captureRequested.getAndSet(false)) {
                    faceFrames.put(currentAction, faceFrameInfo);
                }
            }
        }
        // With multi-face checking on, two or more faces stop evaluation with tip 701. In action
        // 512, a success with exactly one face first sends tip 0 and processing then continues.
        if (config.isCheckMultiFace()) {
            if (num > 1) {
                view.onSwitchTips(701, currentAction);
                return;
            }
            if (currentAction == 512 && resultCode == 1 && num == 1) {
                view.onSwitchTips(0, currentAction);
            }
        }

        // In action 512, detector codes -22, -21 and -20 map to attacks 731, 732 and 723 and end
        // the callback; other codes fall through.
        if (currentAction == 512) {
            // 前端光色过程攻击
            if (resultCode == -20 || resultCode == -21 || resultCode == -22) {
                switch (resultCode) {
                    case -22:
                        view.onAttack(731);
                        break;
                    case -21:
                        view.onAttack(732);
                        break;
                    case -20:
                        view.onAttack(723);
                        break;
                    default:
                        break;
                }
                return;
            }
        }
        // 特殊错误码优先处理
        if (resultCodeEx == 20002) {
            if (currentAction == 0 || currentAction == 1) {
                view.onSwitchTips(9, currentAction);
            } else {
                view.onAttack(700);
            }
            return;
        }
        // Codes above 20000 go to the view unchanged.
        if (resultCode > 20000) {
            view.onSwitchTips(resultCode, currentAction);
        } else {
            //---------------------------处理攻击问题-----------------------------------------
            if (resultCode <= 1 && resultCode != 0) {
                if (resultCode == 1) {
                    handleActionResult(resultCode, resultCodeEx, num, faceInfoArrary, faceFrameInfo);
                } else {
                    switch (resultCode) {
                        case -104:
                            view.onAttack(749);
                            break;
                        case -103:
                            view.onAttack(748);
                            break;
                        case -102:
                            view.onAttack(737);
                            break;
                        case -101:
                            view.onAttack(736);
                            break;
                        case -100:
                            view.onAttack(735);
                            break;
                        case -9:
                            view.onAttack(707);
                            break;
                        case -8:
                            view.onAttack(704);
                            break;
                        case -7:
                            view.onAttack(702);
                            break;
                        default:
                            view.onAttack(708);
                            LoggerUtil.e("CwLivePresenter.onFaceDetect:其他攻击" + resultCode);
                            break;
                    }
                }
            } else {
                //---------------------------提示处理------------------------------------------------
                if ((resultCode == 8 || resultCode == 4) && !view.getRecogRect().isEmpty() && faceInfoArrary != null &&
                    faceInfoArrary[0] != null) {
                    Rect faceRectBox = view.getRecogRect();


                    FaceRect faceRect = faceInfoArrary[0].getRect();

                    // 上
                    if (faceRect.getY() < faceRectBox.top) {
                        resultCode = 726;
                    }
                    // 下
                    else if (faceRect.getY() + faceRect.getHeight() > faceRectBox.bottom) {
                        resultCode = 728;
                    }
                    // 左
                    else if (faceRect.getX() < faceRectBox.left) {
                        resultCode = 725;
                    }
                    // 右
                    else if (faceRect.getX() + faceRect.getWidth() > faceRectBox.right) {
                        resultCode = 727;
                    }
                }


                // Code 0 is refined. No faces gives 9. In actions 1, 8 and 16, a face inside the
                // rectangle gives 730 and one outside keeps 0. In actions 2, 32, 4 and 1024, a
                // face outside gets the edge code as above, otherwise 730. With an empty
                // rectangle, or in any other action, the code stays 0.
                if (resultCode == 0) {
                    // 人数为 0 时提示未检测到人脸
                    if (num == 0) {
                        resultCode = 9;
                    }
                    // 判断当前人数是否为1以上
                    else if (num >= 1) {
                        // 当前已进入活体阶段
                        if (currentAction == 1 || currentAction == 8 || currentAction == 16) {
                            // 判断当前人脸是否在框框内
                            if (!view.getRecogRect().isEmpty() && isFaceInRect(view.getRecogRect(), faceInfoArrary[0].getRect())) {
                                resultCode = 730;
                            }
                        }
                        // 当前阶段进入动作配合阶段
                        else if (currentAction == 2 || currentAction == 32 || currentAction == 4 || currentAction == 1024) {
                            if (!view.getRecogRect().isEmpty()) {
                                Rect faceRectBox = view.getRecogRect();

                                FaceRect faceRect = faceInfoArrary[0].getRect();

                                // 判断人脸是否在范围内
                                if (!isFaceInRect(faceRectBox, faceRect)) {
                                    // 上
                                    if (faceRect.getY() < faceRectBox.top) {
                                        resultCode = 726;
                                    }
                                    // 下
                                    else if (faceRect.getY() + faceRect.getHeight() > faceRectBox.bottom) {
                                        resultCode = 728;
                                    }
                                    // 左
                                    else if (faceRect.getX() < faceRectBox.left) {
                                        resultCode = 725;
                                    }
                                    // 右
                                    else if (faceRect.getX() + faceRect.getWidth() > faceRectBox.right) {
                                        resultCode = 727;
                                    } else {
                                        resultCode = 730;
                                    }
                                } else {
                                    resultCode = 730;
                                }
                            }
                        }
                    }
                }
                // Every tip path ends here with the possibly rewritten code.
                view.onSwitchTips(resultCode, currentAction);
            }
        }
    }

    /**
     * 处理人脸
     */
    public final void handleActionResult(int resultCode, int resultCodeEx, int num, FaceInfo[] faceInfo, FaceDetectFrame frame) {
        if (faceInfo != null && faceInfo[0] != null && faceInfo[0].getRect() != null) {
            // 非收集阶段，判断当前人脸是否在范围内
            if ((currentAction == 2 || currentAction == 4) && !isFaceInRect(view.getRecogRect(), faceInfo[0].getRect())) {
                return;
            }
        }
        if (view == null || config == null) {
            return;
        }
        // 处理动作帧
        if (config.isReturnActionPic()) {
            // Keeps the latest success frame per action, except for actions 1 and 512.
            if (currentAction != 1 && currentAction != 512) {
                actionFrames.put(currentAction, frame);
            }
        }
        // 光色动作：全部光色完成后才继续
        if (currentAction == 512) {
            view.onLightFinish(currentAction, frame);
            if (!view.isAllLightColor()) {
                return;
            } else {
                currentAction = 512;
            }
        }
        view.onActionFinish(currentAction, frame);
        remainingActions--;
        if (remainingActions != 0) {
            // 中间动作
            return;
        }
        // 前端验证开始
        view.onFrontVerifyStart();
        // The flag passed to onFrontVerifyEnd is true unless front checking is enabled in config
        // and verifyBestFace returns false. The best face is fetched first either way.
        boolean isHack = true;
        FaceLivingImg faceLivingImg = faceSdk.getBestFace(0, config.getImageCompressionRatio(), config.getEncryptType());
        if (config.isFrontHack() && !faceSdk.verifyBestFace()) {
            isHack = false;
        }
        CwFaceErrcode backendError = new CwFaceErrcode(resultCodeEx);
        // Defaults to the configured public key index; encryption type 7 can replace it with a
        // field from the result.
        String packageName = config.getPublicKeyIndex();
        String result;
        String ascImgInfo = "";
        int imageCompressionRatio = config.getImageCompressionRatio();
        // The backend string type follows the build. ShanDong builds use type 1 as the result and
        // also put a type 0 string, behind a fixed prefix, into ascImgInfo. HuaXia builds use type
        // 2 and all others type 0; ascImgInfo stays empty outside ShanDong.
        if (VersionUtil.isShanDongVersion()) {
            ascImgInfo = "YZD_FEATURE_CHAR" + faceSdk.buildBackendInfo(backendError, config.getEncryptType(), RootUtil.getDeviceRiskScore(context, config.isCheckRuntimeEnvironment(), config.isCheckBusyBox()), config.getBizParams(), 0);
            result = faceSdk.buildBackendInfo(backendError, config.getEncryptType(), RootUtil.getDeviceRiskScore(context, config.isCheckRuntimeEnvironment(), config.isCheckBusyBox()), config.getBizParams(), 1);
        } else if (VersionUtil.isHuaXiaVersion()) {
            result = faceSdk.buildBackendInfo(backendError, config.getEncryptType(), RootUtil.getDeviceRiskScore(context, config.isCheckRuntimeEnvironment(), config.isCheckBusyBox()), config.getBizParams(), 2);
        } else {
            result = faceSdk.buildBackendInfo(backendError, config.getEncryptType(), RootUtil.getDeviceRiskScore(context, config.isCheckRuntimeEnvironment(), config.isCheckBusyBox()), config.getBizParams(), 0);
        }

        // The stages below run in order, and each may overwrite result, encWorkKey, sm3Result or
        // hMac, so when several apply the last one wins.
        String encWorkKey = "";
        String sm3Result = "";
        // 加密类型 8：SM4 加密结果，SM2 加密工作密钥，SM3 摘要
        if (config.getEncryptType() == 8) {
            try {
                String publicKey = config.getPublicKey();
                // Skipped when either the public key or the built result is empty; an exception is
                // printed and the values assigned before it are kept.
                if (!TextUtils.isEmpty(publicKey) && !TextUtils.isEmpty(result)) {
                    // The work key is the first 16 hex digits of a random UUID. Its bytes,
                    // hex-encoded to 32 characters, form the SM4 key, and the raw 16 bytes are
                    // what SM2 wraps with the configured public key.
                    String workKey = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 16);
                    result = Sm4Util.encrypt(Hex.toHexString(workKey.getBytes()), result);
                    encWorkKey = Sm2Util.encryptWithPublicKeyHex(publicKey, workKey.getBytes());
                    // The SM3 digest covers the encrypted result followed by the plain work key.
                    byte[] sm3 = Sm3Util.digest(new StringBuffer(result).append(workKey).toString().getBytes());
                    sm3Result = Hex.toHexString(sm3);
                    LoggerUtil.e("---encResult:", result);
                    LoggerUtil.e("---encWorkKey:", encWorkKey);
                    LoggerUtil.e("---sm3Result:", sm3Result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String hMac = "";

        // HuaXia builds hand the result to HuaXiaProcessor, which yields an HMAC, an encrypted key
        // and encrypted data. hMac and encWorkKey are always taken from it, but the result is
        // replaced only when the encrypted data is non-empty.
        if (VersionUtil.isHuaXiaVersion()) {
            HashMap<String, String> process = HuaXiaProcessor.process(context, config.getPublicKey(), result);
            hMac = HuaXiaProcessor.getHMac(process);
            encWorkKey = HuaXiaProcessor.getEncryptPublicKey(process);
            String encryptData = HuaXiaProcessor.getEncryptData(process);
            if (!TextUtils.isEmpty(encryptData)) {
                result = encryptData;
            }
        }
        // 国密数字信封加密
        if (VersionUtil.isBOCSVersion()) {
            try {
                String publicKey = config.getPublicKey();
                if (!TextUtils.isEmpty(publicKey)) {
                    AsymmetricKey symKey = new AsymmetricKey(Algorithm.SM2, cn.keyou.api.utils.Hex.decode(publicKey), null);
                    Envelope envelope = Envelope.ecbEnvelopeEncrypt(symKey, "SM4", 128, "PKCS7Padding", result.getBytes());
                    Envelope hmacData = Envelope.hmac(symKey, 128, "SM3", "PKCS7Padding", result.getBytes());
                    byte[] ciphertext = envelope.getCiphertext();
                    byte[] encryptedKey = envelope.getEncryptedKey();
                    result = cn.keyou.api.utils.Hex.encode(ciphertext);
                    encWorkKey = cn.keyou.api.utils.Hex.encode(encryptedKey);
                    sm3Result = cn.keyou.api.utils.Hex.encode(hmacData.getEncryptedKey());
                    hMac = cn.keyou.api.utils.Hex.encode(hmacData.getHmac());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 加密类型 7：结果中带有工作密钥、公钥与公钥索引
        if (config.getEncryptType() == 7) {
            try {
                String[] splitInfo = result.split(",");
                String workKey = splitInfo[1];
                String publicKey = splitInfo[2];
                // 这里拿到的 publicKey 是带 04 前缀的。
                if (publicKey.length() == 130) {
                    publicKey = publicKey.substring(2);
                }
                String x = publicKey.substring(0, 64);
                String y = publicKey.substring(64, 128);
                workKey = Sm2Util.encryptWithXY(x, y, workKey.getBytes());
                encWorkKey = workKey;
                result = splitInfo[0];
                packageName = splitInfo[3];
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure here, such as too few fields or too short a key, empties the result.
                result = "";
            }
        }
        // Without a best face, the LiveInfo carries no image data. Otherwise it adds the encrypted
        // data, the raw data and the face clip at the configured compression ratio. Both paths
        // pass faceFrames, actionFrames and the values built above.
        if (faceLivingImg == null) {
            view.onFrontVerifyEnd(
                new LiveInfo(result, ascImgInfo, null, null, null, null, faceFrames, actionFrames, hMac, encWorkKey, packageName, sm3Result), isHack);
        } else {
            if (view == null || config == null) {
                return;
            }
            view.onFrontVerifyEnd(
                new LiveInfo(result, ascImgInfo, faceLivingImg.getEncData(), faceLivingImg.getData(), faceLivingImg.getClipFaceData(imageCompressionRatio), null, faceFrames, actionFrames, hMac, encWorkKey, packageName, sm3Result), isHack);


        }
    }

    public void setDetectMode(int detectMode) {
        this.detectMode = detectMode;
    }

    /**
     * 检验人脸是否在区域内
     */
    public final boolean isFaceInRect(Rect faceRectBox, FaceRect faceRect) {
        if (faceRectBox == null || faceRect == null || faceRectBox.isEmpty()) {
            // 如果传入的区域为空，则为全屏识别
            return true;
        }
        // Converts x, y, width and height into left, top, right and bottom. For example, box
        // 100,100,500,600 with a 200x200 face at 120,90 has its top at 90, above 100, so the
        // result is false.
        return faceRectBox.contains(faceRect.getX(), faceRect.getY(), faceRect.getX() + faceRect.getWidth(), faceRect.getY() + faceRect.getHeight());

    }

    /**
     * Destroys the SDK and drops config, view and context. Afterwards buildErrorResult returns
     * null, reset does nothing, and onFaceDetect and onResult return early or skip the view.
     */
    @Override
    public void releaseSdk() {
        if (faceSdk != null) {
            faceSdk.destroy();
            faceSdk = null;
        }
        context = null;
        config = null;
        view = null;
    }

}
