/*
 * Holds the settings of one face-liveness capture session as a serializable object. Callers build
 * it with chained setters, each returning this, and then hand it to Builder through startActivty
 * or startFragment. Defaults are applied in order: field initializers, then the instance
 * initializer block, then the constructor body, and many of them depend on VersionUtil build
 * checks. The actions for a session come from getRandomActionList, getActionList and
 * getActionCount. These use a platform-supplied sequence string whenever platformActionSequence is
 * non-null, and draw from actionList otherwise. Callbacks, fragment classes, the encoder and the
 * UI config are transient, so they live only in memory, while clone copies the settings into a
 * fresh instance.
 */
package cn.lansatec.libproject.config;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.VersionUtil;
import cn.lansatec.libproject.callback.ErrorDialogRetryCallback;
import cn.lansatec.libproject.callback.FaceStageCallback;
import cn.lansatec.libproject.callback.FrontDetectCallback;
import cn.lansatec.libproject.callback.FrontLiveCallback;
import cn.lansatec.libproject.callback.ResultCallBack;
import cn.lansatec.libproject.callback.ResultPageCallback;
import cn.lansatec.libproject.enc.IEnc;
import cn.lansatec.libproject.enc.DefaultEnc;
import cn.lansatec.libproject.live.CwBaseLiveFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Deserialization runs neither the constructor nor the initializer block of this class, so the
 * transient members come back null, including faceParamsEnc and liveUiConfig, which the
 * constructor otherwise fills.
 */
public class CwLiveConfig implements Serializable {

    /**
     * Values stored in flashType; the flashType setter, the initializer block and clone all reduce
     * the mode to FLASH_NONE outside the ShanDong and Fantifraud builds.
     */
    public static final int FLASH_NONE=0;//不打开闪光灯
    public static final int FLASH_PREPARE=1;//关键动作前开闪光灯
    public static final int FLASH_ACTION=2;//动作阶段补偿闪光灯
    /**
     * Public and mutable: the actionList field of each new instance points at this very list until
     * actionList(...) replaces it, so adding or removing codes here changes the default pool of
     * all such configs.
     */
    public static final List<Integer> COMMON_ACTION_CODES = new ArrayList<>();

    /**
     * Also shared: the constructor and the one-argument errorDialog store this list by reference
     * as interceptErrorCodes, while clone makes its own copy.
     */
    public static final List<Integer> DEFAULT_ERROR_CODES = new ArrayList<>();

    /**
     * 初始化动作集合和默认拦截的错误码
     */
    static {
        // A non-random session takes codes from the front of this order, so with actionCount 3 it
        // uses 16, 8 and 2.
        COMMON_ACTION_CODES.add(16);
        COMMON_ACTION_CODES.add(8);
        COMMON_ACTION_CODES.add(2);
        COMMON_ACTION_CODES.add(4);
        COMMON_ACTION_CODES.add(256);
        COMMON_ACTION_CODES.add(32);

        // Decided once, when the static block runs at class initialization: the BODLL build gets
        // six codes and any other build twelve.
        if (VersionUtil.isBODLLVersion()) {
            DEFAULT_ERROR_CODES.add(704);
            DEFAULT_ERROR_CODES.add(736);
            DEFAULT_ERROR_CODES.add(737);
            DEFAULT_ERROR_CODES.add(748);
            DEFAULT_ERROR_CODES.add(749);
            DEFAULT_ERROR_CODES.add(735);
        } else {
            DEFAULT_ERROR_CODES.add(700);
            DEFAULT_ERROR_CODES.add(702);
            DEFAULT_ERROR_CODES.add(704);
            DEFAULT_ERROR_CODES.add(736);
            DEFAULT_ERROR_CODES.add(737);
            DEFAULT_ERROR_CODES.add(748);
            DEFAULT_ERROR_CODES.add(749);
            DEFAULT_ERROR_CODES.add(735);
            DEFAULT_ERROR_CODES.add(708);
            DEFAULT_ERROR_CODES.add(714);
            DEFAULT_ERROR_CODES.add(707);
            DEFAULT_ERROR_CODES.add(705);
        }
    }

    public String licence = ""; // 授权码
    public String packageLicence = ""; //包名授权
    public String multiPackageLicence = "";//多包名的授权码

    public String multiPackages = ""; //多包名授权(字符串)

    /**
     * The instance initializer block overrides this value: FLASH_ACTION only on ShanDong or
     * Fantifraud builds, FLASH_NONE otherwise. The constructor does not touch it.
     */
    public int flashType=FLASH_ACTION;
    public int actionGroupCount = 1; //多组动作数
    /**
     * Upper bound on picks from actionList. getRandomActionList lowers this field in place to the
     * pool size, so 10 with the six default codes becomes 6 and stays 6 for getActionCount.
     */
    public int actionCount = 3; // 活体验证的动作数
    /**
     * Default comes from VersionUtil.isBOCVersion(), and the constructor leaves it as is.
     */
    public boolean mustBlink = VersionUtil.isBOCVersion();//是否必须有眨眼
    /**
     * Ignored whenever platformActionSequence is non-null, since the parsed sequence then supplies
     * the codes.
     */
    public List<Integer> actionList = COMMON_ACTION_CODES; // 活体验证的动作集合
    public boolean randomAction = true; //动作是否随机
    public boolean returnActionPic = false;// 验证结果页面是否需要返回原图
    /**
     * The setter clamps negative values to 0.
     */
    public int prepareStageTimeout = 0;//准备阶段人脸停留时间(单位秒)
    /**
     * The constructor sets this again with the same expression. The setter turns non-positive
     * values into 8 only on the CEBGVL build.
     */
    public int actionStageTimeout = VersionUtil.isBODGLVersion() ? 0 : 8;//动作阶段时间(单位秒)
    /**
     * Read through getDetectTimesPerAction, which raises values below 1 to 1.
     */
    public int detectTimesPerAction = 1;//每个动作下人脸检测的次数
    public boolean playSound = true; // 是否播放语音
    public boolean showArrow = false; //是否打开方向指示箭头
    /**
     * volatile, so a write made on one thread is seen by later reads on other threads without
     * extra locking.
     */
    public volatile boolean pushFrame = true;// 是否开启实时上报视频帧功能
    public int hackMode = 2;//采集模式
    /**
     * Stays 0 until the constructor sets 150, 350 or 500 depending on the build; clone raises it
     * to at least 300.
     */
    public int maxHackParamSize;//快速采集模式的方形裁剪边长
    public boolean showReadyPage = true;// 是否显示说明页面
    public boolean showSuccessResultPage = true;// 是否显示成功结果页面
    public boolean showFailResultPage = true;// 是否显示失败结果页面
    public boolean showFailRestartButton =  true;//失败页面是否显示"重新采集"按钮
    public boolean checkRuntimeEnvironment = true; //是否检测运行环境
    public boolean checkBusyBox = false;//是否检查busybox
    public boolean secureOn = false;
    public boolean interceptUnsafeRuntimeEnvironment = true; //是否中断不安全的环境
    /**
     * True only when the setter received both the flag and a tablet, as judged by Builder.isPad.
     */
    public boolean landscape;//横竖屏
    public int facing =  1;//相机类型
    public String saveLogoPath = "";//活检日志保存路径
    public int imageCompressionRatio;//截图压缩率
    public int pageWidth;
    public Locale locale = Locale.SIMPLIFIED_CHINESE; //本地语言
    public String hiddenWatermask =  "hidden";//水印类型
    public String bottomTipsString;
    /**
     * Null and empty differ here: isActionSequenceNull is true only for null. An empty string
     * still overrides actionList but parses to no codes, leaving getRandomActionList with just the
     * leading 1.
     */
    public String platformActionSequence = null;//前端动作返回序列: "R,L,U,M,E,S,O", 当序列为空时使用本地动作集合
    public String platformSessionId = "";//本地平台采集的会话id
    public String platformSceneId = "";//本地平台采集的场景id
    public String platformFlowId = "";//本地平台采集的流程id
    public String bizParams = "";
    public String userName = "";//本地平台采集姓名
    public boolean errorDialog;
    /**
     * Set to DEFAULT_ERROR_CODES by the constructor. clone copies it into a new ArrayList, so it
     * must be non-null by the time clone is called.
     */
    public List<Integer> interceptErrorCodes;//拦截的ErrorCode
    public boolean checkScreen;//是否检测屏幕
    public boolean beauty;//是否美颜
    public int beautyLevel;//美颜等级
    public int beautyType;//美颜类型
    public boolean checkMultiFace;//是否检测多人
    /**
     * The constructor repeats this expression: 6 on the BeiJingZhongDun build, otherwise 0.
     */
    public int encryptType = VersionUtil.isBeiJingZhongDunVersion() ? 6 : 0;//加密算法
    public boolean recordVideo = true;//是否录制视频
    public boolean recordAudio;// 是否录制录音
    public int faceMissingMillisecond = 100;
    public String publicKey;
    public String publicKeyIndex;
    public boolean voiceprint;
    public String voiceprintString;

