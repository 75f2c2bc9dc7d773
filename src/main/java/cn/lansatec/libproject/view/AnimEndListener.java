package cn.lansatec.libproject.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the opening animation of a RoundMaskView: when its spin ends the tips text may be drawn
 * again and the preview-animation callback is told.
 */
public class AnimEndListener extends AnimatorListenerAdapter {
    public final RoundMaskView maskView;

    public AnimEndListener(RoundMaskView maskView) {
        this.maskView = maskView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        maskView.setIsCanDrawText(true);
        // Redraws now so the tips appear without waiting for another invalidate.
        maskView.invalidate();
        if (maskView.previewAnimCallback != null) {
            maskView.previewAnimCallback.CwPreviewAnimEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled spin must not leave the tips hidden. No invalidate here, so the text shows
        // on the next redraw.
        maskView.setIsCanDrawText(true);
        if (maskView.previewAnimCallback != null) {
            maskView.previewAnimCallback.CwPreviewAnimCancel();
        }
    }
}
