/*
 * Exercises a zoomable image view with synthetic touch events: it fits a bitmap to the view, zooms
 * by double tap, and zooms by pinch while keeping the scale at or above the fit. Helpers build
 * MotionEvents with explicit pointer ids and coordinates. The double-tap helper drains the view's
 * animation on the main looper, so each scale is read after it settles. The pinch moves two
 * fingers about a fixed centre in ten steps.
 */
package com.c2.mobile.core.kit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class C2ZoomImageViewTest {

    /**
     * Each float pair becomes one finger whose pointer id equals its index, so the second pair is
     * pointer 1 in every event of a gesture.
     */
    static MotionEvent event(long down, long time, int action, float[]... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        // The pointer count is the number of pairs; precision is 1 on both axes, and edge flags,
        // device, source and flags are 0.
        return MotionEvent.obtain(down, time, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void doubleTap(C2ZoomImageView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        float[] p = {x, y};
        view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, p));
        view.dispatchTouchEvent(event(t, t + 30, MotionEvent.ACTION_UP, p));
        // The second tap starts 100 ms after the first, well inside the platform's double-tap
        // timeout, so the view sees a double tap.
        view.dispatchTouchEvent(event(t + 100, t + 100, MotionEvent.ACTION_DOWN, p));
        view.dispatchTouchEvent(event(t + 100, t + 130, MotionEvent.ACTION_UP, p));
        // The zoom is animated; idling in 16 ms steps advances it frame by frame until the view
        // clears its animating flag.
        while (view.animating) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Two fingers about (500, 750) moving from the first half-distance to the second. */
    static void pinch(C2ZoomImageView view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, new float[]{500 - from, 750}));
        // Pointer index 1 is shifted into the action's index bits, marking the second finger as
        // the one going down.
        view.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[]{500 - from, 750}, new float[]{500 + from, 750}));
        for (int step = 1; step <= 10; step++) {
            // The half-distance is interpolated linearly: from 100 to 300 it runs 120, 140, … up
            // to 300 over the ten steps.
            float d = from + (to - from) * step / 10;
            view.dispatchTouchEvent(event(t, t + 10 + step * 16, MotionEvent.ACTION_MOVE, new float[]{500 - d, 750}, new float[]{500 + d, 750}));
        }
        // The second finger lifts first, then the first ends the gesture with a plain ACTION_UP.
        view.dispatchTouchEvent(event(t, t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[]{500 - to, 750}, new float[]{500 + to, 750}));
        view.dispatchTouchEvent(event(t, t + 210, MotionEvent.ACTION_UP, new float[]{500 - to, 750}));
    }

    @Test
    public void fitsThePictureZoomsByDoubleTapAndPinchWithinItsLimits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        C2ZoomImageView view = new C2ZoomImageView(activity);
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        activity.setContentView(view, new FrameLayout.LayoutParams(1000, 1500));
        // Idling the looper runs the layout pass, after which the view has fitted the picture.
        shadowOf(Looper.getMainLooper()).idle();

        // a picture smaller than the view is enlarged to fit it: 5x (width-bound)
        assertTrue(view.fitted);
        // The view is 1000 wide and 1500 tall. The picture is 200 by 100. Width allows 1000/200 =
        // 5 and height 1500/100 = 15, so the smaller factor 5 is the one that fits the whole
        // picture.
        assertEquals(5f, view.getScale(), 0.001f);

        // a double tap zooms to twice the fit, a second one back
        doubleTap(view, 500, 750);
        // Twice the fit of 5 gives 10.
        assertEquals(10f, view.getScale(), 0.001f);
        doubleTap(view, 500, 750);
        assertEquals(5f, view.getScale(), 0.001f);

        // fingers apart zoom in, together zoom out, never below the fit
        pinch(view, 100, 300);
        float zoomed = view.getScale();
        // Spreading the fingers from 100 to 300 triples their distance, and the scale must end
        // above 10.
        assertTrue(String.valueOf(zoomed), zoomed > 10f);
        pinch(view, 300, 20);
        // Closing from 300 to 20 would shrink far below the fit, but the scale stops at 5.
        assertEquals(5f, view.getScale(), 0.001f);
    }
}
