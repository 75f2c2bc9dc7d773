/*
 * Drives the visible side of a face liveness check on top of CwBaseLiveFragment. onCreateView
 * inflates the layout and wires the camera switch, back and voice buttons and the failure dialog.
 * The base class then calls the overridden hooks to update tip text, step animations, countdown
 * styling, voice prompts and preview size. Messages 3001, 3004 and 3005 on the shared handler
 * rotate the "processing" text and toggle the mask image while the hack dialog is up, and message
 * 3002 opens the failure dialog. actionGroupRemaining counts down failed action groups, and
 * resetLiveState restores it and the other flags after a camera switch or a broadcast carrying a
 * new action sequence.
 */
package cn.lansatec.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.LiveResultActivity;
import cn.lansatec.libproject.R;
import cn.lansatec.libproject.VersionUtil;
import cn.lansatec.libproject.camera.Size;
import cn.lansatec.libproject.dialog.LiveTimeOutDialog;
import cn.lansatec.libproject.entity.ColorInfo;
import cn.lansatec.libproject.live.CwBaseLiveFragment;
import cn.lansatec.libproject.view.RoundMaskView;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.NoDoubleClickListener;
import cn.lansatec.util.VoiceUtil;

import java.util.Locale;

import app.live.ui.ActionTipsViewFactory;
import app.live.ui.LiveBackClickListener;
import app.live.ui.VoiceToggleListener;
import app.live.ui.ErrorDialogClickListener;

/**
 * Holds view references and per-run flags as public fields so that resetLiveState and the listener
 * classes built with this fragment can read and change them directly.
 */
public class CwLiveFragment extends CwBaseLiveFragment {

    /**
     * Stays true until startPreviewAnim first runs, so mask animation 0 plays once per fragment
     * instance; resetLiveState does not set it back.
     */
    public boolean previewAnimPending = true;
    /**
     * Set once the countdown reminder voice has been handled for the current action;
     * updateStepView and resetLiveState clear it, so each step can play the reminder at most once.
     */
    public boolean voicePlayed = false;
    /**
     * Assigned in onCreateView from mConfig; supplies the page background colour and the countdown
     * colours and text sizes used by updateProgressBar.
     */
    public CwLiveUiConfig uiConfig;
    /**
     * Number of action groups left before a failure becomes final; onCreateView and resetLiveState
     * load it from the config, and dispatchFail decrements it. Being volatile, each write is
     * visible to other threads without extra locking.
     */
    public volatile int actionGroupRemaining;
    /**
     * Total countdown length received through setMaxProgress; updateProgressBar compares the
     * remaining seconds against half of it.
     */
    public int maxProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        updateSpoofLevel(1.0F);

        rootView = inflater.inflate(R.layout.cw_fragment_live, container, false);
        // Each new view starts with the full number of action groups from the config.
        actionGroupRemaining = mConfig.getActionGroupCount();

        // A cast to CwLiveUiConfig, so a config holding any other subclass of the base UI config
        // throws ClassCastException here.
        uiConfig = (CwLiveUiConfig) mConfig.getCwBaseUiConfig();

        if (uiConfig != null) {
            rootView.setBackgroundColor(uiConfig.getLiveBackgroundColor());
        }

        View actionBarView = rootView.findViewById(R.id.cw_live_action_bar);
        cwCameraView = rootView.findViewById(R.id.cw_live_preview_view);
        maskView = rootView.findViewById(R.id.cw_live_mask_view);
        maskView.setTextVerticalRatio(0.55f);

        timeOutView = rootView.findViewById(R.id.cw_live_time_out);//倒计时
        tipsImageView = rootView.findViewById(R.id.cw_live_tips_imageview);
        tipsSwitcher = rootView.findViewById(R.id.cw_live_tips_textswitcher);

        maskImageView = rootView.findViewById(R.id.iv_mask);
        // The built-in face mask is used unless the config gives a positive resource id; zero or a
        // negative id keeps the default.
        int maskImage = R.drawable.cw_live_mask_face;
        if (mConfig.getMaskImageResourceId() > 0) {
            maskImage = mConfig.getMaskImageResourceId();
        }
        maskImageView.setImageResource(maskImage);

        ((ImageView) rootView.findViewById(R.id.cw_live_camera_switch)).setColorFilter(getResources().getColor(R.color.cw_black), android.graphics.PorterDuff.Mode.SRC_ATOP);

