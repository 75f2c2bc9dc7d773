/*
 * Restarts detection from the result page: it frees the media player, reports code 720, opens the
 * start activity in the configured orientation and finishes the current activity.
 */
package app.live.ui;

import android.app.Activity;
import android.view.View;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.LiveStartActivity;
import cn.lansatec.libproject.LiveStartActivityLandscape;
import cn.lansatec.ui.CwLiveResultFragment;
import cn.lansatec.util.NoDoubleClickListener;

/**
 * 结果页点击重新检测事件
 *
 */
public class ResultRestartListener extends NoDoubleClickListener {
    public final CwLiveResultFragment resultFragment;

    public ResultRestartListener(CwLiveResultFragment fragment) {
        resultFragment = fragment;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (resultFragment.mediaPlayer != null) {
            resultFragment.mediaPlayer.stop();
            resultFragment.mediaPlayer.reset();
            resultFragment.mediaPlayer.release();
            // Set to null so that a repeated click does not touch the released player.
            resultFragment.mediaPlayer = null;
        }
        Activity activity = resultFragment.getActivity();
        if (activity == null) {
            // With no attached activity, nothing is reported and no activity is started.
            return;
        }
        resultFragment.notifyResultPageFinish(720);
        //重新跳转Activity页面
        Builder.startActivity(activity, Builder.getCwLiveConfig().isLandscape() ? LiveStartActivityLandscape.class : LiveStartActivity.class);
        activity.finish();
    }

}
