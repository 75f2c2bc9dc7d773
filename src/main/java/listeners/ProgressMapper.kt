package listeners

import com.c2.mobile.runtime.kit.AudioItemPlayer
import io.reactivex.rxjava3.functions.Function

/**
 * AudioItemPlayer's progress timer: turns a tick into the played percentage.
 */
class ProgressMapper(private val player: AudioItemPlayer) : Function<Long, Int> {
    override fun apply(t: Long): Int {
        val mediaPlayer = player.mediaPlayer ?: return 0
        val duration = mediaPlayer.duration
        // Example: 30000 of 120000 ms gives 25. A duration of 0 or less gives 0.
        return if (duration <= 0) 0 else mediaPlayer.currentPosition * 100 / duration
    }
}
