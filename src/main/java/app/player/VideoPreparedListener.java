/*
 * Once the player is prepared, starts it, hides the center play view and fills the current and
 * total time labels from the player.
 */
package app.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.c2.mobile.core.kit.view.C2CustomVideoView;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final C2CustomVideoView videoView;

    public VideoPreparedListener(C2CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
        videoView.centerPlayView.setVisibility(View.GONE);
        // Posting to the main looper keeps the label updates on the UI thread, and the positions
        // are read when the runnable runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                videoView.currentTimeText.setText(C2CustomVideoView.formatTime(mp.getCurrentPosition()));
                videoView.allTimeText.setText(C2CustomVideoView.formatTime(mp.getDuration()));
            }
        });

    }
}
