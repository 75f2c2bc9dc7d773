package cn.lansatec;

import java.io.Serializable;

/**
 * Head pose angles of one face, in degrees (FaceInfo2.eyes holds the head pose).
 */
public class FaceEyes implements Serializable {
    /**
     * Degrees, filled in by the SDK; nothing here computes them.
     */
    public float pitch;
    public float roll;
    public float yaw;
}
