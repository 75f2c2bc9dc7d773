package cn.lansatec.libproject.camera;

import java.nio.ByteBuffer;

/**
 * Turns a frame read back from the GL surface (RGBA rows, bottom row first) into top-down RGBA
 * bytes and ARGB pixels, and hands both to the camera's callbacks.
 */
public class FrameCaptureTask implements Runnable {
    public final CwGLSurfaceCamera camera;
    public final int size;
    public final int width;
    public final int height;
    public final ByteBuffer buffer;

    public FrameCaptureTask(CwGLSurfaceCamera camera, int size, int width, int height, ByteBuffer buffer) {
        this.camera = camera;
        this.size = size;
        this.width = width;
        this.height = height;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        // size must equal width * height, since rgba holds 4 bytes per pixel.
        byte[] rgba = new byte[size * 4];
        int[] argb = new int[size];
        byte[] row = new byte[width * 4];
        for (int y = 0; y < height; y++) {
            // Source rows count from the bottom, so row y lands at row height - 1 - y. With height
            // 480, row 0 becomes row 479.
            buffer.position(y * width * 4);
            buffer.get(row);
            int top = height - 1 - y;
            System.arraycopy(row, 0, rgba, top * width * 4, row.length);
            for (int x = 0; x < width; x++) {
                // & 0xff reads each byte as 0 to 255, so a negative byte can't spread sign bits
                // over the packed pixel.
                int r = row[4 * x] & 0xff, g = row[4 * x + 1] & 0xff, b = row[4 * x + 2] & 0xff, a = row[4 * x + 3] & 0xff;
                argb[top * width + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        if (camera.callbackBridge != null) {
            camera.callbackBridge.onCameraCapture(rgba, argb, width, height);
        }
    }
}
