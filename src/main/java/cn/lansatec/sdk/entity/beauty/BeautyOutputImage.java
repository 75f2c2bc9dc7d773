/*
 * The constructor stores the pixel bytes and their size once, and the getters hand back those same
 * references; the fields stay public, so they can still be reassigned.
 */
package cn.lansatec.sdk.entity.beauty;

/**
 * A frame the beauty filter returns.
 */
public class BeautyOutputImage {
    public byte[] data;
    public int width;
    public int height;

    public BeautyOutputImage(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() { return data; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
