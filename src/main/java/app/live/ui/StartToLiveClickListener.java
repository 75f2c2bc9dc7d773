/*
 * Moves from the start page to the detection page, picking the landscape or portrait activity from
 * the shared config and finishing the start activity.
 */
package app.live.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.LiveActivity;
import cn.lansatec.libproject.LiveActivityLandscape;
import cn.lansatec.ui.CwLiveStartFragment;
import cn.lansatec.util.NoDoubleClickListener;

/**
 * 跳转到活体检测页面
 *
 */
public class StartToLiveClickListener extends NoDoubleClickListener {
    public final CwLiveStartFragment startFragment;

    public StartToLiveClickListener(CwLiveStartFragment fragment) {
        startFragment = fragment;
    }

    @Override
    public void onNoDoubleClick(View v) {
        Activity activity = startFragment.getActivity();
        if (activity == null) {
            // A detached fragment has no activity to build the Intent from, so the click is
            // ignored.
            return;
        }
        startFragment.startActivity(new Intent(activity, Builder.getCwLiveConfig().isLandscape() ? LiveActivityLandscape.class : LiveActivity.class));
        // Finishing here removes the start activity from the back stack.
        activity.finish();
    }
}
