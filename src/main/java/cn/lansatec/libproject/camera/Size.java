/*
 * Immutable width-height pair whose natural order puts smaller areas first and breaks area ties by
 * width, so sorted sets of sizes run from small to large.
 */
package cn.lansatec.libproject.camera;

/**
 * A preview size in pixels; sizes order by area, then by width.
 */
public class Size implements Comparable<Size> {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Reads "WIDTHxHEIGHT", e.g. "1280x720"; anything else gives null.
     */
    public static Size parse(String text) {
        // Lower-casing accepts an upper-case X. An index of 0 (text starting with x) or -1 (no x
        // at all) yields null.
        int x = text == null ? -1 : text.toLowerCase().indexOf('x');
        if (x <= 0) {
            return null;
        }
        try {
            return new Size(Integer.parseInt(text.substring(0, x).trim()), Integer.parseInt(text.substring(x + 1).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int compareTo(Size other) {
        // Areas are multiplied as long so that large sizes can't overflow. For example, 960x960
        // and 1280x720 both have area 921600, so the tie goes to width and 960x960 sorts first.
        int byArea = Long.compare((long) width * height, (long) other.width * other.height);
        return byArea != 0 ? byArea : Integer.compare(width, other.width);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Size && ((Size) o).width == width && ((Size) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
