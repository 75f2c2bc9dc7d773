package cn.lansatec.libproject.live;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.lansatec.FrameImage;
import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.R;
import cn.lansatec.libproject.base.CwBaseActivity;
import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.libproject.camera.BeautyPreview;
import cn.lansatec.libproject.camera.CwCameraView;
import cn.lansatec.libproject.camera.CwVideoRecordView;
import cn.lansatec.libproject.camera.Size;
import cn.lansatec.libproject.code.CwLiveCode;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.entity.ColorInfo;
import cn.lansatec.libproject.entity.LiveInfo;
import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.ResultFileWriter;
import cn.lansatec.util.RootUtil;
import cn.lansatec.util.ThreadManager;
import cn.lansatec.util.UiUtil;
import lansatec.live.define.CwImageAngle;
import lansatec.live.define.CwImageFormat;
import lansatec.live.define.CwImageMirror;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The live page's flow, under the view a subclass inflates (CwLiveFragment): it checks the
 * licence and the device, runs the camera and pushes its frames to the presenter, walks through
 * the steps (ready, the actions, the flash-light colours) with a countdown each, and delivers the
 * result to the host: FrontDetectCallback, then the result page (front mode) or the host's
 * answer through Builder.setFaceResult (server mode).
 * <p>
 * The presenter reports from the detector's worker thread; every report is posted to the main
 * thread, where dispatchHandleMessage runs. A subclass's own messages use 3001 to 3005; 3002 asks
 * it for the error dialog (arg1 the code, arg2 the step).
 */
public class CwBaseLiveFragment extends CwBaseFragment implements LiveContract.LiveContractView {
    public static final int MSG_FAIL_DIALOG = 3002;
    public static final int MSG_TICK = 3010;
    public static final int MSG_ACTION_DONE = 3011;
    public static final int MSG_TIPS = 3012;
    public static final int MSG_ATTACK = 3013;
    public static final int MSG_VERIFY_START = 3014;
    public static final int MSG_VERIFY_END = 3015;
    public static final int MSG_LIGHT_COLOR = 3016;
    public static final int REQUEST_CAMERA = 136;
    public static final String ACTION_LIVE_RESULT = "action.broadcast.live";

