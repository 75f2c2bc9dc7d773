/*
 * A click listener that runs the video view's finish callback. The callback is read at click time,
 * so one set later is used, and nothing happens if none is set.
 */
package com.c2.mobile.core.kit.view;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {
    public final C2CustomVideoView videoView;

    public FinishClickListener(C2CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onClick(View v) {
        C2CustomVideoView.OnClickFinishListener onClickFinishListener = videoView.onClickFinishListener;
        if (onClickFinishListener != null) {
            onClickFinishListener.finish();
        }
    }
}
