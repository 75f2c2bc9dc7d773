package cn.lansatec.libproject.entity;

/**
 * One screen colour of the flash-light stage: the colour shown around the preview, its RGB
 * components, and the mask drawable used where the preview can't be clipped by an outline.
 */
public class ColorInfo {
    public final int color;
    /**
     * The red, green and blue components of color.
     */
    public final int[] rgb;
    public final int maskRes;

    public ColorInfo(int color, int[] rgb, int maskRes) {
        this.color = color;
        this.rgb = rgb;
        this.maskRes = maskRes;
    }

    public int getDefaultColor() {
        return color;
    }

    /**
     * @return the mask drawable resource
     */
    public int getLowVersionColor() {
        // Despite the name, this returns maskRes, the mask drawable.
        return maskRes;
    }
}