    public View rootView;
    public CwLiveConfig mConfig;
    public CwCameraView cwCameraView;
    public LiveContract.LiveContractPresenter presenter;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Reports arrive from the detector after the fragment may be gone; the hooks need a
            // view and a context, so messages are dropped once it is detached.
            if (isAdded()) {
                dispatchHandleMessage(msg);
            }
        }
    };
    /**
     * Read on the camera frame path as well as the main thread. Once true, frames stop going to
     * the detector and late reports are ignored; only restartActionDetect clears it.
     */
    public volatile boolean isSetResult;
    public boolean isStartActivity;
    public volatile boolean isInterruptedLive;
    /**
     * Entry 0 is the page's own colour; the flash-light stage shows the others in turn.
     */
    public final List<ColorInfo> colorInfos = new ArrayList<>();

    /**
     * The steps of this attempt: 1 (ready), the actions, and 512 (the colours) when the flash
     * type asks for it.
     */
    public List<Integer> actions = new ArrayList<>();
    public int actionIndex;
    public volatile int currentAction;
    public int remainingSeconds;
    /**
     * The SDK's init result: 0 when the licence was accepted and the detector made.
     */
    public int sdkInitResult = -1;
    public boolean started;
    public volatile int lightColor;
    /**
     * Colours finished so far. It is bumped on the detector thread and reset on the main thread at
     * the start of the flash stage and on restart.
     */
    public final AtomicInteger lightDone = new AtomicInteger();
    public final List<FrameImage> screenImages = new ArrayList<>();
    public volatile boolean screenCheckFailed;
    public final Rect recogRect = new Rect();
    public LiveInfo liveInfo;
    public BroadcastReceiver resultReceiver;

    public final CwCameraView.Callback cameraCallback = new CwCameraView.Callback() {
        @Override
        public void onPreviewFrame(CwCameraView cameraView, byte[] data, int width, int height, int format,
                                   int angle, int mirror) {
            onCameraFrame(data, width, height, format, angle, mirror);
        }
    };

    @Override
    public void setPresenter(LiveContract.LiveContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLiveConfig(CwLiveConfig config) {
        this.mConfig = config;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mConfig == null) {
            mConfig = Builder.getCwLiveConfig();
        }
        if (presenter == null) {
            new LivePresenter(context, mConfig, this);
        }
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra counts as FAIL.
                onHostResult(intent.getIntExtra("resultCode", CwLiveCode.FAIL));
            }
        };
        // Registered here and unregistered in onDetach; the two must stay paired.
        LocalBroadcastManager.getInstance(context).registerReceiver(resultReceiver, new IntentFilter(ACTION_LIVE_RESULT));
    }

    /**
     * Called by a subclass once its views are in place (cwCameraView among them): the licence
     * check, then the device check, then the steps of the first attempt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared first so a recreated view does not add the colours twice. With flashing on there
        // are four entries: the page colour, then red, green and blue.
        colorInfos.clear();
        colorInfos.add(getDefaultColor());
        if (mConfig.getFlashType() != CwLiveConfig.FLASH_NONE) {
            colorInfos.add(new ColorInfo(Color.RED, new int[]{255, 0, 0}, R.drawable.cw_live_round_mask));
            colorInfos.add(new ColorInfo(Color.GREEN, new int[]{0, 255, 0}, R.drawable.cw_live_round_mask));
            colorInfos.add(new ColorInfo(Color.BLUE, new int[]{0, 0, 255}, R.drawable.cw_live_round_mask));
        }
        if (cwCameraView != null) {
            cwCameraView.addCallback(cameraCallback);
        }
        String logDir = mConfig.getSaveLogoPath();
        // An empty path gives null, which also turns off the result line written in
        // start2ResultPage.
        LoggerUtil.LogFileHelper.dir = logDir == null || logDir.isEmpty() ? null : new File(logDir);
        actions = buildActions();
        sdkInitResult = presenter.initSdk();
        // The camera is neither set up nor started: startLive, onResume and onCameraFrame all stop
        // while sdkInitResult is not 0.
        if (sdkInitResult != 0) {
            LoggerUtil.e("CwBaseLiveFragment: SDK init refused, code " + sdkInitResult);
            fail(CwLiveCode.INIT_FAIL, sdkInitResult);
            return rootView;
        }
        // Licence, then device. Each check calls fail itself, so here the page only stops.
        if (!checkPlatformAuth() || !checkDevice()) {
            return rootView;
        }
        applyCameraOptions();
        return rootView;
    }

    /**
     * The platform licence (scene, flow and session ids), when the host uses the platform.
     */
    public final boolean checkPlatformAuth() {
        String scene = mConfig.getPlatformSceneId();
        String flow = mConfig.getPlatformFlowId();
        String session = mConfig.getPlatformSessionId();
        // The platform check runs as soon as any one of the three ids is set.
        if (isEmpty(scene) && isEmpty(flow) && isEmpty(session)) {
            return true;
        }
        int auth = presenter.checkLicence(scene, flow, session);
        if (auth != 0) {
            // Kept as the init result so the page acts as if the SDK never started;
            // restartActionDetect then calls initSdk again.
            sdkInitResult = auth;
            fail(CwLiveCode.CW_USER_AUTH_ERR, auth);
            return false;
        }
        return true;
    }

    public final boolean checkDevice() {
        // Rooting only blocks the page when both checking and intercepting are on.
        if (mConfig.isCheckRuntimeEnvironment() && mConfig.isInterceptUnsafeRuntimeEnvironment()
                && RootUtil.isDeviceRooted(getContext(), mConfig.isCheckBusyBox())) {
            fail(CwLiveCode.UNSAFE_ENVIRONMENT, 0);
            return false;
        }
        return true;
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Beauty and video recording, when the page's camera view offers them.
     */
    public final void applyCameraOptions() {
        if (cwCameraView instanceof BeautyPreview) {
            BeautyPreview beauty = (BeautyPreview) cwCameraView;
            beauty.setLicence(mConfig.getLicence(), mConfig.getPackageLicence());
            beauty.setEnableBeauty(mConfig.isBeauty());
            beauty.setBeautyOps(mConfig.getBeautyType());
            beauty.setBeautyLevel(mConfig.getBeautyLevel());
        }
        CwVideoRecordView recorder = videoRecorder();
        if (recorder != null) {
            recorder.init(mConfig.isRecordAudio());
        }
    }

    public final CwVideoRecordView videoRecorder() {
        // Null unless the config asks for video and the camera implementation can record; every
        // caller skips recording on null.
        if (cwCameraView != null && mConfig.isRecordVideo() && cwCameraView.getImpl() instanceof CwVideoRecordView) {
            return (CwVideoRecordView) cwCameraView.getImpl();
        }
        return null;
    }

    public final List<Integer> buildActions() {
        List<Integer> steps = new ArrayList<>(mConfig.getRandomActionList());
        int flashType = mConfig.getFlashType();
        // Steps [1, a, b] become [1, 512, a, b] for FLASH_PREPARE and [1, a, b, 512] for
        // FLASH_ACTION. add(1, …) throws on an empty list, so the config must give at least the
        // ready step.
        if (flashType == CwLiveConfig.FLASH_PREPARE) {
            steps.add(1, 512);
        } else if (flashType == CwLiveConfig.FLASH_ACTION) {
            steps.add(512);
        }
        return steps;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An attempt left half-way is not resumed: coming back ends it with RESTART_LIVE.
        if (started && isInterruptedLive && !isSetResult) {
            fail(CwLiveCode.RESTART_LIVE, currentAction);
            return;
        }
        if (sdkInitResult != 0 || isSetResult) {
            return;
        }
        if (hasCameraPermission()) {
            startLive();
        } else if (!(getActivity() instanceof CwBaseActivity)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (started && !isSetResult) {
            // Set only for a running, unfinished attempt; onResume turns it into RESTART_LIVE.
            isInterruptedLive = true;
        }
        stopDetect();
        if (cwCameraView != null) {
            cwCameraView.stop();
        }
    }

    public final boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            // An empty result, as when the request is cancelled, counts as a denial.
            onCameraPermission(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * The camera permission's answer, from this page's request or the hosting CwBaseActivity's.
     */
    public void onCameraPermission(boolean granted) {
        if (!granted) {
            fail(CwLiveCode.NOT_CAMERA_PERMISSION, 0);
        } else if (isResumed()) {
            startLive();
        }
    }

    public void startLive() {
        // started is never cleared in this class, so the camera, animation and recording start
        // once per fragment. Later attempts go through restartActionDetect.
        if (sdkInitResult != 0 || started || isSetResult) {
            return;
        }
        started = true;
        isInterruptedLive = false;
        if (cwCameraView != null) {
            cwCameraView.start();
            Size size = cwCameraView.getResolutionSize();
            if (size != null) {
                adjustPreviewView(size, UiUtil.getScreenSize(requireContext()),
                        getResources().getConfiguration().orientation);
            }
        }
        startPreviewAnim();
        CwVideoRecordView recorder = videoRecorder();
        if (recorder != null) {
            recorder.startRecord();
        }
        startActionDetect();
    }

    public final void startActionDetect() {
        // -1 so the increment in nextAction lands on step 0.
        actionIndex = -1;
        liveInfo = null;
        nextAction();
    }

    public final void nextAction() {
        actionIndex++;
        // An empty step list starts nothing.
        if (actionIndex >= actions.size()) {
            return;
        }
        currentAction = actions.get(actionIndex);
        updateStepView(currentAction);
        startTipsVoice(currentAction);
        presenter.start(currentAction);
        // Only the ready step (1) uses the prepare timeout; the actions and the colour stage (512)
        // use the action timeout.
        startCountdown(currentAction == 1 ? mConfig.getPrepareStageTimeout() : mConfig.getActionStageTimeout());
    }

    public final void startCountdown(int seconds) {
        // Only one countdown may run. A timeout of 0 or less hides the bar, and that step never
        // times out.
        handler.removeMessages(MSG_TICK);
        if (seconds <= 0) {
            dismissProgress(View.GONE);
            return;
        }
        remainingSeconds = seconds;
        setMaxProgress(seconds);
        dismissProgress(View.VISIBLE);
        updateProgressBar(seconds);
        // Ticks come once a second. With 8 seconds the bar shows 8, 7, …, 0, and the eighth tick
        // fails with TIME_OUT.
        handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
    }

    /**
     * Stops detection and the countdown; the camera keeps running.
     */
    public final void stopDetect() {
        handler.removeMessages(MSG_TICK);
        if (presenter != null) {
            presenter.stop();
        }
        // 0 means no step is running: onCameraFrame stops feeding the detector and late
        // MSG_ACTION_DONE messages no longer match.
        currentAction = 0;
    }

    /**
     * Each camera frame: to the host when it asked for frames, and to the detector while a step
     * runs. In the flash-light stage the frame carries the colour on screen (index and brightness).
     */
    public void onCameraFrame(byte[] data, int width, int height, int format, int angle, int mirror) {
        // A centred square 9/10 of the shorter side. For 640x480 the side is 432 and the rect is
        // (104, 24, 536, 456).
        int side = Math.min(width, height) * 9 / 10;
        recogRect.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        // Host frames go out before the guard, so they flow even between steps and after the
        // result.
        if (mConfig.isPushFrame() && mConfig.getFrontLiveCallback() != null) {
            mConfig.getFrontLiveCallback().onFrontLiveFrame(data, width, height, format);
        }
        if (isSetResult || sdkInitResult != 0 || currentAction == 0 || presenter == null) {
            return;
        }
        boolean light = currentAction == 512;
        int color = light ? lightColor : 0;
        // The index is lightColor only in the colour stage, else 0. It must stay below
        // colorInfos.size(), which MSG_LIGHT_COLOR checks.
        int[] rgb = colorInfos.get(color).rgb;
        // Luma weights 0.299/0.587/0.114 in integer form: red gives 76, green 149, blue 29, white
        // 255.
        int brightness = light ? (299 * rgb[0] + 587 * rgb[1] + 114 * rgb[2]) / 1000 : 0;
        presenter.pushFrame(data, width, height, format, angle, mirror, light ? 1 : 0, color, brightness);
    }

    @Override
    public Rect getRecogRect() {
        return recogRect;
    }

    @Override
    public void onSwitchTips(int errorCode, int action) {
        // Called on the detector thread; the work happens in dispatchHandleMessage on the main
        // thread.
        handler.obtainMessage(MSG_TIPS, errorCode, action).sendToTarget();
    }

    @Override
    public void onActionFinish(int action, FaceDetectFrame bestFrame) {
        // Only the step id crosses threads; bestFrame is not kept.
        handler.obtainMessage(MSG_ACTION_DONE, action, 0).sendToTarget();
    }

    /**
     * One colour of the flash-light stage is done (detector thread). After the last one the frames
     * taken under each colour go through the screen-recapture check.
     */
    @Override
    public void onLightFinish(int action, FaceDetectFrame frame) {
        // With three colours, done 1 and 2 show colours 2 and 3, and done 3 runs the screen check.
        // Without flash colours, colors is 0.
        int done = lightDone.incrementAndGet();
        // The list is written here on the detector thread and cleared on the main thread, so both
        // sides lock it.
        synchronized (screenImages) {
            screenImages.add(toFrameImage(frame));
        }
        int colors = colorInfos.size() - 1;
        if (done < colors) {
            handler.obtainMessage(MSG_LIGHT_COLOR, done + 1, 0).sendToTarget();
        } else if (mConfig.isCheckScreen()) {
            List<FrameImage> images;
            synchronized (screenImages) {
                // Copied under the lock so the check runs without holding it.
                images = new ArrayList<>(screenImages);
            }
            if (!presenter.checkScreenImages(images)) {
                // Set before the message so isAllLightColor turns false at once, ahead of the main
                // thread's fail.
                screenCheckFailed = true;
                handler.obtainMessage(MSG_ATTACK, CwLiveCode.OTHER_ATTACK, 0).sendToTarget();
            }
        }
    }

    /**
     * A FaceDetectFrame as the screen check reads it (FrameImage's field use: height holds the
     * width, stride the height, width the data length; index, flags and colorSpace the colour).
     */
    public static FrameImage toFrameImage(FaceDetectFrame frame) {
        FrameImage image = new FrameImage();
        image.data = frame.getData();
        image.height = frame.getWidth();
        image.stride = frame.getHeight();
        image.width = frame.getData() == null ? 0 : frame.getData().length;
        image.format = new CwImageFormat(frame.getFormat());
        image.angle = new CwImageAngle(frame.getAngle());
        image.mirror = new CwImageMirror(frame.getMirror());
        image.bitDepth = frame.getStage();
        image.timestamp = frame.getTimestamp();
        image.index = frame.getR();
        image.flags = frame.getG();
        image.colorSpace = frame.getB();
        return image;
    }

    @Override
    public boolean isAllLightColor() {
        // True only when every colour is done and the screen check has not failed.
        return lightDone.get() >= colorInfos.size() - 1 && !screenCheckFailed;
    }

    @Override
    public void onAttack(int errorCode) {
        handler.obtainMessage(MSG_ATTACK, errorCode, 0).sendToTarget();
    }

    @Override
    public void onFaceInfo(FaceInfo[] faceInfo, int faceNum) {
    }

    @Override
    public void onFrontVerifyStart() {
        handler.sendEmptyMessage(MSG_VERIFY_START);
    }

    @Override
    public void onFrontVerifyEnd(LiveInfo info, boolean isHack) {
        handler.obtainMessage(MSG_VERIFY_END, isHack ? 1 : 0, 0, info).sendToTarget();
    }

    public void dispatchHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TICK:
                remainingSeconds--;
                // The bar never shows a negative count.
                updateProgressBar(Math.max(remainingSeconds, 0));
                if (remainingSeconds <= 0) {
                    fail(CwLiveCode.TIME_OUT, currentAction);
                } else {
                    handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                }
                break;
            case MSG_TIPS:
                if (!isSetResult) {
                    updateTipsView(msg.arg1, msg.arg2);
                    if (mConfig.getFaceStageCallback() != null) {
                        mConfig.getFaceStageCallback().onFaceStage(msg.arg2, msg.arg1);
                    }
                }
                break;
            case MSG_ACTION_DONE:
                // A report for an earlier step, or one that comes after the result, is dropped.
                if (isSetResult || msg.arg1 != currentAction) {
                    break;
                }
                handler.removeMessages(MSG_TICK);
                startTipsVoice(6);
                startGreenCircle();
                if (msg.arg1 == 512) {
                    // Leaving the colour stage puts the page colour back.
                    lightColor = 0;
                    setBgcColor(0);
                }
                // After the last step no countdown is left, so the page waits for the verify
                // messages without a time limit.
                if (actionIndex + 1 < actions.size()) {
                    nextAction();
                }
                break;
            case MSG_LIGHT_COLOR:
                // Ignored once the colour stage is over or for an index with no colour.
                if (!isSetResult && currentAction == 512 && msg.arg1 < colorInfos.size()) {
                    lightColor = msg.arg1;
                    setBgcColor(msg.arg1);
                }
                break;
            case MSG_ATTACK:
                fail(msg.arg1, currentAction);
                break;
            case MSG_VERIFY_START:
                if (!isSetResult) {
                    // Verification has begun, so waiting for it must not time out.
                    handler.removeMessages(MSG_TICK);
                    showHackDialog();
                }
                break;
            case MSG_VERIFY_END:
                if (!isSetResult) {
                    onVerifyEnd((LiveInfo) msg.obj, msg.arg1 == 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The detector's result is in. Front mode (hackMode 1) decides here; server mode waits, under
     * the progress animation, for the host's answer (Builder.setFaceResult).
     */
    public final void onVerifyEnd(LiveInfo info, boolean passed) {
        stopDetect();
        liveInfo = info;
        CwVideoRecordView recorder = videoRecorder();
        if (recorder != null) {
            // Attached before FrontDetectCallback so the host gets the video with the result.
            info.video = recorder.getBytesVideo();
        }
        if (mConfig.getFrontDetectCallback() != null) {
            mConfig.getFrontDetectCallback().onLivenessSuccess(info);
        }
        // In server mode isSetResult stays false until onHostResult.
        if (mConfig.isFrontHack()) {
            dismissHackDialog();
            start2ResultPage(passed ? CwLiveCode.SUCCESS : CwLiveCode.FAIL);
        }
    }

    /**
     * The host's answer in server mode (broadcast "action.broadcast.live", extra "resultCode").
     */
    public final void onHostResult(int resultCode) {
        // A late answer, after a failure, a cancel or the front-mode result, is ignored.
        if (isSetResult) {
            return;
        }
        dismissHackDialog();
        start2ResultPage(resultCode);
    }

    /**
     * A step failed with code (CwLiveCode). When dispatchFail says the attempt is over, the error
     * dialog shows the codes it is kept for (init failure 714, time-out 703 when the config asks,
     * the intercepted codes when errorDialog is on); every other code goes to start2ResultPage.
     */
    public final void fail(int code, int reason) {
        // Only the first failure of an attempt counts.
        if (isSetResult) {
            return;
        }
        LoggerUtil.e(String.format(Locale.CHINA, "CwBaseLiveFragment.fail: %d %s (%d)", code,
                CwLiveCode.getMessageByCode(code), reason));
        stopDetect();
        stopTipsVoice();
        // Detection is already stopped, so a subclass that returns false has to start the next
        // step itself.
        if (!dispatchFail(code, reason)) {
            return;
        }
        // Set before the dialog is posted so later failures and reports are ignored. && binds
        // tighter than ||: init failure, time-out with its dialog on, or an intercepted code.
        isSetResult = true;
        boolean dialog = code == CwLiveCode.INIT_FAIL
                || code == CwLiveCode.TIME_OUT && mConfig.isShowTimeoutDialog()
                || mConfig.isErrorDialog() && mConfig.getInterceptErrorCode() != null
                && mConfig.getInterceptErrorCode().contains(code);
        if (dialog) {
            // The subclass handles MSG_FAIL_DIALOG in dispatchHandleMessage. This path calls
            // neither doFailCallback nor start2ResultPage.
            handler.obtainMessage(MSG_FAIL_DIALOG, code, reason).sendToTarget();
        } else {
            doFailCallback(code, reason);
            start2ResultPage(code);
        }
    }

    public void doFailCallback(int code, int reason) {
        if (mConfig.getFrontDetectCallback() != null) {
            mConfig.getFrontDetectCallback().onLivenessFail(code);
        }
    }

    /**
     * Starts the attempt again from the ready step (error dialog's restart, camera switch, new
     * action sequence). When the SDK had refused to start, its init is tried again first.
     */
    public void restartActionDetect() {
        stopDetect();
        actions = buildActions();
        if (sdkInitResult != 0) {
            sdkInitResult = presenter.initSdk();
            if (sdkInitResult != 0) {
                fail(CwLiveCode.INIT_FAIL, sdkInitResult);
                return;
            }
        }
        isSetResult = false;
        // The light counters are reset here; the captured frames are cleared in startFlashLive.
        lightDone.set(0);
        screenCheckFailed = false;
        // The page never started, for example because init failed, so the whole start runs from
        // startLive.
        if (!started) {
            if (isResumed() && hasCameraPermission()) {
                startLive();
            }
            return;
        }
        // The camera may have been closed, for example by a switch; a running one is left alone.
        if (cwCameraView != null && !cwCameraView.isCameraOpened()) {
            cwCameraView.start();
        }
        startActionDetect();
    }

    /**
     * The flash-light stage begins: the first colour goes on screen.
     */
    public void startFlashLive() {
        lightDone.set(0);
        screenCheckFailed = false;
        synchronized (screenImages) {
            screenImages.clear();
        }
        // Index 1 is the first flash colour; with no flash colours it falls back to the page
        // colour.
        lightColor = colorInfos.size() > 1 ? 1 : 0;
        setBgcColor(lightColor);
    }

    public void updateSpoofLevel(float level) {
        mConfig.spoofLevel(level);
        if (sdkInitResult == 0 && presenter != null) {
            // Passed to the detector only while the SDK is up.
            presenter.setFloatParam("spooflevel", level);
        }
    }

    public int getCurrentAction() {
        return currentAction;
    }

    /**
     * @return the best face JPEG of the last check, or null
     */
    public byte[] getBestFace() {
        return liveInfo == null ? null : liveInfo.bestFace;
    }

    /**
     * The attempt is over with code: the result is recorded and told to ResultCallBack; a subclass
     * then shows the result page.
     */
    public void start2ResultPage(int code) {
        // Set here too, so onVerifyEnd's front-mode path also closes the attempt.
        isSetResult = true;
        isStartActivity = true;
        stopDetect();
        stopTipsVoice();
        // One line, "<millis> <code> <message>", written off the main thread and only when a log
        // dir is set.
        if (LoggerUtil.LogFileHelper.dir != null) {
            ThreadManager.execute(new ResultFileWriter(String.format(Locale.CHINA, "%d %d %s%n",
                    System.currentTimeMillis(), code, CwLiveCode.getMessageByCode(code))));
        }
        if (mConfig.getResultCallBack() != null) {
            mConfig.getResultCallBack().result(code);
        }
    }

    public void finishActivity() {
        stopDetect();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        stopDetect();
        // Set before the callback so reports still on their way are ignored.
        isSetResult = true;
        if (mConfig.getFrontDetectCallback() != null) {
            mConfig.getFrontDetectCallback().onLivenessCancel(CwLiveCode.LIVE_CANCEL);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopDetect();
        // Drops the pending ticks and detector reports so none of them reach a torn-down view.
        handler.removeCallbacksAndMessages(null);
        CwVideoRecordView recorder = videoRecorder();
        if (recorder != null) {
            recorder.deInit();
        }
        if (cwCameraView != null) {
            cwCameraView.stop();
            cwCameraView.removeCallback(cameraCallback);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (resultReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
        if (presenter != null) {
            // Released once per attachment; with presenter null, frames and updateSpoofLevel skip
            // the SDK.
            presenter.releaseSdk();
            presenter = null;
        }
    }

    // Hooks of the page a subclass draws.

    /**
     * A tip for the face (CwLiveCode or the SDK's tip code) during step value.
     */
    public void updateTipsView(int tipsType, int value) {
    }

    public void updateStepView(int action) {
    }

    public void showHackDialog() {
    }

    public void dismissHackDialog() {
    }

    public void dismissProgress(int visibility) {
    }

    public void updateProgressBar(int seconds) {
    }

    public void setMaxProgress(int maxProgress) {
    }

    public void startPreviewAnim() {
    }

    public void startGreenCircle() {
    }

    public void adjustPreviewView(Size previewSize, Point yuvSize, int orientation) {
    }

    public void startTipsVoice(int tipsType) {
    }

    public void stopTipsVoice() {
    }

    public void setBgcColor(int index) {
    }

    public ColorInfo getDefaultColor() {
        return new ColorInfo(Color.WHITE, new int[]{255, 255, 255}, R.drawable.cw_live_round_mask_white);
    }

    /**
     * @return whether the attempt is over (true) or goes on, e.g. with another action group
     */
    public boolean dispatchFail(int code, int detectFailReason) {
        // By default every failure ends the attempt.
        return true;
    }
}
