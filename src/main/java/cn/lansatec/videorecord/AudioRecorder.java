/*
 * start sets the running flag and begins the thread, and run opens the microphone and passes each
 * block it reads to the IMediaRecorder while the flag holds. stopRecord clears the flag, so the
 * loop ends after its current read. Failures are reported through onAudioError instead of thrown,
 * and the AudioRecord is released on every exit.
 */
package cn.lansatec.videorecord;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records 16-bit mono PCM at 44.1 kHz from the microphone on its own thread and hands each block
 * to the IMediaRecorder until stopped.
 */
public class AudioRecorder extends Thread {
    public static final int SAMPLE_RATE = 44100;
    public static final int ERROR_INIT = 1;
    public static final int ERROR_READ = 2;

    public final IMediaRecorder mediaRecorder;
    /**
     * Volatile, so a stopRecord call from another thread is seen by the reading loop.
     */
    public volatile boolean running;

    public AudioRecorder(IMediaRecorder mediaRecorder) {
        super("cwAudioRecorder");
        this.mediaRecorder = mediaRecorder;
    }

    public void stopRecord() {
        running = false;
    }

    @Override
    public synchronized void start() {
        // Set before the thread begins, so run cannot start while the flag is still false.
        running = true;
        super.start();
    }

    @Override
    public void run() {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                mediaRecorder.onAudioError(ERROR_INIT, "AudioRecord not initialized");
                return;
            }
            record.startRecording();
            byte[] buffer = new byte[Math.max(size, 2048)];
            while (running) {
                // Blocking read. A negative count is an error code and ends the loop, while 0 is
                // passed on as an empty block.
                int read = record.read(buffer, 0, buffer.length);
                if (read < 0) {
                    mediaRecorder.onAudioError(ERROR_READ, "AudioRecord read " + read);
                    break;
                }
                // The same buffer is reused for every block, so the receiver must use or copy the
                // first length bytes before returning.
                mediaRecorder.receiveAudioData(buffer, read);
            }
        } catch (RuntimeException e) {
            // Runtime exceptions from creating, starting or reading are all reported as
            // ERROR_INIT.
            mediaRecorder.onAudioError(ERROR_INIT, e.getMessage());
        } finally {
            running = false;
            if (record != null) {
                record.release();
            }
        }
    }
}
