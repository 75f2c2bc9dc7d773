/*
 * Plays short sounds through one static MediaPlayer shared by all callers, either from a raw
 * resource id or from an mp3 in the assets raw folder. Each play call releases the previous player
 * first, so only one sound plays at a time. stopVoice stops and releases the current player and
 * clears the field.
 */
package cn.lansatec.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

public class VoiceUtil {

    public static MediaPlayer player;

    public static void playVoice(Context context, int resID) {
        // A null context or a resource id of 0 returns at once and leaves any current sound
        // playing.
        if (context == null || 0 == resID) {
            return;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        // MediaPlayer.create returns an already prepared player, or null on failure, in which case
        // start is skipped.
        player = MediaPlayer.create(context, resID);
        if (player != null) {
            player.start();
        }
    }

    public static void playVoice(Context context, String filename) {
        if (player != null) {
            player.release();
            player = null;
        }
        AssetFileDescriptor fileDescriptor = null;
        try {
            // A name such as beep resolves to raw/beep.mp3 inside the assets. A missing file
            // throws, and the catch prints the error.
            String path = "raw" + File.separator + filename + ".mp3";
            fileDescriptor = context.getAssets().openFd(path);
            player = new MediaPlayer();
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // The stream type is set before prepare, which routes playback to the voice-call
            // stream.
            player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileDescriptor != null) {
                try {
                    // Closing the asset descriptor is allowed once setDataSource has returned,
                    // because the player keeps its own handle.
                    fileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void stopVoice() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
