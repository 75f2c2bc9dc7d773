/*
 * Passes the back button's click to the live fragment's own back handling, and
 * NoDoubleClickListener filters out repeated taps.
 */
package app.live.ui;

import android.view.View;

import cn.lansatec.ui.CwLiveFragment;
import cn.lansatec.util.NoDoubleClickListener;

/**
 * 返回按钮点击事件
 *
 */
public class LiveBackClickListener extends NoDoubleClickListener {
    public final CwLiveFragment liveFragment;

    public LiveBackClickListener(CwLiveFragment fragment) {
        liveFragment = fragment;
    }

    @Override
    public void onNoDoubleClick(View v) {
        liveFragment.onBackPressed();
    }
}
