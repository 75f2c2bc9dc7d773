/*
 * onSizeChanged fixes the frame square and puts the laser at its top, and onDraw reads both. Each
 * onDraw paints the mask, the corner marks and the laser, moves the laser down 8 px, and schedules
 * a redraw of the frame's area, which keeps the animation running. For example, on a 1080x1920
 * view the side is 1080*3/5 = 648 and the frame is (216, 636, 864, 1284).
 */
package com.c2.mobile.core.kit.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.c2.mobile.core.kit.R;
/**
 * The scan screen's viewfinder over the camera preview: the square frame in the middle (three fifths of
 * the shorter side), the rest dimmed, and a laser line sweeping the frame.
 */
public class C2ViewfinderView extends View {
    /**
     * Milliseconds between laser steps.
     */
    public static final long ANIMATION_DELAY = 80L;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect frame = new Rect();
    /**
     * Top edge of the 2 px laser line. It is reset by onSizeChanged and moved by onDraw.
     */
    public int laserTop;

    public C2ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        int side = Math.min(width, height) * 3 / 5;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        laserTop = frame.top;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.viewfinder_mask));
        // Four bands cover everything outside the frame without overlapping: a full-width top
        // band, left and right strips as tall as the frame, and a full-width bottom band.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.viewfinder_laser));
        // Each corner mark is a tenth of the side long and at least 4 px thick. With a 648 px
        // frame that gives corner 64 and thick max(4, 10) = 10.
        int corner = frame.width() / 10, thick = Math.max(4, corner / 6);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);
        // The line is inset by the corner thickness, so it runs between the vertical corner bars.
        canvas.drawRect(frame.left + thick, laserTop, frame.right - thick, laserTop + 2, paint);
        // The laser wraps to the top once the next step would reach the bottom. With a frame from
        // 636 to 1284, 1280 + 8 >= 1284 sends it back to 636.
        laserTop = laserTop + 8 >= frame.bottom ? frame.top : laserTop + 8;

        // Only the frame's rectangle is invalidated, so the timer keeps requesting redraws of the
        // laser area for as long as the view is drawn.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