    /**
     * This and the following members are transient: Java serialization does not write them, and
     * they read back as null.
     */
    public transient Class fragmentClass;//ui配置的Fragment
    public transient Class guideFragmentClass;//提示页面的Fragment
    public transient Class faceTrackClass;//人脸追踪界面的Fragment
    public transient IEnc faceParamsEnc; //人脸加密方式
    public transient FrontLiveCallback frontLiveCallback;// 实时上报帧回调
    public transient ResultCallBack resultCallBack;//验证结果回调
    public transient FrontDetectCallback frontDetectCallback;//采集回调
    public transient ResultPageCallback resultPageCallback;//结果页面回调
    public transient FaceStageCallback faceStageCallback;
    public transient ErrorDialogRetryCallback errorDialogRetryCallback;//错误弹窗重试回调
    public transient CwBaseUiConfig liveUiConfig;//ui配置

    public boolean showSwitchCamera =  false;//是否显示切换camera操作
    public boolean liveDetectAfterAnim =  false;
    public boolean showTimeoutDialog;//是否显示“网络异常，是否重试”操作
    /**
     * The setter maps any negative count to -1, so -1 is the only negative value this field holds
     * after it.
     */
    public int timeOutRetryCount; //访问平台失败时重试次数 若该值为-1，则无限次重试
    public boolean openActionDetectConsistent;//是否开启动作连续检测
    public boolean actionDonePlayVoice = true;// 是否开动作无效语音提示
    public boolean actionInconsistentInterrupt;// 是否开启动作不一致打断
    public boolean showMaskImage;//是否显示蒙板
    /**
     * Stays -1, the constructor default, until maskImageResourceId(...) sets another value.
     */
    public int maskImageResourceId = -1;//蒙板资源ID
    public boolean returnBestFace;//是否采集最优帧
    public float minFace = 200;//最小人脸像素值
    public float maxFace = 320;//最大人脸像素值
    public float spoofLevel = 0;//活体检测严格度

    {
        // Runs after the field initializers and before the constructor body, so this block settles
        // the default flash mode; the constructor reassigns neither flashType nor actionCount.
        if (VersionUtil.isShanDongVersion() || VersionUtil.isFantifraudVersion()) {
            flashType = FLASH_ACTION;//动作阶段补偿闪光灯
            // Same rule clone applies: FLASH_PREPARE leaves no actions. With FLASH_ACTION just
            // assigned above, actionCount keeps its value.
            actionCount = flashType==FLASH_PREPARE ? 0 : actionCount;
        }else {
            flashType = FLASH_NONE;
        }
    }

    /**
     * A non-null platform sequence overrides the stored mode. On ShanDong or Fantifraud builds, a
     * sequence containing C gives FLASH_ACTION, and any other sequence gives FLASH_NONE; for
     * example, "R,C,E" gives FLASH_ACTION and "R,L,E" gives FLASH_NONE. With no sequence, the
     * stored flashType is returned.
     */
    public int getFlashType() {
        if (!isActionSequenceNull()) {
            // contains looks for the letter anywhere in the string, not for a whole token.
            // actionCodesFromSequence has no case for C, so C adds no action code.
            boolean hasCustomAction = !TextUtils.isEmpty(platformActionSequence)&&platformActionSequence.contains("C");
            if ((VersionUtil.isShanDongVersion() || VersionUtil.isFantifraudVersion()) && hasCustomAction) {
                return FLASH_ACTION;
            }
            return FLASH_NONE;
        }
        return flashType;
    }

    /**
     * Forwards straight to Builder.setFaceResult; no instance state is read.
     */
    public static void setFaceResult(Context context, int faceResult) {
        Builder.setFaceResult(context, faceResult);
    }


    /**
     * 获取动作序列
     */
    public final ArrayList<Integer>  actionCodesFromSequence(){
        // A new list is built on each call, so callers may change it freely. Tokens must match
        // exactly, and any token other than L, S, U, R, O, E or M is skipped. For example, "R,L,E"
        // gives [4, 2, 8], while "R, L" gives only [4] because " L" carries a space.
        ArrayList<Integer> actionCodes = new ArrayList<Integer>();
        if (TextUtils.isEmpty(platformActionSequence)) {
            return actionCodes;
        }

        // String.split drops trailing empty tokens, so "R,L," parses the same as "R,L".
        String[] actionSequences = platformActionSequence.split(",");
        for (int i = 0; i < actionSequences.length; ++i) {
            switch (actionSequences[i]) {
                case "L": {
                    actionCodes.add(2);
                } break;
                case "S": {
                    actionCodes.add(256);
                } break;
                case "U": {
                    actionCodes.add(32);
                } break;
                case "R": {
                    actionCodes.add(4);
                } break;
                case "O": {
                    actionCodes.add(1024);
                } break;
                case "E": {
                    actionCodes.add(8);
                } break;
                case "M": {
                    actionCodes.add(16);
                } break;
            }
        }

        return  actionCodes;
    }

