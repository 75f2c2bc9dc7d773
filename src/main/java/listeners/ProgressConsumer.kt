package listeners

import com.c2.mobile.runtime.kit.AudioItemPlayer
import com.c2.mobile.runtime.kit.PLAY_STATUS
import io.reactivex.rxjava3.functions.Consumer

/**
 * AudioItemPlayer's progress timer: tells the caller the percentage played.
 */
class ProgressConsumer(private val player: AudioItemPlayer) : Consumer<Int> {
    override fun accept(t: Int) {
        // Each tick reports STARTED with the percentage played; STOP comes from the completion
        // listener instead.
        player.statusCallback?.invoke(PLAY_STATUS.STARTED, t)
    }
}
