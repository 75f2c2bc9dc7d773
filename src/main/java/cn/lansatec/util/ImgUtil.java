package cn.lansatec.util;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

/**
 * Conversions between camera frames (NV21, YV12), bitmaps and JPEG bytes, and face crops.
 */
public class ImgUtil {

    /**
     * YV12 (Y plane, then V plane, then U plane) to NV21 (Y plane, then interleaved V and U).
     */
    public static byte[] YV12toNV21(byte[] yv12, int width, int height) {
        int ySize = width * height;
        // Each chroma plane is a quarter of the luma: 640x480 gives 307200 Y bytes and 76800 bytes
        // per plane.
        int chroma = ySize / 4;
        byte[] nv21 = new byte[ySize + 2 * chroma];
        System.arraycopy(yv12, 0, nv21, 0, ySize);
        for (int i = 0; i < chroma; i++) {
            // V comes first in NV21, and V is also the first plane after Y in YV12.
            nv21[ySize + 2 * i] = yv12[ySize + i];
            nv21[ySize + 2 * i + 1] = yv12[ySize + chroma + i];
        }
        return nv21;
    }

    /**
     * Decodes an NV21 frame (format 17) into an ARGB bitmap, with the BT.601 equations. Other
     * formats and short data give null. quality is the JPEG quality the frame would be saved at;
     * the decoded bitmap does not depend on it.
     */
    public static Bitmap yuv2Img(byte[] data, int format, int width, int height, int quality) {
        int ySize = width * height;
        // NV21 holds 1.5 bytes per pixel: 640x480 needs at least 460800 bytes.
        if (format != 17 || data == null || width <= 0 || height <= 0 || data.length < ySize * 3 / 2) {
            return null;
        }
        int[] argb = new int[ySize];
        for (int y = 0; y < height; y++) {
            // One V/U row serves two pixel rows, and each pair of pixels in a row shares one V and
            // one U.
            int uvRow = ySize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = Math.max(0, (data[y * width + x] & 0xff) - 16);
                int v = (data[uvRow + (x & ~1)] & 0xff) - 128;
                int u = (data[uvRow + (x & ~1) + 1] & 0xff) - 128;
                // Coefficients are the BT.601 factors times 1024 (1192/1024 ≈ 1.164, 1634/1024 ≈
                // 1.596); the shift by 10 removes that scale.
                int r = clamp((1192 * luma + 1634 * v) >> 10);
                int g = clamp((1192 * luma - 833 * v - 400 * u) >> 10);
                int b = clamp((1192 * luma + 2066 * u) >> 10);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    /**
     * Crops the face rect (x, y, w, h) widened by widthScale and heightScale about its centre,
     * kept inside the bitmap. The crop rectangle is also written to outRect when one is given.
     */
    public static Bitmap cwClipBitmap(Bitmap bitmap, int x, int y, int w, int h, float widthScale, float heightScale,
                                      Rect outRect) {
        int cx = x + w / 2;
        int cy = y + h / 2;
        // Half sizes of the widened rect: w 100 with widthScale 1.5 gives 75 on each side of the
        // centre.
        int halfW = (int) (w * widthScale / 2);
        int halfH = (int) (h * heightScale / 2);
        Rect clip = new Rect(Math.max(0, cx - halfW), Math.max(0, cy - halfH),
                Math.min(bitmap.getWidth(), cx + halfW), Math.min(bitmap.getHeight(), cy + halfH));
        // A rect lying wholly outside the bitmap falls back to the whole bitmap.
        if (clip.isEmpty()) {
            clip.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        if (outRect != null) {
            outRect.set(clip);
        }
        return Bitmap.createBitmap(bitmap, clip.left, clip.top, clip.width(), clip.height());
    }

    public static byte[] bitmapToByte(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }
}
