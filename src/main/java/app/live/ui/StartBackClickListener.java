/*
 * Passes the start page's back button click to the start fragment's onBackPressed, and
 * NoDoubleClickListener filters out repeated quick taps.
 */
package app.live.ui;

import android.view.View;

import cn.lansatec.ui.CwLiveStartFragment;
import cn.lansatec.util.NoDoubleClickListener;

/**
 * 开始页面返回点击
 *
 */
public class StartBackClickListener extends NoDoubleClickListener {
    public final CwLiveStartFragment startFragment;

    public StartBackClickListener(CwLiveStartFragment fragment) {
        startFragment = fragment;
    }

    @Override
    public void onNoDoubleClick(View v) {
        startFragment.onBackPressed();
    }
}
