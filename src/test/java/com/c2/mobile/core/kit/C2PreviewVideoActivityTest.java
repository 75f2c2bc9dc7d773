/*
 * Tests the video preview screen, opened through the router at /preview/video with a videoUrl
 * extra. With a URL, the shadow VideoView is driven by calling its prepared, completion and error
 * listeners by hand. The play button icon, the time labels and the centre icon are checked at each
 * step. With no URL, or one that fails, the error message replaces the player.
 */
package com.c2.mobile.core.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.c2.mobile.core.kit.view.C2CustomVideoView;
import com.c2.mobile.runtime.router.C2ARouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class C2PreviewVideoActivityTest {

    static C2PreviewVideoActivity open(String videoUrl) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("videoUrl", videoUrl);
        C2ARouterUtils.navigation("/preview/video", extras);
        // The router starts the screen on the application, so the application's shadow holds the
        // intent to build from.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(C2PreviewVideoActivity.class, opened).setup().get();
    }

    @Test
    public void playsTheVideoWithItsControls() throws Exception {
        String url = "http://127.0.0.1/clip.mp4";
        C2PreviewVideoActivity screen = open(url);
        C2CustomVideoView player = screen.getViewBinding().previewVideo;
        ShadowVideoView video = shadowOf(player.getVideoView());
        assertEquals(url, video.getVideoPath());
        // The video is already playing after setup, and the play button shows the pause icon.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(player.getVideo_pause(), shadowOf(player.getPlayButtonView().getDrawable()).getCreatedFromResId());

        // prepared: a clip of 2 min 5 s plays, its length shown
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(125_000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(url);
        media.prepare();
        // The VideoView's own prepared listener is invoked directly with that player; idling the
        // looper then runs whatever it posts.
        video.getOnPreparedListener().onPrepared(media);
        shadowOf(Looper.getMainLooper()).idle();
        // 125,000 ms is 125 s, or 2 minutes and 5 seconds, shown as 02:05.
        assertEquals("02:05", player.getAllTimeTextView().getText().toString());
        assertEquals(View.GONE, player.getCenterPlayView().getVisibility());

        // the play button pauses, and plays on from there
        player.getPlayButtonView().performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, player.getCenterPlayView().getVisibility());
        assertEquals(player.getVideo_play(), shadowOf(player.getPlayButtonView().getDrawable()).getCreatedFromResId());
        player.getPlayButtonView().performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // at the end the time goes back to 0 and the next click starts again
        video.getOnCompletionListener().onCompletion(media);
        assertEquals("00:00", player.getCurrentTime().getText().toString());
        assertEquals(false, player.isStarted());

        // the close button ends the screen
        screen.findViewById(com.c2.mobile.core.kit.R.id.mCloseView).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saysWhenThereIsNoVideoOrItCannotPlay() throws Exception {
        // A null URL is passed on as the extra, and the screen shows its missing-address message
        // at once.
        C2PreviewVideoActivity empty = open(null);
        assertEquals(View.VISIBLE, empty.getViewBinding().errMsg.getVisibility());
        assertEquals("视频地址为空", empty.getViewBinding().errMsg.getText().toString());

        C2PreviewVideoActivity broken = open("http://127.0.0.1/broken.mp4");
        // The error listener is called as a playback failure, with MEDIA_ERROR_UNKNOWN and extra
        // 0. The player is then hidden and the failure message shown.
        shadowOf(broken.getViewBinding().previewVideo.getVideoView()).getOnErrorListener()
                .onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.GONE, broken.getViewBinding().previewVideo.getVisibility());
        assertEquals("视频播放失败", broken.getViewBinding().errMsg.getText().toString());
    }
}
