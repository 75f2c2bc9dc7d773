/*
 * Plays one audio path at a time through a single MediaPlayer held by the singleton. It reports
 * status and a percentage to the callback from the latest play. playOrPause either pauses the
 * current track, resumes a prepared one, or calls play. play releases the old player, sends the
 * old callback STOP and starts an async prepare. The prepared flag, set in the prepared callback,
 * gates start and seekTo. start launches a 50 ms progress timer whose filter, mapper and consumer
 * all receive this player, and stop disposes that timer and releases the player.
 */
package com.c2.mobile.runtime.kit

import android.media.MediaPlayer
import listeners.PlayCompletionListener
import listeners.PreparedListener
import listeners.ProgressConsumer
import listeners.ProgressMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import lambdas.ProgressFilter
import java.io.IOException
import java.util.concurrent.TimeUnit

class AudioItemPlayer : MediaController {
    internal var statusCallback: ((PLAY_STATUS, Int) -> Unit)? = null
    internal var progressDisposable: Disposable? = null
    internal var mediaPlayer: MediaPlayer? = null
    private var currentPath: String? = null
    private var prepared = false


    companion object {
        private var instance: MediaController? = null

        /**
         * 单例控播放器
         */
        @JvmStatic
        fun getInstance(): MediaController {
            // The outer check skips locking once the instance is set. The inner check stops two
            // threads that both saw null from each creating a player.
            instance ?: synchronized(
                AudioItemPlayer::class.java
            ) {
                instance ?: run {
                    instance = AudioItemPlayer()
                }
            }
            return instance!!
        }

    }

    /**
     * 开始播放
     * @param path:  加载视频的路径
     * @param callBack 播放状态的改变
     */
    @Throws(IOException::class)
    override fun playOrPause(path: String, callBack: ((PLAY_STATUS, Int) -> Unit)) {
        // The same path while it is playing means this call is a pause toggle.
        if (mediaPlayer?.isPlaying == true && path == currentPath) {
            pause()
            return
        }
        /**
         * 播放分两种状态:对于播放并进行了预先加载完的操作,首先在不切换音频的情况下这时只需要start,而无需reset.而对于
         * 新音频的播放则对mediaPlayer进行重置和初始化
         */
        if (prepared && path == currentPath && mediaPlayer?.isPlaying == false) {
            start()
            return
        }
        play(path, callBack)

    }

    @Throws(IOException::class)
    override fun play(path: String, callBack: (PLAY_STATUS, Int) -> Unit) {
        statusCallback?.let {
            it(PLAY_STATUS.STOP, 0)
        }
        mediaPlayer?.stop()
        mediaPlayer?.release()
        statusCallback = callBack
        mediaPlayer = MediaPlayer().apply {
            setOnCompletionListener(PlayCompletionListener(this@AudioItemPlayer))
            val preparedListener = PreparedListener(this@AudioItemPlayer)
            // The listener is wrapped so prepared flips to true before PreparedListener runs.
            setOnPreparedListener { mp ->
                prepared = true
                preparedListener.onPrepared(mp)
            }
        }
        currentPath = path
        mediaPlayer?.reset()
        mediaPlayer?.setDataSource(currentPath)
        // prepared turns true when preparation finishes, not when it is requested.
        prepared = false
        mediaPlayer?.prepareAsync()
    }


    /**
     * 启动进度定时器
     */
    private fun startProgressTimer() {
        // Disposes any earlier timer so that resuming does not leave two intervals emitting.
        progressDisposable?.apply {
            if (!isDisposed) {
                progressDisposable?.dispose()
            }
        }
        progressDisposable = Observable.interval(50, TimeUnit.MILLISECONDS)
            .filter(ProgressFilter(this))
            .map(
                ProgressMapper(
                    this
                )
            )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProgressConsumer(this))
    }


    /**
     * 预加载完毕开始播放
     */
    override fun start() {
        try {
            if (prepared) {
                mediaPlayer?.start()
                startProgressTimer()
            } else {
                // If the player is not prepared yet, it reports STOP with 0 instead of starting.
                statusCallback?.let {
                    it(PLAY_STATUS.STOP, 0)
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * 暂停播放控制
     */
    override fun pause() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
            statusCallback?.let {
                // Progress is a percentage: position 30000 ms of 120000 ms gives 30000*100/120000
                // = 25. A zero duration reports 0 instead of dividing by zero.
                it(
                    PLAY_STATUS.PAUSED,
                    if ((mediaPlayer?.duration ?: 0) == 0) 0 else (mediaPlayer?.currentPosition ?: 0) * 100 / (mediaPlayer!!.duration)
                )
            }
        }

    }

    /**
     * 跳到指定进度播放控制
     * @param path:  加载视频的路径
     * @param msec 目标进度(百分比)
     */
    override fun seekTo(path: String, msec: Int): Boolean {
        // msec is a percentage: 25 on a 120000 ms track seeks to 25/100*120000 = 30000 ms. It
        // returns false when unprepared, when the duration is 0 or when the path differs from the
        // current one.
        if (prepared && (mediaPlayer?.duration ?: 0) != 0 && path == currentPath) {
            mediaPlayer?.seekTo((msec.toFloat() / 100 * (mediaPlayer?.duration ?: 0)).toInt())
            return true
        }
        return false
    }

    /**
     *释放控制
     */
    override fun stop() {
        try {
            progressDisposable?.apply {
                if (!isDisposed) {
                    progressDisposable?.dispose()
                    progressDisposable = null
                }
            }
            // A player still preparing is released too, so it cannot start after this stop.
            mediaPlayer?.release()
            // With the player null and prepared false, the next playOrPause falls through to play.
            mediaPlayer = null
            prepared = false
        } catch (e: Exception) {
        }

    }
}