    //设置最小人脸尺寸
    public CwLiveConfig minFace(float minFace) {
        this.minFace = minFace;
        return this;
    }

    //设置最大人脸尺寸
    public CwLiveConfig maxFace(float maxFace) {
        this.maxFace = maxFace;
        return this;
    }

    //设置活检严格度
    public CwLiveConfig spoofLevel(float spoofLevel) {
        this.spoofLevel = spoofLevel;
        return this;
    }

    /**
     * Runs after the field initializers and the initializer block, so each value assigned here
     * wins over both; some defaults are added here only, based on the build.
     */
    public CwLiveConfig() {
        returnBestFace = false;//默认否
        prepareStageTimeout = 0;
        actionStageTimeout = VersionUtil.isBODGLVersion() ? 0 : 8;
        detectTimesPerAction = 1;
        playSound = true;
        showArrow = false;
        pushFrame = true;
        hackMode = 2;
        // 150 on the BeiJingZhongDun build, 350 on HuaXia, 500 on any other build.
        maxHackParamSize = VersionUtil.isBeiJingZhongDunVersion() ? 150 : (VersionUtil.isHuaXiaVersion() ? 350 : 500);
        showReadyPage = true;
        showSuccessResultPage =  true;
        showFailResultPage =true;
        showFailRestartButton = true;
        checkRuntimeEnvironment = true;
        checkBusyBox = false;
        secureOn = false;
        interceptUnsafeRuntimeEnvironment = true;
        facing = 1;
        saveLogoPath = "";
        // 75 on the BeiJingZhongDun build, 90 elsewhere.
        imageCompressionRatio = VersionUtil.isBeiJingZhongDunVersion() ? 75 : 90;
        locale =  Locale.SIMPLIFIED_CHINESE;
        hiddenWatermask = "hidden";
        platformActionSequence = null;
        platformSessionId = "";
        platformSceneId = "";
        platformFlowId = "";
        bizParams = "";
        userName = "";
        // Points at the shared static list, not a copy.
        interceptErrorCodes = DEFAULT_ERROR_CODES;
        // The error dialog is on by default only for BODGL or BODLL builds.
        errorDialog = VersionUtil.isBODGLVersion() || VersionUtil.isBODLLVersion();
        checkScreen = VersionUtil.isShanDongVersion() || VersionUtil.isFantifraudVersion();
        beauty = false;
        beautyLevel = 2;
        beautyType = 6;
        checkMultiFace = false;
        encryptType = VersionUtil.isBeiJingZhongDunVersion() ? 6 : 0;
        recordVideo = true;
        recordAudio = false;
        faceMissingMillisecond = 100;
        // Each instance gets its own DefaultEnc, but clone passes the same encoder on by
        // reference.
        faceParamsEnc = new DefaultEnc();
        liveUiConfig = CwBaseUiConfig.getDefaultUiConfig();//ui配置
        showSwitchCamera = false;
        liveDetectAfterAnim = false;
        showTimeoutDialog = !VersionUtil.isChengDuVersion();//成都版默认关闭,其余默认打开
        timeOutRetryCount = -1;//默认无限重试
        openActionDetectConsistent = true;
        // Off by default only on the ShanDong build.
        actionDonePlayVoice = !VersionUtil.isShanDongVersion();
        actionInconsistentInterrupt = false;
        showMaskImage = false;
        maskImageResourceId = -1;
    }


    public CwLiveConfig licence(String licence) {
        this.licence = licence;
        return this;
    }

    /**
     * 设置动作数量
     *
     * @param actionCount 动作数量
     */
    public CwLiveConfig actionCount(int actionCount) {
        this.actionCount = actionCount;
        return this;
    }

    /**
     * 设置动作列表，所有的随机动作都出自此集合。
     *
     * @param actionCodeList 动作列表，所有的随机动作都出自此集合
     */
    public CwLiveConfig actionList(List<Integer> actionCodeList) {
        // Null or empty input is ignored, and the previous pool is kept. The caller's list is
        // stored by reference; getRandomActionList picks from a shuffled copy of it.
        if (actionCodeList != null && !actionCodeList.isEmpty()) {
            this.actionList = actionCodeList;
        }
        return this;
    }

    /**
     * 是否随机选取动作
     *
     * @param randomAction boolean随机执行
     */
    public CwLiveConfig randomAction(boolean randomAction) {
        this.randomAction = randomAction;
        return this;
    }

    public CwLiveConfig prepareStageTimeout(int seconds) {
        // Negative input is clamped, so -3 stores 0.
        prepareStageTimeout = Math.max(seconds, 0);
        return this;
    }

    public CwLiveConfig actionStageTimeout(int seconds) {
        // Only the CEBGVL build rewrites 0 or a negative value to 8; other builds store such
        // values unchanged.
        if (seconds <= 0 && VersionUtil.isCEBGVLVersion()) {
            seconds = 8;
        }
        actionStageTimeout = seconds;
        return this;
    }

    /**
     * 对于同一个动作，人脸检测的次数。
     *
     * @param detectTimesPerAction 默认是1次
     */
    public CwLiveConfig detectTimesPerAction(int detectTimesPerAction) {
        // Stored as given; the getter applies the minimum of 1.
        this.detectTimesPerAction = detectTimesPerAction;
        return this;
    }

    /**
     * 是否需要语音提示，默认开启
     *
     * @param playSound true：是，false：否
     */
    public CwLiveConfig playSound(boolean playSound) {
        this.playSound = playSound;
        return this;
    }

