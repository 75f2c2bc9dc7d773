package listeners

import android.media.MediaPlayer
import com.c2.mobile.runtime.kit.AudioItemPlayer

/**
 * AudioItemPlayer: starts playing once the player has prepared the source.
 */
class PreparedListener(private val player: AudioItemPlayer) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        // Playback begins as soon as the source is ready, with no further call.
        player.start()
    }
}