        // Exactly one back control is visible: either the action bar, whose left image has the
        // same back listener, or the standalone back button.
        if (uiConfig.showActionbar) {
            rootView.findViewById(R.id.cw_live_back).setVisibility(View.INVISIBLE);
            actionBarView.setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.cw_live_back).setVisibility(View.VISIBLE);
            actionBarView.setVisibility(View.INVISIBLE);
        }

        // 设置是否显示切换摄像头
        if (Camera.getNumberOfCameras() >= 2 && mConfig.isShowSwitchCamera()) {
            // The switch button is shown and clickable only when the device reports at least two
            // cameras and the config allows switching; otherwise it stays in the layout but is
            // invisible.
            rootView.findViewById(R.id.cw_live_camera_switch).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.cw_live_camera_switch).setOnClickListener(cameraSwitchListener);
        } else {
            rootView.findViewById(R.id.cw_live_camera_switch).setVisibility(View.INVISIBLE);
        }

        //设置动画文字
        tipsSwitcher.setFactory(new ActionTipsViewFactory(this));

        // 超时退出dialog
        timeOutDialog = new LiveTimeOutDialog(getContext(), R.layout.cw_dialog_live_time_out);
        // The dialog title and content are left empty here; dispatchHandleMessage fills them for
        // each failure code just before the dialog is shown.
        dialogTitleView = timeOutDialog.getRootView().findViewById(R.id.cw_live_dialog_title);
        dialogContentView = timeOutDialog.getRootView().findViewById(R.id.cw_live_dialog_content);
        TextView cancelView = dialogContentView.getRootView().findViewById(R.id.cw_live_cancel); // dialog取消按钮
        restartButton = dialogContentView.getRootView().findViewById(R.id.cw_live_restart);
        // The button colour comes from the global Builder config, not mConfig; a value of -1 keeps
        // the background defined in the layout.
        int btnBackColor = Builder.getCwLiveConfig().getCwBaseUiConfig().getBtnBackColor();
        if (-1 != btnBackColor) {
            restartButton.setBackgroundColor(btnBackColor);
        }

        // The mask ring starts in the page background colour; setBgcColor replaces it later with
        // the colour for each flash step.
        maskView.setRoundColor(uiConfig.getLiveBackgroundColor());

        // 注册返回按钮点击回调
        LiveBackClickListener backClickListener = new LiveBackClickListener(this);
        rootView.findViewById(R.id.cw_live_back).setOnClickListener(backClickListener);
        actionBarView.findViewById(R.id.cw_action_bar_left_image).setOnClickListener(backClickListener);

        // 设值语音图标点击回调
        ImageView voiceImage = actionBarView.findViewById(R.id.cw_action_bar_right_image);
        // The icon reflects the sound setting at creation, and VoiceToggleListener receives the
        // ImageView so it can swap the icon when the user toggles the setting.
        voiceImage.setImageResource(mConfig.isPlaySound() ? R.drawable.cw_live_voice_open : R.drawable.cw_live_voice_close);
        voiceImage.setOnClickListener(new VoiceToggleListener(this, voiceImage));
        int facing = mConfig.getFacing();
        // Only facing 0 is pushed to the camera view; any other value leaves the camera view on
        // its own default facing.
        if (facing == 0) {
            cwCameraView.setFacing(facing);
        }

        // For this build variant, the back, voice, camera-switch icons and the title are tinted
        // black instead of keeping their layout colours.
        if (VersionUtil.isShanDongVersion()) {
            int color = getResources().getColor(R.color.cw_black);
            ((ImageView) actionBarView.findViewById(R.id.cw_action_bar_left_image)).setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
            ((ImageView) actionBarView.findViewById(R.id.cw_action_bar_right_image)).setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
            ((TextView) actionBarView.findViewById(R.id.cw_action_bar_title)).setTextColor(color);
            ((ImageView) rootView.findViewById(R.id.cw_live_back)).setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
            ((ImageView) rootView.findViewById(R.id.cw_live_camera_switch)).setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        // The base class runs only after every view field above is assigned, so anything it calls
        // during creation finds them set.
        super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The receiver is registered with the local broadcast manager for the
        // "action.broadcast.live.anti" action and stays registered until onDetach unregisters it.
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.broadcast.live.anti");
        antiBroadcastReceiver = new LiveAntiBroadcastReceiver();
        localBroadcastManager.registerReceiver(antiBroadcastReceiver, intentFilter);
    }

    @Override
    public void updateTipsView(int tipsType, int value) {
        super.updateTipsView(tipsType, value);

        switch (tipsType) {
            case 0:
                // Code 0 restores the prompt for the current action when arrows are enabled,
                // except during action 1, where the existing text is kept; with arrows off the
                // mask text is cleared.
                if (mConfig.isShowArrow()) {
                    if (getCurrentAction() != 1) {
                        setTipsMessage();
                    }
                } else {
                    maskView.setTipsMessage("");
                }
                break;
            case 1:
                maskView.setTipsMessage("");
                break;
            case 2:
                maskView.setTipsMessage(getString(R.string.cw_live_tips_too_far));
                break;
            case 3:
                maskView.setTipsMessage(getString(R.string.cw_live_tips_too_close));
                break;
            case 4:
            case 8:
            case 9:
                maskView.setTipsMessage(getString(R.string.cw_live_tips_not_center));
                break;
            case 5:
                maskView.setTipsMessage(getString(R.string.cw_live_tips_not_stable));
                break;
            case 6:
                maskView.setTipsMessage(getString(R.string.cw_live_tips_too_dark));
                break;
            case 7:
                maskView.setTipsMessage(getString(R.string.cw_live_tips_too_bright));
                break;
            case 10:
            case 15:
            case 16:
                maskView.setTipsMessage(getString(R.string.cw_live_tips_occlusion));
                break;
            case 21:
                maskView.setTipsMessage(getString(R.string.cw_live_tips_needs_head_right));
                break;
            case 22:
                maskView.setTipsMessage(getString(R.string.cw_live_tips_needs_head_left));
                break;
            case 23:
                maskView.setTipsMessage(getString(R.string.cw_live_tips_needs_head_down));
                break;
            case 24:
                maskView.setTipsMessage(getString(R.string.cw_live_tips_needs_head_up));
                break;
            case 701:
                maskView.setTipsMessage(getString(R.string.cw_live_tips_muliple_face));
                break;
            default:
                break;
        }
    }

    /**
     * Rewrites the mask prompt from the current action code. Only head-left (2) sets the first
     * boolean flag and only head-right (4) sets the second; every other action passes false for
     * both. Codes 32 and 64 share one prompt, and unlisted actions leave the text as it is.
     */
    public void setTipsMessage() {
        switch (getCurrentAction()) {
            case 2:
                maskView.setTipsMessage(getString(R.string.cw_live_action_head_left), true, false);
                break;
            case 4:
                maskView.setTipsMessage(getString(R.string.cw_live_action_head_right), false, true);
                break;
            case 8:
                maskView.setTipsMessage(getString(R.string.cw_live_action_blink_eye), false, false);
                break;
            case 16:
                maskView.setTipsMessage(getString(R.string.cw_live_action_open_mouth), false, false);
                break;
            case 32:
            case 64:
                maskView.setTipsMessage(getString(R.string.cw_live_action_head_up_down), false, false);
                break;
            case 256:
                maskView.setTipsMessage(getString(R.string.cw_live_action_head_shake), false, false);
                break;
            case 1024:
                maskView.setTipsMessage(getString(R.string.cw_live_action_phone_forward_backward), false, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void start2ResultPage(int code) {
        super.start2ResultPage(code);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // 进入结果页
        if (code == 618 && mConfig.isShowSuccessResultPage()
                || code != 618 && mConfig.isShowFailResultPage()) {
            LiveResultActivity.start2LiveFrontResultActivity(activity, code, mConfig.isFrontHack(), getBestFace());
        }
        // The activity finishes whether or not a result page was started.
        activity.finish();
    }

    @Override
    public void dispatchHandleMessage(Message msg) {
        super.dispatchHandleMessage(msg);
        switch (msg.what) {
            case 3001://轮播检测中提示语
                timeOutView.setVisibility(View.GONE);
                // arg1 counts ticks, and its remainder modulo 3 cycles the three texts: ticks 0,
                // 1, 2, 3 show texts 1, 2, 3, 1.
                int index = msg.arg1 % 3;
                if (index==0) {
                    tipsSwitcher.setCurrentText(getString(R.string.cw_live_tips_process_1));
                } else if (index==1) {
                    tipsSwitcher.setCurrentText(getString(R.string.cw_live_tips_process_2));
                }else {
                    tipsSwitcher.setCurrentText(getString(R.string.cw_live_tips_process_3));
                }
                // Reposts itself with arg1 incremented every 500 ms, so the rotation keeps going
                // until removeMessages(3001) is called, as dismissHackDialog and resetLiveState
                // do.
                msg = handler.obtainMessage(3001, ++msg.arg1, 0);
                handler.sendMessageDelayed(msg, 500);
                break;
            case 3002://失败
                // The fail callback fires before the dialog check, so it runs even when a failure
                // dialog is already on screen.
                doFailCallback(msg.arg1, msg.arg2);

                int failCode = msg.arg1;
                // 检测失败的dialog弹出
                if (timeOutDialog.isShowing()) {
                    // A return instead of a break ends handling of this message, leaving the
                    // dialog's current text and listener untouched.
                    return;
                }

                // Chooses title and content by fail code; many action-related codes share one
                // message, and any unlisted code gets the generic fail title with the timeout tips
                // text.
                switch (failCode) {
                    case 700://没有检测到人脸
                        dialogTitleView.setText(R.string.cw_live_result_fail);
                        dialogContentView.setText(R.string.cw_live_tips_no_face);
                        break;
                    case 702:
                        dialogTitleView.setText(R.string.cw_live_result_fail);
                        dialogContentView.setText(R.string.cw_live_tips_change_face);
                        break;
                    case 703://超时没完成动作
                        dialogTitleView.setText(R.string.cw_live_tips_dialog_timeout);
                        dialogContentView.setText(R.string.cw_live_tips_dialog_tips);
                        break;
                    case 704:
                    case 735:
                    case 736:
                    case 737:
                    case 748:
                    case 749:
                    case 750:
                    case 751:
                    case 752:
                    case 753:
                        dialogTitleView.setText(R.string.cw_live_result_fail);
                        dialogContentView.setText(R.string.cw_live_tips_action_not_standard_2);
                        break;
                    case 705://动作活体未通过，需要重新活体
                        dialogTitleView.setText(R.string.cw_live_result_fail);
                        dialogContentView.setText(R.string.cw_live_tips_action_restart_live);
                        break;
                    case 707:
                    case 708:
                        dialogTitleView.setText(R.string.cw_live_result_fail);
                        dialogContentView.setText(R.string.cw_live_result_fail);
                        break;
                    case 714:
                        dialogTitleView.setText(R.string.cw_live_result_fail);
                        dialogContentView.setText(R.string.cw_live_tips_initerr);
                        break;
                    default:
                        dialogTitleView.setText(R.string.cw_live_result_fail);
                        dialogContentView.setText(R.string.cw_live_tips_dialog_tips);
                        break;
                }

                // A new listener is set on every failure, carrying this fail code, so the dialog
                // buttons act on the most recent failure.
                timeOutDialog.setOnDialogClickListener(new ErrorDialogClickListener(this, failCode));


                // The dialog is shown only while the hosting activity exists and is not finishing,
                // since showing it on a finishing activity would have no window to attach to.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    timeOutDialog.show(1);
                }
                break;
            case 3004:
                // Message 3004 shows the mask image only when the config enables it; message 3005
                // hides it unconditionally.
                if (mConfig.isShowMaskImage()) {
                    maskImageView.setVisibility(View.VISIBLE);
                }
                break;
            case 3005:
                maskImageView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateStepView(int action) {
        super.updateStepView(action);
        voicePlayed = false;
        // With arrows off the mask text is cleared up front, which covers cases 1 and 512, where
        // no else branch clears it again.
        if (!mConfig.isShowArrow()) maskView.setTipsMessage("");
        switch (action) {
            case 1:
                tipsImageView.setImageResource(R.drawable.cw_live_head_default);
                tipsSwitcher.setText(getString(R.string.cw_live_action_ready));
                if (mConfig.isShowArrow()) maskView.setTipsMessage(getString(R.string.cw_live_tips_not_center));
                break;
            case 8:
                tipsSwitcher.setText(getString(R.string.cw_live_action_blink_eye));
                tipsImageView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.drawable.cw_live_eye_anim);
                if (mConfig.isShowArrow()) maskView.setTipsMessage(getString(R.string.cw_live_action_blink_eye));
                else maskView.setTipsMessage("");
                break;
            case 2:
                tipsSwitcher.setText(getString(R.string.cw_live_action_head_left));
                tipsImageView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.drawable.cw_live_head_left_anim);
                if (mConfig.isShowArrow()) maskView.setTipsMessage(getString(R.string.cw_live_action_head_left), true, false);
                else maskView.setTipsMessage("");
                break;
            case 4:
                tipsSwitcher.setText(getString(R.string.cw_live_action_head_right));
                tipsImageView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.drawable.cw_live_head_right_anim);
                if (mConfig.isShowArrow()) maskView.setTipsMessage(getString(R.string.cw_live_action_head_right), false, true);
                else maskView.setTipsMessage("");
                break;
            case 256:
                tipsSwitcher.setText(getString(R.string.cw_live_action_head_shake));
                tipsImageView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.drawable.cw_live_head_shake_anim);
                if (mConfig.isShowArrow()) maskView.setTipsMessage(getString(R.string.cw_live_action_head_shake), false, false);
                else maskView.setTipsMessage("");
                break;
            case 16:
                tipsSwitcher.setText(getString(R.string.cw_live_action_open_mouth));
                tipsImageView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.drawable.cw_live_mouth_anim);
                if (mConfig.isShowArrow()) maskView.setTipsMessage(getString(R.string.cw_live_action_open_mouth));
                else maskView.setTipsMessage("");
                break;
            case 1024:
                tipsSwitcher.setText(getString(R.string.cw_live_action_phone_forward_backward));
                tipsImageView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.drawable.cw_live_head_forward_backward_anim);
                if (mConfig.isShowArrow()) maskView.setTipsMessage(getString(R.string.cw_live_action_phone_forward_backward));
                else maskView.setTipsMessage("");
                break;
            case 32:
                tipsSwitcher.setText(getString(R.string.cw_live_action_head_up_down));
                tipsImageView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.drawable.cw_live_head_up_down_anim);
                if (mConfig.isShowArrow()) maskView.setTipsMessage(getString(R.string.cw_live_action_head_up_down));
                else maskView.setTipsMessage("");
                break;
            case 512:
                if (mConfig.isShowArrow()) maskView.setTipsMessage(getString(R.string.cw_live_tips_not_center));
                // setCurrentText changes the TextSwitcher text without running its switch
                // animation, unlike the setText calls used for the other steps.
                tipsSwitcher.setCurrentText(getString(R.string.cw_live_action_ready));
                tipsImageView.setImageResource(R.drawable.cw_live_head_default);
                // The flash step also starts the base class's flash liveness routine from here.
                startFlashLive();
                break;
            default:
                break;
        }
        // Stops the previous step animation, then starts whatever drawable the image now holds. If
        // that drawable is not an AnimationDrawable, the cast throws, the exception is caught, and
        // animationDrawable keeps its previous, stopped value.
        try {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable = (AnimationDrawable) tipsImageView.getDrawable();
            animationDrawable.start();
        } catch (Exception e) {

        }
    }

    @Override
    public void showHackDialog() {
        super.showHackDialog();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        maskView.startAnim(2);
        Message msg = handler.obtainMessage(3001, 0, 0);
        handler.sendMessageDelayed(msg, 500);
        handler.obtainMessage(3004, 0, 0).sendToTarget();
    }

    @Override
    public void dismissHackDialog() {
        super.dismissHackDialog();
        maskView.stopAnim();
        handler.sendEmptyMessage(3005);
        handler.removeMessages(3001);
    }

    @Override
    public void dismissProgress(int visibility) {
        super.dismissProgress(visibility);
        timeOutView.setVisibility(visibility);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (timeOutDialog != null && timeOutDialog.isShowing()) {
            timeOutDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters the receiver added in onAttach; the null checks skip the call if either
        // reference was never set.
        if (localBroadcastManager != null && antiBroadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(antiBroadcastReceiver);
        }
    }

    @Override
    public void updateProgressBar(int seconds) {
        super.updateProgressBar(seconds);
        int state = 0;
        if (seconds <= maxProgress / 2) {
            timeOutView.setTextColor(uiConfig.getTimeoutTextBigColor());
            timeOutView.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig.getTimeoutBigTextSize());
        } else {
            timeOutView.setTextColor(uiConfig.getTimeoutTextNormalColor());
            timeOutView.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig.getTimeoutNormalTextSize());
            state = 1;
        }

        // Formats as a plain integer with an "S" suffix, for example 5 becomes "5S".
        timeOutView.setText(String.format(Locale.CHINA, "%dS", seconds));
        int action = getCurrentAction();

        // No reminder voice is played during the ready step (1) or the flash step (512).
        if (action == 1 || action == 512) return;

        // The reminder fires on the first big-style tick when sound is on. Mouth opening (16) has
        // its own clip, head shake (256) marks the flag but plays nothing, and every other action
        // plays the generic clip.
        if (state == 0 && !voicePlayed && mConfig.isPlaySound()) {
            voicePlayed = true;
            if (action == 16) {
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_open_widely);
            } else if (action == 256) {
                return;
            } else {
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_again);
            }
        }

    }

    @Override
    public void setMaxProgress(int maxProgress) {
        super.setMaxProgress(maxProgress);
        // Keeps a copy of the total so updateProgressBar can compute the half-way point.
        this.maxProgress = maxProgress;
    }

    @Override
    public void startPreviewAnim() {
        super.startPreviewAnim();
        // The flag makes this one-shot even if the base class calls it again.
        if (previewAnimPending) {
            previewAnimPending = false;
            maskView.startAnim(0);
        }
    }

    @Override
    public void startGreenCircle() {
        // Plays mask animation 1 and does not call the base implementation.
        maskView.startAnim(1);
    }

    @Override
    public void adjustPreviewView(Size previewSize, Point yuvSize, int orientation) {
        super.adjustPreviewView(previewSize, yuvSize, orientation);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cwCameraView.getLayoutParams();
        int size;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mConfig.getPageWidth() == 0) {
                yuvSize.y = (int) (yuvSize.y / 1.5d);
            } else {
                yuvSize.y = mConfig.getPageWidth();
            }
            // The product is taken before dividing by 10, so the integer result truncates only
            // once, for example 720*7/10 = 504.
            size = Math.min(yuvSize.x, yuvSize.y) * 7 / 10;
            params.width = (int) (1.0 * size * previewSize.getWidth() / previewSize.getHeight());
            params.height = size;
        } else {
            // Portrait with pageWidth 0 narrows x by aspect ratio x/y: above 0.8 it is halved,
            // above 0.6 it is divided by 1.1, and otherwise it is unchanged. For example,
            // 1080x1920 has ratio 0.5625, so size = 756 and the height is 756*640/480 = 1008 for a
            // 640x480 preview.
            if (mConfig.getPageWidth() == 0) {
                double ratio = 1.0 * yuvSize.x / yuvSize.y;
                if (ratio > 0.8) {
                    yuvSize.x = yuvSize.x / 2;
                } else if (ratio > 0.6) {
                    yuvSize.x = (int) (yuvSize.x / 1.1);
                }
            } else {
                yuvSize.x = mConfig.getPageWidth();
            }
            size = Math.min(yuvSize.x, yuvSize.y) * 7 / 10;
            params.width = size;
            params.height = (int) (1.0 * size * previewSize.getWidth() / previewSize.getHeight());
        }
        // One LayoutParams instance is shared by all three views, so they always have the same
        // width and height.
        cwCameraView.setLayoutParams(params);
        maskView.setLayoutParams(params);
        cwCameraView.roundPreview(R.drawable.cw_live_round_mask, R.color.cw_black, null);
        maskImageView.setLayoutParams(params);
    }

    @Override
    public void startTipsVoice(int tipsType) {
        super.startTipsVoice(tipsType);
        if (!mConfig.isPlaySound() || isInterruptedLive) {
            return;
        }

        switch (tipsType) {
            case 1:
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_main);
                break;
            case 2: //头部左侧视
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_left);
                break;
            case 4: //头部右侧视
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_right);
                break;
            case 6: //动作检测成功，播放完成语音
                // No completion sound is played for the ready action, and for other actions it
                // plays only when the config enables it.
                if (getCurrentAction() == 1) return;
                if (mConfig.isActionDonePlayVoice()) {
                    VoiceUtil.playVoice(getContext(), R.raw.lansatec_good);
                }
                break;
            case 8: //眨眼
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_eye);
                break;
            case 16: //张嘴
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_mouth);
                break;
            case 32:
            case 64: //点头
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_up_down);
                break;
            case 256: //摇头
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_shake);
                break;
            case 1024: //手机前后移动
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_forward_backward);
                break;
            default:
                break;
        }

    }

    @Override
    public void stopTipsVoice() {
        super.stopTipsVoice();
        // Stops the clip through VoiceUtil after the base class has stopped its own playback.
        VoiceUtil.stopVoice();
    }

    @Override
    public void setBgcColor(int index) {
        // The ring and the camera view mask take the colours of the flash entry at this index; the
        // camera view also receives a separate colour for older Android versions.
        super.setBgcColor(index);
        maskView.setRoundColor(colorInfos.get(index).getDefaultColor());
        cwCameraView.setLowAndroidVersionMask(colorInfos.get(index).getLowVersionColor(), colorInfos.get(index).getDefaultColor());
    }

    @Override
    public ColorInfo getDefaultColor() {
        // A white ring, an all-zero colour array and the white round mask drawable make up the
        // starting colour entry.
        return new ColorInfo(Color.parseColor("#ffffff"), new int[]{0, 0, 0}, R.drawable.cw_live_round_mask_white);
    }

    @Override
    public boolean dispatchFail(int code, int detectFailReason) {
        if (mConfig.getActionGroupCount() == 1) {
            if (code == 703) {
                mConfig.isShowTimeoutDialog();
            }
            if (mConfig.isErrorDialog()) {
                mConfig.getInterceptErrorCode().contains(code);
            }
            return true;
        } else {
            isInterruptedLive = false;
            if (code != 705) {
                restartActionDetect();
            }
            actionGroupRemaining--;
            return actionGroupRemaining == 0;
        }
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Toggles facing between 0 and 1 in both the config and the camera view; any facing other than
     * 0 becomes 0. It then resets the run so detection starts over on the new camera.
     */
    public NoDoubleClickListener cameraSwitchListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (mConfig.getFacing() == 0) {
                mConfig.facing(1);
                cwCameraView.setFacing(1);
            } else {
                mConfig.facing(0);
                cwCameraView.setFacing(0);
            }
            resetLiveState(CwLiveFragment.this);
        }
    };

    /**
     * Restores the state of a fresh run on the given fragment: it stops the 3001 rotation, hides
     * the mask image, reloads the group count, clears the voice and result flags, restarts action
     * detection and then clears the interrupted flag.
     */
    public static void resetLiveState(CwLiveFragment liveFragment) {
        liveFragment.handler.removeMessages(3001);
        liveFragment.handler.sendEmptyMessage(3005);
        liveFragment.actionGroupRemaining = liveFragment.mConfig.getActionGroupCount();
        liveFragment.voicePlayed = false;
        liveFragment.isSetResult = false;
        liveFragment.isStartActivity = false;
        liveFragment.restartActionDetect();
        liveFragment.isInterruptedLive = false;
    }

    /**
     * The round overlay that shows prompts and animations; adjustPreviewView gives it the same
     * size as the camera preview.
     */
    public RoundMaskView maskView;
    public TextView timeOutView;                     // 倒计时view
    public TextSwitcher tipsSwitcher;                // 字体动画
    public ImageView tipsImageView;
    public ImageView maskImageView;
    /**
     * The step animation currently playing, kept so the next step, showHackDialog or onDestroyView
     * can stop it.
     */
    public AnimationDrawable animationDrawable;

    /**
     * This one dialog is reused for every failure code; its title, content and click listener are
     * rewritten before each show.
     */
    public LiveTimeOutDialog timeOutDialog; // 错误退出dialog
    public TextView dialogTitleView;           // dialog标题
    public TextView dialogContentView;         // dialog内容
    public TextView restartButton;             // dialog重新检测按钮

    public LocalBroadcastManager localBroadcastManager;
    public LiveAntiBroadcastReceiver antiBroadcastReceiver;

    /**
     * Reads the "actions" string extra, hands it to mConfig.platformActionSequence and then calls
     * resetLiveState, so detection restarts after the sequence is updated.
     */
    public class LiveAntiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String actionSequence = intent.getStringExtra("actions");
            LoggerUtil.d("CwLiveFragment.onReceive 接收到广播结果：  " + actionSequence);
            mConfig.platformActionSequence(actionSequence);
            resetLiveState(CwLiveFragment.this);
        }
    }
}
