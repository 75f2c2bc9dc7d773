package cn.lansatec.libproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.lansatec.libproject.base.CwBaseActivity;
import cn.lansatec.libproject.base.CwBaseFragment;

/**
 * The result page of a liveness check: hosts cn.lansatec.ui.CwLiveResultFragment with the
 * result code and the best face.
 */
public class LiveResultActivity extends CwBaseActivity {
    public static final String KEY_RESULT_CODE = "result_code";
    public static final String KEY_BEST_FACE = "best_face";
    public CwBaseFragment resultFragment;

    /**
     * Opens the result page for code (618 passed, 7xx failed) with the best face JPEG, if any. The
     * page is the same in front and server mode.
     */
    public static void start2LiveFrontResultActivity(Activity activity, int code, boolean frontHack, byte[] bestFace) {
        Intent intent = new Intent(activity, LiveResultActivity.class);
        intent.putExtra(KEY_RESULT_CODE, code);
        // bestFace may be null; the result page then reads null under KEY_BEST_FACE.
        intent.putExtra(KEY_BEST_FACE, bestFace);
        activity.startActivity(intent);
    }

    @Override
    public boolean hasActionBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = new Bundle();
        // The intent extras are copied into the fragment arguments under the same keys. A missing
        // code reads as 0.
        arguments.putInt(KEY_RESULT_CODE, getIntent().getIntExtra(KEY_RESULT_CODE, 0));
        arguments.putByteArray(KEY_BEST_FACE, getIntent().getByteArrayExtra(KEY_BEST_FACE));
        // No configured class is passed here, so the result fragment is always the named one.
        resultFragment = hostFragment(null, "cn.lansatec.ui.CwLiveResultFragment", arguments);
    }

    @Override
    public void onBackPressed() {
        resultFragment.onBackPressed();
    }
}
