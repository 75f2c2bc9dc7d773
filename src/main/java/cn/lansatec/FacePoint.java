package cn.lansatec;

import java.io.Serializable;

/**
 * One key point of a face, in frame coordinates.
 */
public class FacePoint implements Serializable {
    /**
     * Coordinates in the frame the SDK analysed, not in view coordinates.
     */
    public float x;
    public float y;

    public FacePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
