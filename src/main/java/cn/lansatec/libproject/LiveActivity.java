package cn.lansatec.libproject;

import android.os.Bundle;

import cn.lansatec.libproject.base.CwBaseActivity;
import cn.lansatec.libproject.live.CwBaseLiveFragment;

/**
 * The live page: hosts the configured live fragment (CwLiveConfig.ui, by default
 * cn.lansatec.ui.CwLiveFragment), which makes its presenter, and asks for the camera permission.
 */
public class LiveActivity extends CwBaseActivity {
    public CwBaseLiveFragment liveFragment;

    @Override
    public boolean hasActionBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before requestPermissions, because passPermissions and forbidPermissions use
        // this field.
        liveFragment = hostFragment(Builder.getCwLiveConfig().getFragmentClass(), "cn.lansatec.ui.CwLiveFragment", null);
        requestPermissions();
    }

    @Override
    public void passPermissions() {
        liveFragment.onCameraPermission(true);
    }

    @Override
    public void forbidPermissions() {
        liveFragment.onCameraPermission(false);
    }

    @Override
    public void onBackPressed() {
        // Left to the fragment; super.onBackPressed isn't called, so the activity stays unless the
        // fragment closes it.
        liveFragment.onBackPressed();
    }
}
