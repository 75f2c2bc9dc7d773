// Part of the camera stand-in (ShadowCwCamera): paints the frames a front camera would take of a
// user facing it. A bright face (an ellipse) on a dark background, with dark eyes and mouth; the
// features move with the head (turn, nod), the eyes close and the mouth opens as set. Tests paint
// their own scenes with it.
package cn.lansatec.libproject.camera;

public final class FaceScene {
    public int background = 40;
    public int faceLuma = 200;
    public int featureLuma = 20;
    /** Face centre as a fraction of the frame, and face width as a fraction of the frame width. */
    public float faceX = 0.5f, faceY = 0.5f, faceWidth = 0.4f;
    /** Head turn (-1 left .. 1 right) and nod (-1 up .. 1 down) move the features in the face. */
    public float turn, nod;
    /** Eyes open (1) .. closed (0); mouth closed (0) .. wide open (1). */
    public float eyes = 1, mouth;

    public FaceScene copy() {
        FaceScene scene = new FaceScene();
        scene.background = background;
        scene.faceLuma = faceLuma;
        scene.featureLuma = featureLuma;
        scene.faceX = faceX;
        scene.faceY = faceY;
        scene.faceWidth = faceWidth;
        scene.turn = turn;
        scene.nod = nod;
        scene.eyes = eyes;
        scene.mouth = mouth;
        return scene;
    }

    /**
     * The scene as an NV21 frame (neutral chroma).
     */
    public byte[] nv21(int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, 0, width * height, (byte) background);
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        float cx = faceX * width;
        float rx = faceWidth * width / 2, ry = rx * 1.3f, cy = faceY * height;
        ellipse(frame, width, height, cx, cy, rx, ry, faceLuma);
        float fx = cx + turn * 0.4f * rx, fy = cy + nod * 0.25f * ry;
        if (eyes > 0.05f) {
            ellipse(frame, width, height, fx - 0.35f * rx, fy - 0.3f * ry, 0.15f * rx, eyes * 0.1f * ry, featureLuma);
            ellipse(frame, width, height, fx + 0.35f * rx, fy - 0.3f * ry, 0.15f * rx, eyes * 0.1f * ry, featureLuma);
        }
        ellipse(frame, width, height, fx, fy + 0.5f * ry, 0.3f * rx, (0.04f + 0.25f * mouth) * ry, featureLuma);
        return frame;
    }

    static void ellipse(byte[] frame, int width, int height, float cx, float cy, float rx, float ry, int luma) {
        for (int y = Math.max(0, (int) (cy - ry)); y < Math.min(height, (int) (cy + ry) + 1); y++) {
            for (int x = Math.max(0, (int) (cx - rx)); x < Math.min(width, (int) (cx + rx) + 1); x++) {
                float dx = (x - cx) / rx, dy = (y - cy) / ry;
                if (dx * dx + dy * dy <= 1) {
                    frame[y * width + x] = (byte) luma;
                }
            }
        }
    }
}
