/*
 * Lets a SeekBar drive a C2CustomVideoView's player: drags seek by a percent of the duration, and
 * touch start and end pause and resume playback, but only once the view is started.
 */
package app.player;

import android.widget.SeekBar;

import com.c2.mobile.core.kit.view.C2CustomVideoView;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final C2CustomVideoView videoView;

    public SeekBarListener(C2CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (videoView.started) {
                // Progress is read as a percent: 25 with a 200000 ms duration seeks to 0.25 ×
                // 200000 = 50000.
                videoView.videoView.seekTo((int) (progress / 100f * videoView.videoView.getDuration()));
                return;
            }

            if (seekBar != null) {
                seekBar.setProgress(0);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (videoView.started) {
            videoView.videoView.pause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (videoView.started) {
            videoView.videoView.start();
        }
    }
}
