/*
 * Checks under Robolectric that starting a voice prompt while another plays releases the old
 * MediaPlayer, and that stopping clears the static player field VoiceUtil keeps.
 */
package cn.lansatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;

import cn.lansatec.libproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VoiceUtilTest {

    @Test
    public void aNewPromptReplacesThePlayingOneAndStopEndsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Every data source gets a 100 ms duration and no prepare delay, so the shadow player
        // starts at once and isPlaying is true.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));

        VoiceUtil.playVoice(app, R.raw.lansatec_live_left);
        MediaPlayer left = VoiceUtil.player;
        assertTrue(left.isPlaying());
        VoiceUtil.playVoice(app, R.raw.lansatec_good);

        // END is the shadow state after release, so the first player is gone and not just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());
        assertEquals(R.raw.lansatec_good, shadowOf(VoiceUtil.player).getSourceResId());
        VoiceUtil.stopVoice();
        assertNull(VoiceUtil.player);
    }
}
