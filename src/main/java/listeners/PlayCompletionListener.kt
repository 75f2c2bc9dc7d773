package listeners

import android.media.MediaPlayer
import com.c2.mobile.runtime.kit.AudioItemPlayer
import com.c2.mobile.runtime.kit.PLAY_STATUS

/**
 * AudioItemPlayer: at the end of the clip stops the progress timer and tells the caller STOP (progress 0).
 */
class PlayCompletionListener(private val player: AudioItemPlayer) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        // The timer is disposed and cleared before STOP is reported, so it sends no further
        // STARTED progress after STOP.
        player.progressDisposable?.dispose()
        player.progressDisposable = null
        player.statusCallback?.invoke(PLAY_STATUS.STOP, 0)
    }
}
