/*
 * Keeps process-wide liveness settings in static fields and launches the liveness screen as an
 * activity or as a fragment. The deprecated instance setters only write the shared static
 * liveConfig and return this for chaining, so every Builder edits the same config, which the
 * constructor first replaces with a fresh one. The start methods store the config, clear
 * serverBestFace and then launch. setFaceResult and setAntiSpoofingActionSequence send codes and
 * action strings to running screens through in-process local broadcasts. CwBaseActivity reads
 * liveConfig in onCreate, so a config must be stored before a screen opens.
 */
package cn.lansatec.libproject;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.lansatec.FaceDetector;
import cn.lansatec.libproject.callback.FrontDetectCallback;
import cn.lansatec.libproject.callback.FrontLiveCallback;
import cn.lansatec.libproject.callback.ResultCallBack;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.live.CwBaseLiveFragment;
import cn.lansatec.libproject.live.LivePresenter;
import cn.lansatec.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建器
 *
 */
public class Builder {
    public static final int FACE_LIVE_FAIL = 2;
    public static final int FACE_LIVE_PASS = 1;
    /*
     * 重传验证
     */
    public static final int FACE_RESTART = 4;
    /*
     * 停止验证
     */
    public static final int FACE_STOP = 3;
    @Deprecated
    public static final int FACE_VERFY_FAIL = 2;
    @Deprecated
    public static final int FACE_VERFY_PASS = 1;
    public static String KEY_LIVE_PARAMS = "bundle";
    /**
     * Cleared by the constructor and by every start method, so face bytes from an earlier run are
     * not carried into the next one.
     */
    public static byte[] serverBestFace = null;
    /**
     * After clear(true) this is null, and getCwLiveConfig returns null until setCwLiveConfig,
     * startFragment or startLiveActivity stores a config.
     */
    public static CwLiveConfig liveConfig = new CwLiveConfig();
    /**
     * Can become null when startLiveActivity shows the ready page with a null readyActivityClass;
     * getLiveActivityClass then falls back to LiveActivity.
     */
    public static Class<?> liveActivityClass = LiveActivity.class;

    /**
     * true stores hack mode 1 and false stores 2, the reverse of isServerLive, so
     * isFrontHack(true) stores the same mode as isServerLive(false).
     */
    @Deprecated
    public Builder isFrontHack(boolean frontHack) {
        Builder.liveConfig.hackMode(frontHack ? 1 : 2);
        return this;
    }

    @Deprecated
    public Builder isResultPage(boolean showResultPage) {
        Builder.liveConfig.showSuccessResultPage(showResultPage);
        Builder.liveConfig.showFailResultPage(showResultPage);
        return this;
    }

    @Deprecated
    public Builder isServerLive(boolean serverLive) {
        Builder.liveConfig.hackMode(serverLive ? 2 : 1);
        return this;
    }

    @Deprecated
    public Builder setAntiHackMethod(int hackMode) {
        Builder.liveConfig.hackMode(hackMode);
        return this;
    }

    @Deprecated
    public Builder setEnterGuidePage(boolean showReadyPage) {
        Builder.liveConfig.showReadyPage(showReadyPage);
        return this;
    }

    @Deprecated
    public void setFaceLiveResult(Context context, int type, int resultCode) {
        Builder.setFaceResult(context, resultCode);
    }

    @Deprecated
    public void setFaceResult(Context context, int resultCode, double score, String message, String extra) {
        Builder.setFaceResult(context, resultCode);
    }

    @Deprecated
    public Builder setFrontDetectCallback(FrontDetectCallback callback) {
        Builder.liveConfig.frontDetectCallback(callback);
        return this;
    }

    @Deprecated
    public Builder setFrontLiveFace(FrontLiveCallback callback) {
        Builder.liveConfig.frontLiveCallback(callback);
        return this;
    }

    @Deprecated
    public Builder setLicence(String licence) {
        Builder.liveConfig.licence(licence);
        return this;
    }

    @Deprecated
    public Builder setLiveCount(int count) {
        Builder.liveConfig.actionCount(count);
        return this;
    }

    @Deprecated
    public Builder setLiveList(ArrayList<Integer> actions) {
        Builder.liveConfig.actionList(actions);
        return this;
    }

    @Deprecated
    public Builder setLiveTime(int timeout) {
        Builder.liveConfig.actionStageTimeout(timeout);
        return this;
    }

    @Deprecated
    public Builder setLives(List<Integer> actions, int count, boolean random, boolean returnPic, int ignored) {
        Builder.liveConfig.actionList(actions).actionCount(count).randomAction(random).returnActionPic(returnPic);
        return this;
    }

    @Deprecated
    public Builder setLivesPicReturn(boolean returnPic) {
        Builder.liveConfig.returnActionPic(returnPic);
        return this;
    }

    @Deprecated
    public Builder setLogImagePath(String path) {
        Builder.liveConfig.saveLogoPath(path);
        return this;
    }

    @Deprecated
    public Builder setPlaySound(boolean playSound) {
        Builder.liveConfig.playSound(playSound);
        return this;
    }

    @Deprecated
    public Builder setResultCallBack(ResultCallBack callBack) {
        Builder.liveConfig.resultCallBack(callBack);
        return this;
    }

    public Builder() {
        Builder.clear(false);
    }

    /**
     * With clearToNull true, a config must be stored again before any screen opens, because
     * CwBaseActivity.onCreate calls isSecureOn on it.
     */
    public static void clear(boolean clearToNull) {
        Builder.clearFaceInfo();
        Builder.clearConfig(clearToNull);
    }

