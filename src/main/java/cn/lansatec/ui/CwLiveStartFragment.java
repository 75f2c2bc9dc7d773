/*
 * Shows the start page that comes before liveness, with a back icon and a start button whose
 * clicks go to listeners holding this fragment. Pressing Back reports a cancellation to the
 * front-detect callback.
 */
package cn.lansatec.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.R;
import cn.lansatec.libproject.base.CwBaseFragment;

import app.live.ui.StartBackClickListener;
import app.live.ui.StartToLiveClickListener;

public class CwLiveStartFragment extends CwBaseFragment {
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The cancel code 711 is sent only when a front-detect callback is configured; otherwise
    // nothing is reported.
    if (Builder.getCwLiveConfig().getFrontDetectCallback() != null) {
      Builder.getCwLiveConfig().getFrontDetectCallback().onLivenessCancel(711);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.cw_fragment_live_start, container, false);

    ImageView activityBack = (ImageView)view.findViewById(R.id.cw_live_action_bar).findViewById(R.id.cw_action_bar_left_image);
    // SRC_ATOP paints the icon's own pixels black while keeping its transparent areas.
    activityBack.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
    activityBack.setOnClickListener(new StartBackClickListener(this));
    View startBtn = view.findViewById(R.id.cw_start_live_button);
    int btnBgColor = Builder.getCwLiveConfig().getCwBaseUiConfig().getBtnBackColor();
    // As on the result page, -1 leaves the button's layout background untouched.
    if (-1!=btnBgColor) {
      startBtn.setBackgroundColor(btnBgColor);
    }
    startBtn.setOnClickListener(new StartToLiveClickListener(this));
    return view;
  }
}
