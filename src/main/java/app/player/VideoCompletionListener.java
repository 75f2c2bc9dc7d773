/*
 * When playback completes, shows the center play view, shows time 0 and the play icon, and clears
 * started.
 */
package app.player;

import android.media.MediaPlayer;
import android.view.View;

import com.c2.mobile.core.kit.view.C2CustomVideoView;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final C2CustomVideoView videoView;

    public VideoCompletionListener(C2CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        videoView.centerPlayView.setVisibility(View.VISIBLE);
        // With started false, the next video click calls the view's start(), and seek bar drags
        // snap back to 0.
        videoView.started = false;
        videoView.currentTimeText.setText(C2CustomVideoView.formatTime(0));
        videoView.playButtonView.setImageResource(videoView.getVideo_play());
    }
}
