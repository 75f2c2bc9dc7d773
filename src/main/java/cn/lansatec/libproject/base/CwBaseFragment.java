package cn.lansatec.libproject.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Base of the SDK's screens. The hosting activity forwards the back key here; by default it closes
 * the screen.
 */
public class CwBaseFragment extends Fragment {

    public void onBackPressed() {
        Activity activity = getActivity();
        // Skips a detached fragment and an activity already finishing, so finish isn't called
        // twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
