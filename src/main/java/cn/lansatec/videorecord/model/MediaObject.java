package cn.lansatec.videorecord.model;

import java.io.File;
import java.util.LinkedList;

/**
 * A recording: its folder, base name, bit rate and the parts recorded into it.
 */
public class MediaObject {
    /**
     * 1024 * 1024 = 1048576; getVideoBitrate always returns it.
     */
    public static final int DEFAULT_VIDEO_BITRATE = 1024 * 1024;

    public final String baseName;
    public final String outputDirectory;
    public final int maxDuration;
    /**
     * Not synchronized; getMedaParts returns a copy for walking while parts are removed.
     */
    public final LinkedList<MediaPart> mediaParts = new LinkedList<>();

    public MediaObject(String baseName, String outputDirectory, int maxDuration) {
        this.baseName = baseName;
        this.outputDirectory = outputDirectory;
        this.maxDuration = maxDuration;
    }

    /**
     * @return a copy, so parts can be removed while it is walked
     */
    public LinkedList<MediaPart> getMedaParts() {
        return new LinkedList<>(mediaParts);
    }

    public void removePart(MediaPart part, boolean deleteFile) {
        // The file is deleted only when asked and a path is set; a failed delete is ignored.
        mediaParts.remove(part);
        if (deleteFile && part.mediaPath != null) {
            new File(part.mediaPath).delete();
        }
    }

    public String getOutputDirectory() {
        return outputDirectory;
    }

    public String getBaseName() {
        return baseName;
    }

    public int getVideoBitrate() {
        return DEFAULT_VIDEO_BITRATE;
    }

    /**
     * Starts a new part recorded with the given camera, stored as outputDirectory/index + extension.
     */
    public MediaPart buildMediaPart(int cameraId, String extension) {
        MediaPart part = new MediaPart();
        // The index is the count of parts so far: the third part gets 2 and is stored as
        // outputDirectory/2 plus the extension.
        part.index = mediaParts.size();
        part.cameraId = cameraId;
        part.mediaPath = outputDirectory + File.separator + part.index + extension;
        mediaParts.add(part);
        return part;
    }

    public static class MediaPart {
        public int index;
        public int cameraId;
        public String mediaPath;
    }
}
