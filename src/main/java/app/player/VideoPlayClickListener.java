/*
 * On click, calls the video view's start() and hides the center play view, whatever the current
 * state.
 */
package app.player;

import android.view.View;

import com.c2.mobile.core.kit.view.C2CustomVideoView;

public class VideoPlayClickListener implements View.OnClickListener {
    public final C2CustomVideoView videoView;

    public VideoPlayClickListener(C2CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onClick(View v) {
        videoView.start();
        videoView.centerPlayView.setVisibility(View.GONE);
    }
}