    /**
     * 动作页面的方向提示框是否显示箭头
     *
     * @param showArrow true：显示，false：隐藏
     */
    public CwLiveConfig showArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }

    /**
     * 是否开启实时帧回调
     *
     * @param pushFrame 是否开启视频帧判断
     */
    public CwLiveConfig pushFrame(boolean pushFrame) {
        this.pushFrame = pushFrame;
        return this;
    }


    /**
     * 实时帧回调
     *
     * @param callback 实时帧回调
     */
    public CwLiveConfig frontLiveCallback(FrontLiveCallback callback) {
        this.frontLiveCallback = callback;
        return this;
    }

    /**
     * 验证结果回调
     */
    public CwLiveConfig resultCallBack(ResultCallBack callBack) {
        this.resultCallBack =  callBack;
        return this;
    }

    /**
     * 采集模式
     *
     * @param hackMode 采集模式
     */
    public CwLiveConfig hackMode(int hackMode) {
        this.hackMode = hackMode;
        return this;
    }

    /**
     * 快速采集模式的方形裁剪边长
     */
    public CwLiveConfig maxHackParamSize(int maxHackParamSize) {
        this.maxHackParamSize = maxHackParamSize;
        return this;
    }

    /**
     * 设置闪光灯类型, 仅山东版和反欺诈版有效, 其余为{@link #FLASH_NONE}
     */
    public CwLiveConfig flashType(int flashType) {
        // Outside ShanDong and Fantifraud builds, the argument is discarded and FLASH_NONE is
        // stored.
        this.flashType = !VersionUtil.isShanDongVersion() && !VersionUtil.isFantifraudVersion() ? FLASH_NONE : flashType;
        return this;
    }


    /**
     * 结果页面是否显示重试按钮
     *  true:显示重试按钮,用户自行选择是否重试
     *  false:自己决定是否重试
     */
    public CwLiveConfig showFailRestartButton(boolean fail){
        showFailRestartButton = fail;
        return this;
    }

    /**
     * 失败结果页面重新采集按钮后的回调
     */
    public CwLiveConfig resultPageCallback(ResultPageCallback resultPageCallback){
        this.resultPageCallback =  resultPageCallback;
        return this;
    }

    /**
     * 是否显示说明页面
     * <p>
     * 默认是true
     */
    public CwLiveConfig showReadyPage(boolean showReadyPage) {
        this.showReadyPage = showReadyPage;
        return this;
    }

    /**
     * 是否显示成功结果页面
     * <p>
     * true：显示成功结果页面
     * <p>
     * false：留给用户自己处理
     * <p>
     * 默认是true
     */
    public CwLiveConfig showSuccessResultPage(boolean showResultPage) {
        this.showSuccessResultPage = showResultPage;
        return this;
    }

    /**
     * 是否显示失败结果页面, 当前始终关闭
     */
    public CwLiveConfig showFailResultPage(boolean showFailResultPage) {
        this.showFailResultPage = showFailResultPage;
        this.showFailResultPage =  false;
        return this;
    }

    /**
     * Sets both flags together: whether the environment is checked, and whether an unsafe result
     * stops the session.
     */
    public CwLiveConfig checkRuntimeEnvironment(boolean check,boolean interceptUnsafeRuntimeEnvironment) {
        this.checkRuntimeEnvironment = check;
        this.interceptUnsafeRuntimeEnvironment =  interceptUnsafeRuntimeEnvironment;
        return this;
    }

    public CwLiveConfig checkBusyBox(boolean check) {
        this.checkBusyBox = check;
        return this;
    }

    public CwLiveConfig secureOn(boolean secureOn) {
        this.secureOn = secureOn;
        return this;
    }

    /**
     * 是否开启横屏,默认竖屏, 仅平板有效
     */
    public CwLiveConfig landscape(boolean landscape,Context context){
        // Both conditions must hold, so asking for landscape on a device that Builder.isPad
        // rejects stores false.
        this.landscape = landscape && Builder.isPad(context);
        return this;
    }

    /**
     * 相机类型
     */
    public CwLiveConfig facing(int facing) {
        this.facing = facing;
        return this;
    }

    /**
     * 活检日志保存路径
     */
    public CwLiveConfig saveLogoPath(String saveLogoPath) {
        this.saveLogoPath = saveLogoPath;
        return this;
    }

    /**
     * 截图的压缩率 取值1-100
     * @param ratio
     * @return
     */
    public CwLiveConfig imageCompressionRatio(int ratio){
        this.imageCompressionRatio = ratio;
        return this;
    }

    public CwLiveConfig pageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
        return this;
    }

    /**
     * 设置本地语言
     */
    public CwLiveConfig locale(Locale locale){
        this.locale = locale;
        return this;
    }

    /**
     * 设置离线授权码
     */
    public CwLiveConfig packageLicence(String packageLicence){
        this.packageLicence = packageLicence;
        return this;
    }

    /**
     * 设置离线授权码集合
     * @param packages 包名集合
     * @param packageLicence 离线授权码
     */
    public CwLiveConfig packageLicence(String[] packages,String packageLicence){
        // The licence is stored even when packages is null or empty; in that case multiPackages is
        // cleared to "".
        multiPackageLicence = packageLicence;
        if (packages != null && packages.length > 0){
            StringBuffer sb = new StringBuffer("");
            // Each name gets a trailing comma, which the substring below strips, so {"a.b", "c.d"}
            // becomes "a.b,c.d".
            for (int i = 0; i < packages.length; i++) {
                sb.append(packages[i]);
                sb.append(",");
            }
            String multi = sb.toString();
            // After the loop, sb holds at least one comma, so this check passes and the substring
            // removes exactly the last comma.
            if (!TextUtils.isEmpty(sb.toString())) {
                multiPackages = multi.substring(0, multi.length() - 1);
            }
        }else {
            multiPackages  = "";
        }
        return this;
    }

    /**
     * 设置水印类型
     */
    public CwLiveConfig hiddenWatermask(String hiddenWatermask){
        this.hiddenWatermask = hiddenWatermask;
        return this;
    }

    /**
     * 底部文字提示
     */
    public CwLiveConfig bottomTipsString(String bottomTipsString){
        this.bottomTipsString = bottomTipsString;
        return this;
    }

    /**
     * 设置平台采集参数: 服务返回的动作序列
     */
    public CwLiveConfig platformActionSequence(String platformActionSequence) {
        // Passing null sends sessions back to actionList; passing "" still counts as a sequence
        // and yields no parsed actions.
        this.platformActionSequence = platformActionSequence;
        return this;
    }

    /**
     * 设置平台采集流程id
     */
    public CwLiveConfig platformFlowId(String platformFlowId) {
        this.platformFlowId = platformFlowId;
        return this;
    }

    /**
     * 设置平台采集场景ID
     */
    public CwLiveConfig platformSceneId(String platformSceneId) {
        this.platformSceneId = platformSceneId;
        return this;
    }

    /**
     * 设置平台采集会话id
     */
    public CwLiveConfig platformSessionId(String platformSessionId) {
        this.platformSessionId = platformSessionId;
        return this;
    }

    public CwLiveConfig setBizParams(String bizParams) {
        this.bizParams = bizParams;
        return this;
    }

    /**
     * 本地平台采集姓名
     */
    public CwLiveConfig userName(String userName) {
        this.userName = userName;
        return this;
    }

    /**是否显示平台采集错误弹窗
     * @param errorDialog 是否显示平台采集错误弹窗
     */
    public CwLiveConfig errorDialog(boolean errorDialog){
        // Resets the intercept list to the shared defaults, discarding any list given earlier to
        // the two-argument form.
        return errorDialog(errorDialog,DEFAULT_ERROR_CODES);
    }

    /**是否显示平台采集错误弹窗
     * @param errorDialog 是否显示平台采集错误弹窗
     * @param interceptErrorCodes 需要拦截的code
     */
    public CwLiveConfig errorDialog(boolean errorDialog,List<Integer> interceptErrorCodes){
        this.errorDialog = errorDialog;
        // Stored by reference, so later changes to the caller's list show through here and in
        // getInterceptErrorCode.
        this.interceptErrorCodes = interceptErrorCodes;
        return this;
    }

    /**
     * 是否检测屏幕
     * @param checkScreen 是否检测屏幕
     */
    public CwLiveConfig checkScreen(boolean checkScreen){
        this.checkScreen = checkScreen;
        return this;
    }

    /**
     * 是否开启美颜
     * @param isOpen 是否开启美颜
     */
    public CwLiveConfig beauty(boolean isOpen){
        this.beauty = isOpen;
        return this;
    }

    /**
     * 设置美颜类型
     * @param beautyType 开启美颜的类型
     */
    public CwLiveConfig beautyType(int beautyType){
        this.beautyType = beautyType;
        return this;
    }

    /**
     * 设置美颜效果
     */
    public CwLiveConfig beautyLevel(int beauty){
        this.beautyLevel = beauty;
        return this;
    }

    /**
     * 是否检测多人
     */
    public CwLiveConfig checkMultiFace(boolean multiFace){
        this.checkMultiFace = multiFace;
        return this;
    }

    /**
     * 对图片加密
     * @param encryptType
     * @return
     */
    public CwLiveConfig encryptType(int encryptType){
        this.encryptType = encryptType;
        return this;
    }

    /**是否录制视频
     */
    public CwLiveConfig recordVideo(boolean recordVideo){
        this.recordVideo = recordVideo;
        return this;
    }

    /**人脸丢失时长(毫秒)
     *
     */
    public CwLiveConfig faceMissingMillisecond(int faceMissingMillisecond){
        this.faceMissingMillisecond =  faceMissingMillisecond;
        return this;
    }

    /** 开启人脸加密处理
     */
    @Deprecated
    public CwLiveConfig faceParamsEnc(IEnc enc){
        this.faceParamsEnc = enc;
        return this;
    }

    /**
     * 自定义界面的Fragment
     * @param mActivityClass
     * @return
     */
    public CwLiveConfig ui(Class mActivityClass) {
        this.fragmentClass = mActivityClass;
        return this;
    }

    /**
     * 提示页面
     * @param mActivityClass
     * @return
     */
    public CwLiveConfig guideUi(Class mActivityClass) {
        this.guideFragmentClass = mActivityClass;
        return this;
    }

    /**
     * 人脸追踪界面
     * @param faceTrackClass
     * @return
     */
    public CwLiveConfig faceTrackClass(Class faceTrackClass) {
        this.faceTrackClass = faceTrackClass;
        return this;
    }

    /**
     * 设置采集回调
     * @param callback
     */
    public CwLiveConfig frontDetectCallback(FrontDetectCallback callback) {
        this.frontDetectCallback =  callback;
        return this;
    }

    /**
     * 采集阶段面部动作状态返回
     */
    public CwLiveConfig faceStageCallback(FaceStageCallback faceStageCallback) {
        this.faceStageCallback = faceStageCallback;
        return this;
    }

    /**
     * ErrorDialog 重试回调
     * @param errorDialogRetryCallback
     * @return
     */
    public CwLiveConfig errorDialogRetryCallback(ErrorDialogRetryCallback errorDialogRetryCallback){
        this.errorDialogRetryCallback = errorDialogRetryCallback;
        return this;
    }

    /**
     * 自定义界面
     * @see CwBaseUiConfig#getDefaultUiConfig()
     * @param uiConfig
     * @return
     */
    public CwLiveConfig liveUiConfig(CwBaseUiConfig uiConfig){
        this.liveUiConfig =  uiConfig;
        return this;
    }

    /**
     *  公钥
     */
    public CwLiveConfig publicKey(String publicKey){
        this.publicKey = publicKey;
        return this;
    }

    /**
     *  公钥Index
     */
    public CwLiveConfig publicKeyIndex(String publicKeyIndex){
        this.publicKeyIndex = publicKeyIndex;
        return this;
    }

    /**
     * 设置是否声纹
     * @param voiceprint
     * @param hint
     * @return
     */
    public CwLiveConfig voiceprint(boolean voiceprint,String hint){
        // The hint is kept whatever the checks below decide.
        this.voiceprintString = hint;
        try {
            // The flag survives only on the BOXAL build; the class lookup below then clears it if
            // that class cannot be loaded.
            this.voiceprint = voiceprint && VersionUtil.isBOXALVersion();
            // The lookup runs even when voiceprint is false. Its return value is unused; only a
            // ClassNotFoundException changes the outcome.
            Class.forName("com.dear.audiotools.AudioRecorder");
        } catch (ClassNotFoundException e) {
            this.voiceprint = false;
        }
        return this;
    }

    /**
     * 设置是否声纹
     * @param voiceprint
     * @return
     */
    public CwLiveConfig voiceprint(boolean voiceprint){
        // Delegates with an empty hint string.
        return voiceprint(voiceprint,"");
    }

    /**
     * 开启实时采集
     * @param activityClass 需要打开采集页面的Activity Class
     */
    public void startActivty(Context context,Class<?> activityClass){
        // Passes this instance itself to Builder, not a copy.
        Builder.startLiveActivty(context,this,activityClass);
    }

    public void startFragment(FragmentActivity context, int id, Class<? extends CwBaseLiveFragment> activityClass){
        // Builder takes the container id first, then the activity, the fragment class and this
        // config.
        Builder.startFragment(id, context,activityClass,this);
    }
    /**
     * 开启实时采集
     * @param activityClass 需要打开采集页面的Activity Class
     * @param guideFragmentClass
     * @param extras
     */
    public void startActivty(Context context,Class activityClass,Class guideFragmentClass,Bundle extras){
        // The guide fragment class and extras go to Builder as arguments alongside this config;
        // the guideFragmentClass field is not passed.
        Builder.startLiveActivity(context,this,activityClass,guideFragmentClass,extras);
    }

    /**
     * 是否在动画结束后再开始活体检测
     */
    public CwLiveConfig setLiveDetectAfterAnim(boolean flag){
        this.liveDetectAfterAnim = flag;
        return this;
    }

    /**
     * 是否显示切换摄像头
     * @param flag
     * @return
     */
    public CwLiveConfig showSwitchCamera(boolean flag){
        this.showSwitchCamera = flag;
        return this;
    }

    /**
     * 是否显示超时弹窗
     * @param flag
     * @return
     */
    public CwLiveConfig showTimeoutDialog(boolean flag){
        this.showTimeoutDialog =  flag;
        return this;
    }

    public CwLiveConfig timeOutRetryCount(int count){
        // Negative input is normalized, so -5 stores -1, while 0 stores 0 and 3 stores 3.
        this.timeOutRetryCount = count < 0 ? -1 : count;
        return this;
    }

    /**
     * 是否开启动作连续检测
     * @param flag
     * @return
     */
    public CwLiveConfig openActionDetectConsistent(boolean flag){
        this.openActionDetectConsistent = flag;
        return this;
    }

    /**
     * 是否开启动作无效语音提示
     * @param actionDonePlayVoice
     * @return
     */
    public CwLiveConfig actionDonePlayVoice(boolean actionDonePlayVoice){
        this.actionDonePlayVoice =  actionDonePlayVoice;
        return this;
    }

    /**
     * 是否开启动作不一致打断
     * @param actionInconsistentInterrupt
     * @return
     */
    public CwLiveConfig actionInconsistentInterrupt(boolean actionInconsistentInterrupt){
        this.actionInconsistentInterrupt =  actionInconsistentInterrupt;
        return this;
    }

    /**
     * 多组动作数
     */
    public CwLiveConfig actionGroupCount(int actionGroupCount) {
        // Clamps to at least 1 first, so 0 becomes 1.
        actionGroupCount = Math.max(1, actionGroupCount);
        // Only the BODLL build stores the value; other builds keep the current value, which is 1
        // unless the public field was written directly.
        if (VersionUtil.isBODLLVersion()) {
            this.actionGroupCount = actionGroupCount;
        }
        return this;
    }

    /**
     * 是否必须有眨眼动作
     * @param mustBlink
     * @return
     */
    public CwLiveConfig mustBlink(boolean mustBlink){
        this.mustBlink = mustBlink;
        return this;
    }

    /**
     * 是否开启采集最优帧
     * @param returnBestFace
     */
    public CwLiveConfig returnBestFace(boolean returnBestFace){
        this.returnBestFace = returnBestFace;
        return this;
    }

    /**
     * 是否显示蒙板
     * @param showMaskImage
     * @return
     */
    public CwLiveConfig showMaskImage(boolean showMaskImage){
        this.showMaskImage = showMaskImage;
        return this;
    }

    /**
     * 设置用户蒙板图片资源
     * @param resourceId
     * @return
     */
    public CwLiveConfig maskImageResourceId(int resourceId){
        this.maskImageResourceId = resourceId;
        return this;
    }

    public boolean isSecureOn() {
        return secureOn;
    }

    public boolean isFrontHack() {
        // True only for hackMode 1; the constructor default of 2 makes it false.
        return getHackMode() == 1;
    }

    public String getLicence() {
        return licence;
    }

    public List<Integer> getActionList() {
        // A non-null sequence is parsed afresh on each call, so the returned list is new rather
        // than actionList.
        if (!isActionSequenceNull()) {
            return actionCodesFromSequence();
        }
        return actionList;
    }

    /**
     * 生成本次采集的动作序列, 首位固定为1
     */
    public List<Integer> getRandomActionList() {
        // Platform path: the parsed codes keep their given order with 1 in front, and
        // randomAction, actionCount and mustBlink are not applied. For example, "R,L,E" gives [1,
        // 4, 2, 8].
        if (!isActionSequenceNull()) {
            ArrayList<Integer> actionCodes = new ArrayList<>(actionCodesFromSequence());
            actionCodes.add(0, 1);
            return actionCodes;
        }
        // If the public field was set to null, it is replaced by an immutable empty list, which
        // leads to the single-entry fallback below.
        if (actionList == null) {
            actionList = Collections.emptyList();
        }
        // An actionCount of 0 or an empty pool skips selection entirely.
        if (actionCount != 0 && !actionList.isEmpty()) {
            // Changes the field, not a local variable, so getActionCount and later calls see the
            // clamped value.
            actionCount = Math.min(actionList.size(), actionCount);
            if (!isRandomAction()) {
                ArrayList<Integer> actionCodes = new ArrayList<>(8);
                // Fixed order: the first actionCount codes of the pool, so the default pool with 3
                // gives [16, 8, 2].
                actionCodes.addAll(actionList.subList(0, actionCount));
                // With mustBlink set and 8 absent, the first pick is swapped for 8, so a pool [2,
                // 4, 32] with count 2 gives [8, 4] before the leading 1.
                if (isMustBlink() && !actionCodes.contains(8)) {
                    actionCodes.remove(0);
                    actionCodes.add(0, 8);
                }
                // 1 always leads, so this path returns actionCount + 1 entries.
                actionCodes.add(0, 1);
                return actionCodes;
            }
            // The picks come from a shuffled copy of the pool, so the pool itself (by default the
            // shared COMMON_ACTION_CODES) keeps its order.
            List<Integer> pool = new ArrayList<>(actionList);
            Collections.shuffle(pool);
            // The first actionCount codes of the shuffled copy, for example [2, 4, 32] from the
            // default pool.
            ArrayList<Integer> actionCodes = new ArrayList<>(pool.subList(0, actionCount));
            // A single pick is left as drawn, so with actionCount 1 the result may hold neither 8
            // nor 16.
            if (actionCount > 1) {
                // 保证至少包含眨眼或张嘴之一
                if ((actionList.contains(8) || actionList.contains(16)) && !actionCodes.contains(16) && !actionCodes.contains(8)) {
                    // The first pick is dropped and replaced, so the count stays the same: [2, 4,
                    // 32] becomes [8, 4, 32] or [16, 4, 32] when the pool holds both.
                    actionCodes.remove(0);
                    if (actionList.contains(8) && actionList.contains(16)) {
                        actionCodes.add(0, new Random().nextBoolean() ? 8 : 16);
                    } else if (actionList.contains(8)) {
                        actionCodes.add(0, 8);
                    } else if (actionList.contains(16)) {
                        actionCodes.add(0, 16);
                    }
                }
            }
            // Runs after the step above and may replace the 16 it just put in front, turning [16,
            // 4, 32] into [8, 4, 32]; the reshuffle then moves 8 to a random position.
            if (isMustBlink() && !actionCodes.contains(8)) {
                actionCodes.remove(0);
                actionCodes.add(0, 8);
                Collections.shuffle(actionCodes);
            }
            // 1 is prepended after any shuffling, so it always stays first.
            actionCodes.add(0, 1);
            return actionCodes;
        }
        // Fallback when nothing is to be picked: the list holds only 1.
        ArrayList<Integer> actionCodes = new ArrayList<>(8);
        actionCodes.add(0, 1);
        return actionCodes;
    }

    public int getActionCount() {
        if (!isActionSequenceNull()) {
            // Counts parsed codes only, so "R,L,E" gives 3, "R,C" gives 1 and an empty string
            // gives 0.
            return actionCodesFromSequence().size();
        }
        // May already be reduced by the clamp in an earlier getRandomActionList call.
        return actionCount;
    }

    public int getActionGroupCount() {
        return actionGroupCount;
    }

    public int getPrepareStageTimeout() {
        return prepareStageTimeout;
    }

    public int getActionStageTimeout() {
        return actionStageTimeout;
    }

    public int getDetectTimesPerAction() {
        // Stored values of 0 or below read as 1.
        return Math.max(detectTimesPerAction, 1);
    }

    public boolean isPlaySound() {
        return playSound;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public boolean isPushFrame() {
        return pushFrame;
    }

    public boolean isRandomAction() {
        return randomAction;
    }

    public int getHackMode() {
        return hackMode;
    }

    public boolean isShowReadyPage() {
        return showReadyPage;
    }

    public boolean isShowSuccessResultPage() {
        return showSuccessResultPage;
    }

    public boolean isShowFailResultPage() {
        // The field is reset before it is read, so this returns false even if true was written to
        // the public field.
        showFailResultPage  =  false;
        return showFailResultPage;
    }

    public boolean isShowFailRestartButton(){
        return showFailRestartButton;
    }

    public boolean isCheckRuntimeEnvironment() {
        return checkRuntimeEnvironment;
    }

    public boolean isInterceptUnsafeRuntimeEnvironment() {
        return interceptUnsafeRuntimeEnvironment;
    }

    public int getFacing() {
        return facing;
    }

    public String getBottomTipsString() {
        return bottomTipsString;
    }
    public Locale getLocale() {
        return locale;
    }

    public String getPackageLicence() {
        return packageLicence;
    }

    public String getMultiPackageLicence() {
        return multiPackageLicence;
    }

    public String getMultiPackages() {
        return multiPackages;
    }

    public int getMaxHackParamSize() {
        return maxHackParamSize;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public String getSaveLogoPath() {
        return saveLogoPath;
    }

    public int getImageCompressionRatio() {
        return imageCompressionRatio;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public String getHiddenWatermask() {
        return hiddenWatermask;
    }

    public String getPlatformActionSequence() {
        return platformActionSequence;
    }

    public boolean isActionSequenceNull() {
        // TextUtils.equals(x, null) is true only when x is null; an empty string counts as a
        // present sequence.
        return TextUtils.equals(platformActionSequence,null);
    }

    public String getPlatformSessionId() {
        return platformSessionId;
    }

    public String getPlatformSceneId() {
        return platformSceneId;
    }

    public String getBizParams() {
        return bizParams;
    }

    public boolean isErrorDialog() {
        return errorDialog;
    }

    /**
     * Returns the stored list itself; with constructor defaults, that is the shared
     * DEFAULT_ERROR_CODES.
     */
    public List<Integer> getInterceptErrorCode() {
        return interceptErrorCodes;
    }

    public boolean isCheckBusyBox() {
        return checkBusyBox;
    }

    public boolean isCheckScreen() {
        return checkScreen;
    }

    public boolean isBeauty() {
        return beauty;
    }

    public int getBeautyType() {
        return beautyType;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public boolean isCheckMultiFace() {
        return checkMultiFace;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public boolean isRecordVideo() {
        return recordVideo;
    }

    public boolean isRecordAudio() {
        return recordAudio;
    }

    public int getFaceMissingMillisecond() {
        return faceMissingMillisecond;
    }

    public FrontDetectCallback getFrontDetectCallback() {
        return frontDetectCallback;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    public Class getGuideFragmentClass() {
        return guideFragmentClass;
    }

    public FaceStageCallback getFaceStageCallback() {
        return faceStageCallback;
    }

    public CwBaseUiConfig getCwBaseUiConfig(){return  liveUiConfig;}

    public FrontLiveCallback getFrontLiveCallback() {
        return frontLiveCallback;
    }

    public ResultCallBack getResultCallBack() {
        return resultCallBack;
    }

    public ResultPageCallback getResultPageCallback(){
        return resultPageCallback;
    }

    public IEnc getFaceParamsEnc() {
        return faceParamsEnc;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getPublicKeyIndex() {
        return publicKeyIndex;
    }

    public boolean isVoiceprint() {
        return voiceprint;
    }

    public String getVoiceprintString() {
        return voiceprintString;
    }

    public String getPlatformFlowId() {
        return platformFlowId;
    }

    public Class getFaceTrackClass() {
        return faceTrackClass;
    }

    public boolean isShowSwitchCamera() {
        return showSwitchCamera;
    }

    public boolean isLiveDetectAfterAnim() {
        return liveDetectAfterAnim;
    }

    public boolean isShowTimeoutDialog() {
        return showTimeoutDialog;
    }

    public int getTimeOutRetryCount() {
        return timeOutRetryCount;
    }

    public ErrorDialogRetryCallback getErrorDialogRetryCallback() {
        return errorDialogRetryCallback;
    }

    public boolean isOpenActionDetectConsistent() {
        return openActionDetectConsistent;
    }

    public boolean isActionDonePlayVoice() {
        return actionDonePlayVoice;
    }

    public boolean isActionInconsistentInterrupt() {
        return actionInconsistentInterrupt;
    }

    public boolean isMustBlink() {
        return mustBlink;
    }

    public int getMaskImageResourceId() {
        return maskImageResourceId;
    }

    public boolean isShowMaskImage() {
        return showMaskImage;
    }

    public boolean isReturnBestFace() {
        return returnBestFace;
    }

    public float getMinFace() {
        return minFace;
    }

    public float getMaxFace() {
        return maxFace;
    }

    public float getSpoofLevel() {
        return spoofLevel;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isReturnActionPic() {
        return returnActionPic;
    }

    public CwLiveConfig returnActionPic(boolean returnActionPic) {
        this.returnActionPic = returnActionPic;
        return this;
    }
    @Override
    public String toString() {
        // Lists only part of the settings, and shows showSuccessResultPage under the label
        // showResultPage.
        return "CwLiveConfig{" +
                "licence='" +
                licence + '\'' + ", actionCount=" + actionCount + ", actionList=" +
                 actionList + ", randomAction=" + randomAction + ", returnActionPic=" +
                 returnActionPic + ", prepareStageTimeout=" + prepareStageTimeout +
                 ", actionStageTimeout=" + actionStageTimeout +
                ", detectTimesPerAction=" + detectTimesPerAction + ", playSound=" + playSound +
                 ", showArrow=" + showArrow + ", pushFrame=" + pushFrame  +
                ", hackMode=" + hackMode +
                 ", showReadyPage=" + showReadyPage +
                 ", showResultPage=" + showSuccessResultPage +
                 ", showFailResultPage=" + showFailResultPage +
                 ", facing=" + facing + ", saveLogoPath='" + saveLogoPath + '\'' +
                 ", imageCompressionRatio=" + imageCompressionRatio +
                 ", showSwitchCamera=" + showSwitchCamera +
                  ", isLiveDetectAfterAnim=" + liveDetectAfterAnim +
                  ", showTimeoutDialog=" + showTimeoutDialog +
                  ", timeOutRetryCount=" + timeOutRetryCount +
                  ", isOpenActionDetectConsistent=" + openActionDetectConsistent +
                  ", isActionDonePlayVoice=" + actionDonePlayVoice +
                  ", isActionInconsistentInterrupt=" + actionInconsistentInterrupt +
                  ", returnBestFace=" + returnBestFace +
                '}';
    }

    /**
     * Builds the copy by hand instead of calling super.clone, so the class needs no Cloneable and
     * the method throws no CloneNotSupportedException.
     */
    @Override
    public CwLiveConfig clone() {
        // Starts from a freshly constructed instance, so constructor defaults apply first and are
        // then overwritten one field at a time from this one.
        CwLiveConfig builder = new CwLiveConfig();
        builder.licence = this.licence;
        builder.packageLicence =  this.packageLicence;
        builder.multiPackageLicence = this.multiPackageLicence;
        builder.multiPackages = this.multiPackages;
        builder.checkRuntimeEnvironment =  this.checkRuntimeEnvironment;
        builder.interceptUnsafeRuntimeEnvironment =  this.interceptUnsafeRuntimeEnvironment;
        builder.checkBusyBox = this.checkBusyBox;
        builder.showTimeoutDialog = this.showTimeoutDialog;
        builder.secureOn = this.secureOn;

        // Same version rule as the flashType setter: the mode is kept only on ShanDong or
        // Fantifraud builds.
        builder.flashType = VersionUtil.isShanDongVersion() || VersionUtil.isFantifraudVersion() ? flashType : FLASH_NONE ;
        builder.actionGroupCount = this.actionGroupCount;
        // Tests this instance's flashType, so a FLASH_PREPARE source gives the copy zero actions.
        builder.actionCount = flashType==FLASH_PREPARE ? 0 : this.actionCount;
        builder.mustBlink = mustBlink;
        // A new ArrayList, so edits to the copy's pool reach neither the source nor the shared
        // static list; actionList must be non-null here.
        builder.actionList = new ArrayList<>(this.actionList);
        builder.randomAction = this.randomAction;
        builder.returnActionPic = returnActionPic;
        builder.prepareStageTimeout = this.prepareStageTimeout;
        builder.actionStageTimeout = this.actionStageTimeout;
        builder.detectTimesPerAction = this.detectTimesPerAction;
        builder.playSound = this.playSound;
        builder.showArrow = this.showArrow;
        builder.pushFrame = this.pushFrame;
        builder.hackMode = this.hackMode;
        // Raised to at least 300, so 150 becomes 300 while 350 and 500 are kept.
        builder.maxHackParamSize =  Math.max(maxHackParamSize, 300);
        builder.showReadyPage = this.showReadyPage;
        builder.showSuccessResultPage =  this.showSuccessResultPage;
        builder.showFailResultPage = this.showFailResultPage;
        builder.showFailRestartButton = this.showFailRestartButton;
        builder.facing = this.facing;
        builder.maxFace = this.maxFace;
        builder.minFace = this.minFace;
        builder.spoofLevel = this.spoofLevel;
        builder.saveLogoPath = this.saveLogoPath;
        builder.imageCompressionRatio = this.imageCompressionRatio;
        builder.pageWidth =  this.pageWidth;
        builder.locale =  this.locale;
        builder.hiddenWatermask =  this.hiddenWatermask;
        builder.bottomTipsString = this.bottomTipsString;
        builder.platformActionSequence = this.platformActionSequence;
        builder.platformSceneId = this.platformSceneId;
        builder.platformSessionId = this.platformSessionId;
        builder.platformFlowId = this.platformFlowId;
        builder.errorDialog = this.errorDialog;
        // Copied into its own list, independent of DEFAULT_ERROR_CODES or a caller's list.
        builder.interceptErrorCodes = new ArrayList<>(interceptErrorCodes);
        builder.checkScreen = this.checkScreen;
        builder.beauty = this.beauty;
        builder.beautyType = this.beautyType;
        builder.beautyLevel =  this.beautyLevel;
        builder.checkMultiFace =  this.checkMultiFace;
        builder.encryptType =  this.encryptType;
        builder.recordVideo = this.recordVideo;
        builder.recordAudio =  this.recordAudio;
        builder.faceMissingMillisecond =  this.faceMissingMillisecond;
        // From here on, classes, the encoder, callbacks and the UI config are shared by reference
        // with the source, not duplicated.
        builder.fragmentClass =  this.fragmentClass;
        builder.guideFragmentClass  =  this.guideFragmentClass;
        builder.faceTrackClass = this.faceTrackClass;
        builder.faceParamsEnc = faceParamsEnc;
        builder.frontLiveCallback =  this.frontLiveCallback;
        builder.resultCallBack =  this.resultCallBack;
        builder.frontDetectCallback =  this.frontDetectCallback;
        builder.resultPageCallback =  this.resultPageCallback;
        builder.faceStageCallback =  this.faceStageCallback;
        builder.errorDialogRetryCallback = this.errorDialogRetryCallback;
        builder.liveUiConfig = this.liveUiConfig;
        builder.publicKey = this.publicKey;
        builder.publicKeyIndex = this.publicKeyIndex;
        builder.voiceprint = this.voiceprint;
        builder.voiceprintString =  this.voiceprintString;
        builder.showSwitchCamera =  this.showSwitchCamera;
        builder.liveDetectAfterAnim = this.liveDetectAfterAnim;
        builder.timeOutRetryCount =  this.timeOutRetryCount;
        builder.openActionDetectConsistent =  this.openActionDetectConsistent;
        builder.actionDonePlayVoice =  this.actionDonePlayVoice;
        builder.actionInconsistentInterrupt =  this.actionInconsistentInterrupt;
        builder.returnBestFace =  this.returnBestFace;
        builder.bizParams = this.bizParams;
        builder.userName = this.userName;
        builder.landscape = this.landscape;
        builder.showMaskImage = this.showMaskImage;
        builder.maskImageResourceId = this.maskImageResourceId;
        return builder;
    }
}
