/*
 * Drives the shared audio player through one clip's whole life under Robolectric's fake
 * MediaPlayer. Playing reports a status and a percent to the play callback, and pausing keeps that
 * percent. A seek given in percent turns into a position in milliseconds, and completion reports a
 * stop.
 */
package com.c2.mobile.runtime.kit;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AudioItemPlayerTest {

    @Test
    public void playsReportsProgressPausesAndStopsAtTheEnd() throws Exception {
        String clip = "/sdcard/voice/1.amr";
        // Registers the clip with a 400 ms duration and no preparation delay, so a position of 100
        // ms reads as 25 percent.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(400, 0));
        // A copy-on-write list lets the callback add entries from another thread while await polls
        // it.
        List<String> heard = new CopyOnWriteArrayList<>();
        AudioItemPlayer player = (AudioItemPlayer) AudioItemPlayer.getInstance();
        player.play(clip, (status, percent) -> {
            heard.add(status + " " + percent);
            return Unit.INSTANCE;
        });
        MediaPlayer media = player.getMediaPlayer$gzgzptuser();
        shadowOf(media).setCurrentPosition(100);
        await(() -> heard.contains("STARTED 25"));

        // The pause is reported through the callback passed to play. The no-op callback given here
        // adds nothing to heard.
        player.playOrPause(clip, (status, percent) -> Unit.INSTANCE);
        assertEquals("PAUSED 25", heard.get(heard.size() - 1));
        // 50 percent of the 400 ms clip is 200 ms, and the player reaches that position once the
        // main looper runs.
        assertTrue(player.seekTo(clip, 50));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, media.getCurrentPosition());

        player.playOrPause(clip, (status, percent) -> Unit.INSTANCE);
        // the end of the clip
        shadowOf(media).invokeCompletionListener();
        assertEquals("STOP 0", heard.get(heard.size() - 1));
        player.stop();
    }
}
