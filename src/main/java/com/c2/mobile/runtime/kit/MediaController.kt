package com.c2.mobile.runtime.kit

import java.io.IOException

/**
 * 播放控制
 */
interface MediaController {
    /**
     * 暂停播放
     */
    fun pause()

    /**
     * 切换或暂停
     */
    @Throws(IOException::class)
    fun playOrPause(path: String, callBack: ((PLAY_STATUS, Int) -> Unit))

    /**
     * 切换音频的播放
     */
    @Throws(IOException::class)
    fun play(path: String, callBack: (PLAY_STATUS, Int) -> Unit)

    /**
     * 播放进度改变
     */
    fun seekTo(path: String, msec: Int): Boolean
    /**
     * 暂停后开始本地加载的音频
     */
    fun start()

    /**
     * 移除对音频的控制
     */
    fun stop()
}
