// Stand-in for the SDK's FFmpeg library (native methods of cn.lansatec.videorecord.jniinterface
// .FFmpegBridge), as a Robolectric shadow. It records what it is given, without compressing: at
// recordEnd it writes outputDir/baseName.mp4 as a header line ("CWRAW <width>x<height>@<fps>
// frames=<n> audio=<bytes>") followed by a 1/8-scale gray thumbnail of every frame and the PCM audio,
// then tells the listeners that the recording is written.
package cn.lansatec.videorecord.jniinterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@Implements(className = "cn.lansatec.videorecord.jniinterface.FFmpegBridge", isInAndroidSdk = false)
public class ShadowFFmpegBridge {
    static String output;
    static int width, height, frameRate, frames;
    static ByteArrayOutputStream video = new ByteArrayOutputStream();
    static ByteArrayOutputStream audio = new ByteArrayOutputStream();

    @Resetter
    public static void reset() {
        output = null;
        frames = 0;
        video = new ByteArrayOutputStream();
        audio = new ByteArrayOutputStream();
    }

    @Implementation
    protected static void initJXFFmpeg(boolean debug, String logPath) {
    }

    @Implementation
    protected static int prepareJXFFmpegEncoder(String outputDir, String baseName, int rotation, int frameWidth,
                                                int frameHeight, int outWidth, int outHeight, int fps, int bitRate,
                                                boolean withAudio) {
        reset();
        output = outputDir + File.separator + baseName + ".mp4";
        width = frameWidth;
        height = frameHeight;
        frameRate = fps;
        return 0;
    }

    @Implementation
    protected static synchronized int encodeFrame2H264(byte[] frame) {
        if (output == null || frame == null || frame.length < width * height) {
            return -1;
        }
        for (int y = 0; y < height; y += 8) {
            for (int x = 0; x < width; x += 8) {
                video.write(frame[y * width + x]);
            }
        }
        frames++;
        return 0;
    }

    @Implementation
    protected static synchronized int encodeFrame2AAC(byte[] pcm) {
        if (output == null || pcm == null) {
            return -1;
        }
        audio.write(pcm, 0, pcm.length);
        return 0;
    }

    @Implementation
    protected static int recordEnd() {
        if (output == null) {
            return -1;
        }
        synchronized (ShadowFFmpegBridge.class) {
            try (FileOutputStream out = new FileOutputStream(output)) {
                out.write(String.format("CWRAW %dx%d@%d frames=%d audio=%d\n", width, height, frameRate, frames,
                        audio.size()).getBytes(StandardCharsets.US_ASCII));
                video.writeTo(out);
                audio.writeTo(out);
            } catch (IOException e) {
                return -1;
            }
            output = null;
        }
        FFmpegBridge.notifyState(FFmpegBridge.ALL_RECORD_END);
        return 0;
    }

    @Implementation
    protected static void nativeRelease() {
        reset();
    }
}
