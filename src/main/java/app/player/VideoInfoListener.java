/*
 * On any player info event, syncs the play button icon with whether the player is playing, and
 * while it is playing also calls the view's setSeekBarListener().
 */
package app.player;

import android.media.MediaPlayer;

import com.c2.mobile.core.kit.view.C2CustomVideoView;

public class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final C2CustomVideoView videoView;

    public VideoInfoListener(C2CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int arg1, int arg2) {

        if (mp.isPlaying()) {
            videoView.setSeekBarListener();
            videoView.playButtonView.setImageResource(videoView.getVideo_pause());
        } else {
            videoView.playButtonView.setImageResource(videoView.getVideo_play());
        }
        // Returning true reports the info event as handled.
        return true;
    }
}
