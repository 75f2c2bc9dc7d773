/*
 * Shows the outcome page of a liveness run. It reads a result code and optional face image bytes
 * from its arguments, picks the success or failure layout and plays a sound matched to the
 * outcome. When the user leaves with Back it reports through the configured ResultPageCallback.
 * The success page also shows the best face image with a bounce scale-in animation, and the
 * MediaPlayer and AnimatorSet it starts are kept in fields so onDestroyView can stop them.
 */
package cn.lansatec.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.R;
import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.libproject.callback.ResultPageCallback;
import cn.lansatec.libproject.view.RoundImageView;

import app.live.ui.ResultExitListener;
import app.live.ui.ResultRestartListener;

public class CwLiveResultFragment extends CwBaseFragment {
  public AnimatorSet animatorSet;
  public byte[] bestFace;
  public MediaPlayer mediaPlayer;
  public int resultCode;
  public boolean success;

  /**
   * Looks the callback up fresh from the global config on each call and does nothing if none is
   * set. The second argument is the resultCode stored by onCreateView, so this must run after the
   * view was created.
   */
  public final void notifyResultPageFinish(int resultState) {
    ResultPageCallback resultPageCallback = Builder.getCwLiveConfig().getResultPageCallback();
    if (resultPageCallback == null) {
      return;
    }
    resultPageCallback.onResultPageFinish(resultState, this.resultCode);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The reported state depends only on success: 722 after the 618 code, 721 for any other code.
    notifyResultPageFinish(this.success ? 722 : 721);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Context context;
    int soundRes;
    // getArguments() must be non-null here; both values are read once and kept in fields.
    this.resultCode = getArguments().getInt("result_code");
    this.bestFace = getArguments().getByteArray("best_face");
    boolean isSuccess = false;
    // Only the code 618 counts as success. Every other value, including a missing key that
    // Bundle.getInt reads as 0, takes the failure layout.
    if (this.resultCode == 618) {
      isSuccess = true;
    }
    this.success = isSuccess;
    View view = inflater.inflate(this.success ? R.layout.cw_fragment_live_result_success : R.layout.cw_fragment_live_result_fail, container, false);
    if (this.success) {
      View passText = view.findViewById(R.id.cw_live_result_pass);
      int color = Builder.getCwLiveConfig().getCwBaseUiConfig().getBtnBackColor();
      // A configured color of -1 means the layout's own button background is kept.
      if (-1!=color) {
        passText.setBackgroundColor(color);
      }
      passText.setOnClickListener(new ResultExitListener(this));

      RoundImageView liveSuccessImg = (RoundImageView) view.findViewById(R.id.cw_live_success_imageview);
      View myFrameLayout = view.findViewById(R.id.cw_live_success_mask);
      ViewGroup.LayoutParams layoutParams = myFrameLayout.getLayoutParams();
      ViewGroup.LayoutParams imageLayoutParams = liveSuccessImg.getLayoutParams();
      // Shrinks the image 50 px in each direction from the mask's layout size, e.g. a 300x300 mask
      // gives a 250x250 image; this relies on the mask's layout params holding a fixed pixel size.
      imageLayoutParams.width = layoutParams.width - 50;
      imageLayoutParams.height = layoutParams.height - 50;
      liveSuccessImg.setLayoutParams(imageLayoutParams);
      // A face stored in Builder.serverBestFace is preferred over the argument bytes. If neither
      // exists or the bytes don't decode to a bitmap, the image shows plain white.
      byte[] bestFaceCopy = Builder.serverBestFace;
      if (bestFaceCopy == null) {
        bestFaceCopy = bestFace;
      }
      Bitmap liveSuccessImgBmp;
      if (bestFaceCopy != null
          && (liveSuccessImgBmp = BitmapFactory.decodeByteArray(bestFaceCopy, 0, bestFaceCopy.length)) != null) {
        liveSuccessImg.setImageBitmap(liveSuccessImgBmp);
      } else {
        liveSuccessImg.setImageDrawable(getResources().getDrawable(R.color.cw_white));
      }
      View successView = view.findViewById(R.id.cw_live_success_view);
      // Scales the success view from 0 to full size on both axes together over 1500 ms with a
      // bounce; the set is kept so onDestroyView can end it early.
      animatorSet = new AnimatorSet();
      ObjectAnimator x = ObjectAnimator.ofFloat(successView, "scaleX", 0.0F, 1.0F).setDuration(1500L);
      ObjectAnimator y = ObjectAnimator.ofFloat(successView, "scaleY", 0.0F, 1.0F).setDuration(1500L);
      animatorSet.setInterpolator(new BounceInterpolator());
      animatorSet.play(x).with(y);
      animatorSet.start();
      context = getContext();
      soundRes = R.raw.lansatec_success;
    } else {
      View restartText = view.findViewById(R.id.cw_live_restart);
      int btnBgColor = Builder.getCwLiveConfig().getCwBaseUiConfig().getBtnBackColor();
      if (-1!=btnBgColor) {
        restartText.setBackgroundColor(btnBgColor);
      }
      restartText.setOnClickListener(new ResultRestartListener(this));
      // Picks the failure sound by code. The default label sits first, but Java still matches 713,
      // 706 and 703 before falling back to it, and the last case needs no break.
      switch (getArguments().getInt("result_code")) {
        default:
          context = getContext();
          soundRes = R.raw.lansatec_failed;
          break;
        case 713:
          context = getContext();
          soundRes = R.raw.lansatec_net_fail;
          break;
        case 706:
          context = getContext();
          soundRes = R.raw.lansatec_verfy_fail;
          break;
        case 703:
          context = getContext();
          soundRes = R.raw.lansatec_failed_timeout;
      }
    }
    // The player is created even when sound is turned off in the config, and onDestroyView
    // releases it either way.
    mediaPlayer = MediaPlayer.create(context, soundRes);
    // create returns null when the sound can't be played; the page then stays silent.
    if (mediaPlayer != null && Builder.getCwLiveConfig().isPlaySound()) {
      mediaPlayer.start();
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (this.mediaPlayer != null) {
      // stop() runs before release(), and the field is then cleared so a second destroy does not
      // touch the released player.
      this.mediaPlayer.stop();
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
    AnimatorSet animator = this.animatorSet;
    // end() jumps a running scale animation to its final state so it stops driving a view that is
    // being torn down.
    if ((animator != null) && (animator.isRunning())) {
      this.animatorSet.end();
    }
  }
}
