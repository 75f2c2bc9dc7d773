package cn.lansatec;

import java.io.Serializable;

/**
 * Aligned face image the SDK returns per face: channel count, size and pixel data.
 */
public class AlignedData implements Serializable {
    public int channels;
    public int width;
    public int height;
    /**
     * Pixel bytes as the SDK returns them, described by channels, width and height.
     */
    public byte[] data;
}
