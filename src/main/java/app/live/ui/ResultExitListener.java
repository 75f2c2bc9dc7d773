/*
 * Leaves the result page: it stops and frees the result fragment's media player, reports code 722,
 * then finishes the activity.
 */
package app.live.ui;

import android.app.Activity;
import android.view.View;

import cn.lansatec.ui.CwLiveResultFragment;
import cn.lansatec.util.NoDoubleClickListener;

/**
 * 结果页退出点击事件
 *
 */
public class ResultExitListener extends NoDoubleClickListener {
    public final CwLiveResultFragment resultFragment;

    public ResultExitListener(CwLiveResultFragment fragment) {
        resultFragment = fragment;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (resultFragment.mediaPlayer != null) {
            resultFragment.mediaPlayer.stop();
            resultFragment.mediaPlayer.reset();
            resultFragment.mediaPlayer.release();
            // Nulling the field makes a later click skip the release block.
            resultFragment.mediaPlayer = null;
        }
        Activity activity = resultFragment.getActivity();
        // The player is freed even when the fragment is detached; in that case no finish is
        // reported and nothing is closed.
        if (activity == null) {
            return;
        }
        resultFragment.notifyResultPageFinish(722);
        activity.finish();
    }

}
