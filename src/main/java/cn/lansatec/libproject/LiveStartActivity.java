package cn.lansatec.libproject;

import android.os.Bundle;

import cn.lansatec.libproject.base.CwBaseActivity;
import cn.lansatec.libproject.base.CwBaseFragment;

/**
 * The guide page shown before the live page: hosts the configured guide fragment
 * (CwLiveConfig.guideUi, by default cn.lansatec.ui.CwLiveStartFragment).
 */
public class LiveStartActivity extends CwBaseActivity {
    public CwBaseFragment guideFragment;

    @Override
    public boolean hasActionBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The configured guide fragment class comes first; the named class is the default when
        // none is set.
        guideFragment = hostFragment(Builder.getCwLiveConfig().getGuideFragmentClass(),
                "cn.lansatec.ui.CwLiveStartFragment", null);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the fragment, whose default closes this activity.
        guideFragment.onBackPressed();
    }
}
