package cn.lansatec.libproject.camera;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips the camera preview to the largest circle it holds, less the view's round-preview padding,
 * and tells the RoundPreviewCallback the circle's square and radius.
 */
public class AnimEndListener extends ViewOutlineProvider {
    public final CwCameraView cameraView;
    public final CwCameraView.RoundPreviewCallback callback;

    public AnimEndListener(CwCameraView cameraView, CwCameraView.RoundPreviewCallback callback) {
        this.cameraView = cameraView;
        this.callback = callback;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Clamped at 0, so padding larger than half the short side gives an empty circle. Example:
        // a 1080x1920 view with padding 40 gives radius 500.
        int radius = Math.max(0, Math.min(view.getWidth(), view.getHeight()) / 2 - cameraView.roundPreviewPadding);
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        // The circle's bounding square, centred; integer halving drops an odd pixel.
        Rect square = new Rect(cx - radius, cy - radius, cx + radius, cy + radius);
        outline.setOval(square);
        if (callback != null) {
            callback.onRoundPreview(square, radius);
        }
    }
}
