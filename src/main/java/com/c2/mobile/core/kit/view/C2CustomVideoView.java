/*
 * Builds a video player from the inflated layout_video_view layout and hands this view to the
 * app.player listener objects, which are attached to the VideoView, both play buttons, the seek
 * bar and the close button. start() begins playback and switches the play button to the pause
 * icon. setSeekBarListener() starts a loop on a main-looper Handler that refreshes the seek bar
 * and the elapsed-time label once a second. Detaching the view clears that Handler, which ends the
 * loop. The play and pause icons are resource ids that callers can replace before start() reads
 * them.
 */
package com.c2.mobile.core.kit.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c2.mobile.core.kit.R;

import java.util.Formatter;

import org.jetbrains.annotations.NotNull;

import app.player.VideoClickListener;
import app.player.VideoCompletionListener;
import app.player.VideoInfoListener;
import app.player.VideoPlayClickListener;
import app.player.VideoPreparedListener;
import app.player.SeekBarListener;

public class C2CustomVideoView extends FrameLayout {
    public VideoView videoView;
    public ImageView playButtonView;
    public TextView currentTimeText, allTimeText;
    public SeekBar seekBar;
    public ImageView centerPlayView;
    /**
     * Bound to the main looper, so the posted progress updates touch the views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by start() and read through isStarted(); stop() leaves it as it is.
     */
    public boolean started;
    public OnClickFinishListener onClickFinishListener;


    /**
     * Each constructor calls initViews(), so the child view fields are filled whichever
     * constructor inflation uses.
     */
    public C2CustomVideoView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public C2CustomVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public C2CustomVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Each id looked up here must exist in the inflated layout, because the listener calls below
     * dereference the results straight away.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_view, this);
        videoView = findViewById(R.id.mVideoView);
        findViewById(R.id.mCloseView).setOnClickListener(new FinishClickListener(this));
        playButtonView = findViewById(R.id.mPlayButtonView);
        currentTimeText = findViewById(R.id.mCurrentTime);
        allTimeText = findViewById(R.id.mAllTimeTextView);
        seekBar = findViewById(R.id.mSeekBar);
        centerPlayView = findViewById(R.id.mCenterPlayView);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setMediaController(new MediaController(getContext()));
        videoView.setOnInfoListener(new VideoInfoListener(this));
        playButtonView.setOnClickListener(new VideoClickListener(this));
        centerPlayView.setOnClickListener(new VideoPlayClickListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    public TextView getAllTimeTextView() {
        return allTimeText;
    }

    public ImageView getCenterPlayView() {
        return centerPlayView;
    }

    public TextView getCurrentTime() {
        return currentTimeText;
    }

    /**
     * Returns this view's own Handler instead of the attachment one, so anything posted through
     * getHandler() is also cleared in onDetachedFromWindow().
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public OnClickFinishListener getOnClickFinishListener() {
        return onClickFinishListener;
    }

    public ImageView getPlayButtonView() {
        return playButtonView;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    /**
     * Plain resource ids that start() reads through getVideo_pause(); changing them after start()
     * does not update the icon already shown.
     */
    @DrawableRes
    public int videoPlayIcon = R.mipmap.icon_im_video_play;
    @DrawableRes
    public int videoPauseIcon = R.mipmap.icon_im_video_pause;

    public int getVideo_pause() {
        return videoPauseIcon;
    }

    public int getVideo_play() {
        return videoPlayIcon;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every pending callback, including the self-rescheduling progress Runnable, so
        // the loop stops once the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnClickFinishListener(OnClickFinishListener onClickFinishListener) {
        this.onClickFinishListener = onClickFinishListener;
    }

    public interface OnClickFinishListener {
        void finish();
    }

    /**
     * Each run schedules the next run, so one call starts an update every 1000 ms until
     * onDetachedFromWindow() clears the handler; calling it again starts a second loop alongside
     * the first.
     */
    public final void setSeekBarListener() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Progress is a whole percentage in integer arithmetic: position 30000 ms of a
                // 120000 ms video gives 30000 * 100 / 120000 = 25.
                seekBar.setProgress(videoView.getCurrentPosition() * 100 / videoView.getDuration());
                setSeekBarListener();
                String currentS = formatTime(videoView.getCurrentPosition());
                currentTimeText.setText(currentS);
            }
        }, 1000);
    }

    /**
     * Milliseconds are truncated to whole seconds and minutes are not wrapped into hours: 125000
     * gives 02:05, and 3725000 gives 62:05.
     */
    public static String formatTime(int currentTime) {
        long time = currentTime / 1000;
        long minute = time / 60;
        int second = (int) (time % 60);
        return new Formatter().format("%02d:%02d", minute, second).toString();
    }

    public final void setVideoPath(@NotNull String videoPath) {
        videoView.setVideoPath(videoPath);
    }

    public void setVideo_pause(int video_pause) {
        videoPauseIcon = video_pause;
    }

    public void setVideo_play(int video_play) {
        videoPlayIcon = video_play;
    }

    /**
     * requestFocus() lets the attached MediaController take key input; the centre button is hidden
     * and the bottom button shows the pause icon.
     */
    public final void start() {
        videoView.start();
        videoView.requestFocus();
        started = true;
        centerPlayView.setVisibility(GONE);
        playButtonView.setImageResource(getVideo_pause());
    }

    /**
     * Only stops the VideoView; the started flag, the icons and any running progress loop keep
     * their current state.
     */
    public final void stop() {
        videoView.stopPlayback();
    }


}
