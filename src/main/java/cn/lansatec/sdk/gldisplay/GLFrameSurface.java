package cn.lansatec.sdk.gldisplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

/**
 * Surface over the camera preview that shows the frames CWGLDisplay renders, scaled to fill it.
 */
public class GLFrameSurface extends View {
    public Bitmap frame;
    public final Matrix matrix = new Matrix();

    public GLFrameSurface(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Read once into a local, so a frame that render swaps in during the draw can't mix two
        // bitmaps.
        Bitmap shown = frame;
        // A view not yet laid out would give a zero scale.
        if (shown == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Each axis is scaled on its own, so the aspect ratio is not kept.
        matrix.setScale(getWidth() * 1f / shown.getWidth(), getHeight() * 1f / shown.getHeight());
        canvas.drawBitmap(shown, matrix, null);
    }
}
