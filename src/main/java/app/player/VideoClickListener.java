/*
 * Toggles playback on click: a playing video pauses and shows the center play view and the play
 * icon, while a paused, started one resumes with the pause icon.
 */
package app.player;

import android.view.View;

import com.c2.mobile.core.kit.view.C2CustomVideoView;

public class VideoClickListener implements View.OnClickListener {
    public final C2CustomVideoView videoView;

    public VideoClickListener(C2CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onClick(View v) {
        if (videoView.videoView.isPlaying()) {
            videoView.videoView.pause();
            videoView.centerPlayView.setVisibility(View.VISIBLE);
            videoView.playButtonView.setImageResource(videoView.getVideo_play());
        } else {
            if (videoView.started) {
                videoView.videoView.start();
                videoView.centerPlayView.setVisibility(View.GONE);
                videoView.playButtonView.setImageResource(videoView.getVideo_pause());
            } else {
                // Not yet started, or reset after completion, so the view's own start() runs
                // instead of resuming the player.
                videoView.start();
            }
        }
    }
}
