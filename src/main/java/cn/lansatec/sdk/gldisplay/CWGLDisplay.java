/*
 * Turns one frame into a bitmap through ImgUtil.yuv2Img, rotates and scales it, and hands it to
 * the surface, which draws it on its next redraw. After release, every render call returns without
 * doing anything.
 */
package cn.lansatec.sdk.gldisplay;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import cn.lansatec.util.ImgUtil;

/**
 * Renders beauty-filtered frames (type 1: NV21) on a GLFrameSurface, rotated by the given degrees,
 * then mirrored (left-right) or flipped (top-bottom).
 */
public class CWGLDisplay {
    public boolean released;

    public void render(GLFrameSurface surface, int orientation, boolean mirror, boolean flip, byte[] data,
                       int width, int height, int type) {
        if (released || surface == null || data == null) {
            return;
        }
        // Type 1 is mapped to format 17, the only format yuv2Img decodes; any other type is passed
        // through unchanged, so only 1 or 17 produces a bitmap.
        Bitmap image = ImgUtil.yuv2Img(data, type == 1 ? 17 : type, width, height, 100);
        if (image == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(orientation);
        // The scale is applied after the rotation, so mirroring and flipping act on the already
        // rotated image; -1 on x mirrors and -1 on y flips.
        matrix.postScale(mirror ? -1f : 1f, flip ? -1f : 1f);
        surface.frame = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        // postInvalidate, unlike invalidate, may be called off the UI thread to request a redraw
        // with the new frame.
        surface.postInvalidate();
    }

    public void release() {
        released = true;
    }
}
