/*
 * Both callbacks run on the AudioRecorder thread, not on the caller's thread.
 */
package cn.lansatec.videorecord;

/**
 * Receives what AudioRecorder records.
 */
public interface IMediaRecorder {

    void receiveAudioData(byte[] audioData, int length);

    void onAudioError(int what, String message);
}