    public static void clearConfig(boolean clearToNull) {
        Builder.liveConfig = clearToNull ? null : new CwLiveConfig();
    }

    public static void clearFaceInfo() {
        Builder.serverBestFace = null;
    }

    /**
     * Builds a temporary detector only to read its version: it calls init with the given arguments
     * and a fixed 1, then getVersion, then destroy. Exceptions are swallowed and whatever was
     * appended is returned, so a failing init or getVersion gives an empty string.
     */
    public static String getAlgorithmVersion(Context context, String licence, String packageName, String modelPath,
                                             String extraPath, boolean flag) {
        StringBuilder version = new StringBuilder();
        try {
            FaceDetector detector = new FaceDetector();
            detector.init(context, licence, packageName, modelPath, extraPath, 1, flag);
            version.append(detector.getVersion());
            detector.destroy();
        } catch (Exception e) {
        }
        return version.toString();
    }

    public static CwLiveConfig getCwLiveConfig() {
        return Builder.liveConfig;
    }

    public static Class getLiveActivityClass() {
        Class state = Builder.liveActivityClass == null ? LiveActivity.class : Builder.liveActivityClass;
        return state;
    }

    public static String getSdkVersion() {
        return "CWS-liveness-SU-Android-V1.7.6.20230821-platform";
    }

    /**
     * Keeps only the size bits of screenLayout and counts large (3) and xlarge (4) as a pad; a
     * normal phone screen is size 2 and returns false.
     */
    public static boolean isPad(Context context) {
        boolean state =
                (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3 ? true
                        : false;
        return state;
    }

    /**
     * The action string goes under extra "actions" through LocalBroadcastManager, so only
     * receivers registered with it in this process can see it.
     */
    public static void setAntiSpoofingActionSequence(Context context, String actions) {

        Intent intent = new Intent("action.broadcast.live.anti");
        intent.setClassName(context.getPackageName(), "LiveAntiBroadcastReceiver");
        intent.putExtra("actions", actions);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void setCwLiveConfig(CwLiveConfig config) {
        Builder.liveConfig = Util.checkNotNull(config);
    }

    /**
     * Uses the same local-broadcast path with its own action and puts the code under extra
     * "resultCode"; both deprecated result setters end here.
     */
    public static void setFaceResult(Context context, int resultCode) {

        Intent intent = new Intent("action.broadcast.live");
        intent.setClassName(context.getPackageName(), "LiveBroadcastReceiver");
        intent.putExtra("resultCode", resultCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        Builder.clearFaceInfo();
        Builder.startLiveActivty(context, Builder.liveConfig, activityClass);
    }

    /**
     * Instantiates fragmentClass, or the default fragment class named by string when fragmentClass
     * is null; creation errors are swallowed and leave fragment null. The config is stored before
     * LivePresenter is built, so the presenter gets it. commitNowAllowingStateLoss adds the
     * fragment synchronously and does not throw if activity state was already saved.
     */
    public static void startFragment(int containerId, FragmentActivity activity,
                                     Class<? extends CwBaseLiveFragment> fragmentClass, CwLiveConfig config) {
        CwBaseLiveFragment fragment = null;
        if (fragmentClass != null) {
            try {
                fragment = fragmentClass.newInstance();
            } catch (IllegalAccessException | InstantiationException | ClassCastException e) {
            }
        } else {
            try {
                fragment = (CwBaseLiveFragment) Class.forName("cn.lansatec.ui.CwLiveFragment").newInstance();
            } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            }
        }
        Builder.liveConfig = Util.checkNotNull(config);
        Builder.clearFaceInfo();
        new LivePresenter(activity, Builder.getCwLiveConfig(), fragment);
        FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction();
        transaction.add(containerId, fragment);
        transaction.show(fragment);
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * With the ready page off, activityClass is ignored: for example, isLandscape true starts
     * LiveActivityLandscape whatever class was passed. With the ready page on, activityClass is
     * started and readyActivityClass is recorded as liveActivityClass. bundle rides along under
     * KEY_LIVE_PARAMS.
     */
    public static void startLiveActivity(Context context, CwLiveConfig config, Class<?> activityClass,
                                         Class<?> readyActivityClass, Bundle bundle) {
        Builder.liveConfig = Util.checkNotNull(config);
        if (!config.isShowReadyPage()) {
            Builder.liveActivityClass = config.isLandscape() ? LiveActivityLandscape.class : LiveActivity.class;
            activityClass = Builder.liveActivityClass;
        } else {
            Builder.liveActivityClass = readyActivityClass;
        }

        Builder.clearFaceInfo();
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(Builder.KEY_LIVE_PARAMS, bundle);
        // Activities are ContextThemeWrapper subclasses; other contexts, such as the application
        // context, need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof ContextThemeWrapper)
                && !(context instanceof androidx.appcompat.view.ContextThemeWrapper)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Like startLiveActivity, but with the ready page on it starts activityClass without updating
     * liveActivityClass and sends no bundle.
     */
    public static void startLiveActivty(Context context, CwLiveConfig config, Class activityClass) {
        Builder.liveConfig = Util.checkNotNull(config);
        if (!config.isShowReadyPage()) {
            Builder.liveActivityClass = config.isLandscape() ? LiveActivityLandscape.class : LiveActivity.class;
            activityClass = Builder.liveActivityClass;
        }

        Builder.clearFaceInfo();
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof ContextThemeWrapper)
                && !(context instanceof androidx.appcompat.view.ContextThemeWrapper)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
