/*
 * Playback states sent, with a progress percentage, to status callbacks.
 */
package com.c2.mobile.runtime.kit

public enum class PLAY_STATUS {
    /**
     * 已经准备好
     */
    PREPAREED,

    /**
     * 开始播放
     */
    STARTED,

    /**
     * 暂停播放
     */
    PAUSED,

    /**
     * 停止播放
     */
    STOP
}
