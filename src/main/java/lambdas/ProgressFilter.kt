package lambdas

import com.c2.mobile.runtime.kit.AudioItemPlayer
import io.reactivex.rxjava3.functions.Predicate

/**
 * AudioItemPlayer's progress timer: lets a tick through only while the player plays.
 */
class ProgressFilter(private val player: AudioItemPlayer) : Predicate<Long> {
    /**
     * With no player, or one that is not playing, the tick is dropped and no progress is reported.
     */
    override fun test(t: Long): Boolean = player.mediaPlayer?.isPlaying == true
}
