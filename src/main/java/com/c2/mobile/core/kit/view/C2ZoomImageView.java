/*
 * Shows a drawable that is fitted to the view once after layout and can then be pinch-zoomed,
 * double-tap zoomed and dragged. Every change is made to one shared Matrix, which is then applied
 * with setImageMatrix. onGlobalLayout sets minScale and derives midScale and maxScale from it.
 * onTouch passes each event first to the double-tap detector, then to the scale detector, and then
 * handles dragging with edge clamping. AnimatedZoom Runnables change the scale one step every 16
 * ms. The fitted flag blocks both a second fit and double taps before the first fit, and the
 * animating flag stops animations from overlapping.
 */
package com.c2.mobile.core.kit.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

public class C2ZoomImageView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener, View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * The one transform applied to the drawable; the scale, drag and animation code all post
     * changes onto it in turn.
     */
    public Matrix matrix = new Matrix();
    /**
     * The three scale limits stay 0 until onGlobalLayout fits the image; midScale and maxScale are
     * 2 and 4 times minScale.
     */
    public float minScale;
    public float midScale;
    public float maxScale;
    public int touchSlop;
    public boolean fitted;
    /**
     * Compared with each event's pointer count so that adding or lifting a finger resets the drag
     * origin.
     */
    public int lastPointerCount;
    public float lastX;
    public float lastY;
    public boolean dragging;
    public boolean horizontalDrag;
    public boolean verticalDrag;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    /**
     * True while an AnimatedZoom is running; the run that reaches the target clears it, and double
     * taps are ignored until then.
     */
    public boolean animating;

    public C2ZoomImageView(@NonNull Context context) {
        this(context, null);
    }

    public C2ZoomImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public C2ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Returning true here still consumes the tap, so onTouch skips the scale and drag
                // handling for it.
                if (animating || !fitted) {
                    return true;
                }

                float x = e.getX();
                float y = e.getY();
                float scale = getScale();

                // Toggles between two levels: with minScale 0.5 and midScale 1.0, a tap at scale
                // 0.5 animates to 1.0, and a tap at 1.0 or above animates back to 0.5.
                if (scale < midScale) {
                    postDelayed(new AnimatedZoom(midScale, x, y), 16);
                    animating = true;
                } else {
                    postDelayed(new AnimatedZoom(minScale, x, y), 16);
                    animating = true;
                }

                return true;
            }
        });
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix to get its on-screen rectangle;
     * without a drawable this is an empty rectangle at the origin.
     */
    private RectF getMatrixRectF() {
        Matrix m = matrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(rect);
        }
        return rect;
    }

    /**
     * On an axis where the image is at least as large as the view, it closes any gap at the edges.
     * On an axis where it is smaller, it centres the image instead.
     */
    public final void keepInBounds() {
        RectF rect = getMatrixRectF();

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float deltaX = 0, deltaY = 0;
        if (rect.width() >= viewWidth) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        if (rect.height() >= viewHeight) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }

        if (rect.width() < viewWidth) {
            // Centring example: view width 1000, image from 100 to 700 (width 600) gives 500 - 700
            // + 300 = 100, which moves the image to 200..800.
            deltaX = viewWidth / 2f - rect.right + rect.width() / 2f;
        }

        if (rect.height() < viewHeight) {
            deltaY = viewHeight / 2f - rect.bottom + rect.height() / 2f;
        }

        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Reads only the X scale; every scale call in this class passes the same factor for X and Y,
     * so that value stands for both.
     */
    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the fit in onGlobalLayout runs only while
        // the view is in a window.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // The fit runs once. Without a drawable the method returns before fitted is set, so it
        // tries again on a later layout pass.
        if (fitted) {
            return;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Drawable d = getDrawable();
        if (null == d) {
            return;
        }

        int height = d.getIntrinsicHeight();
        int width = d.getIntrinsicWidth();
        float scale = 1.0f;
        int dx = 0;
        int dy = 0;

        // Picks the fit by overflow. If only one side is too large, that side is scaled to fit. If
        // both are too large, or both too small, the smaller ratio is used. Any other case, such
        // as a side equal to the view, keeps scale 1.
        if (width > viewWidth && height < viewHeight) {
            scale = 1.0f * viewWidth / width;
        }
        if (height > viewHeight && width < viewWidth) {
            scale = 1.0f * viewHeight / height;
        }
        if (width > viewWidth && height > viewHeight) {
            scale = Math.min(1.0f * viewWidth / width, viewHeight * 1.0f / height);
        }
        if (width < viewWidth && height < viewHeight) {
            scale = Math.min(viewWidth * 1.0f / width, viewHeight * 1.0f / height);
        }
        minScale = scale;
        maxScale = 4.f * minScale;
        midScale = 2.f * minScale;

        // Worked case: a 2000x1000 drawable in a 1000x1500 view gets scale 0.5. It is moved by
        // (-500, 250) and then scaled about (500, 750), which places it at 0..1000 by 500..1000,
        // centred.
        dx = getWidth() / 2 - width / 2;
        dy = getHeight() / 2 - height / 2;

        matrix.postTranslate(dx, dy);
        matrix.postScale(minScale, minScale, viewWidth / 2, viewHeight / 2);
        setImageMatrix(matrix);
        fitted = true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        Drawable d = getDrawable();
        if (d == null) {
            return true;
        }

        // Zooming in is allowed only below maxScale and zooming out only above minScale. Shrinking
        // is clamped so it lands exactly on minScale.
        if ((scale < maxScale && scaleFactor > 1.f) || (scale > minScale && scaleFactor < 1.f)) {
            if (scale * scaleFactor < minScale) {
                // Example: scale 0.6, minScale 0.5, factor 0.8 would give 0.48, so the factor
                // becomes 0.5 / 0.6 ≈ 0.833.
                scaleFactor = minScale / scale;
            }
            matrix.postScale(
                    scaleFactor,
                    scaleFactor,
                    detector.getFocusX(),
                    detector.getFocusY());
            // Runs after every scale step so that zooming about an off-centre focus cannot leave
            // gaps at the edges or move a small image off centre.
            keepInBounds();
            setImageMatrix(matrix);
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true makes the detector keep delivering onScale calls for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A consumed double tap ends the handling here, so that event is not also treated as part
        // of a pinch or a drag.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        scaleDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();

        // Uses the mean of all pointers as the drag point: fingers at (100,200) and (300,400) give
        // (200,300).
        float x = 0.0f, y = 0.0f;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }

        x = x / pointerCount;
        y = y / pointerCount;

        // When the finger count changes, the mean point jumps, so the drag origin is reset here to
        // avoid a jump of the image.
        if (lastPointerCount != pointerCount) {
            dragging = false;
            lastX = x;
            lastY = y;
        }

        lastPointerCount = pointerCount;

        RectF rectF = getMatrixRectF();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The 0.01 allows for float rounding. A ViewPager parent is asked not to steal the
                // gesture only when the image is larger than the view, so a fitted image still
                // lets pages swipe.
                if (rectF.width() > getWidth() + 0.01 || rectF.height() > getHeight() + 0.01) {
                    if (getParent() instanceof ViewPager) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rectF.width() > getWidth() + 0.01 || rectF.height() > getHeight() + 0.01) {
                    if (getParent() instanceof ViewPager) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                float dx = x - lastX;
                float dy = y - lastY;

                if (!dragging) {
                    // Dragging begins only past the touch slop: with a slop of 8, a move of (6,6)
                    // is 8.49 and starts it. Once started, it stays on until the finger count
                    // changes.
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) > touchSlop;
                }

                if (dragging && getDrawable() != null) {
                    verticalDrag = true;
                    horizontalDrag = true;

                    // An axis where the image is smaller than the view is locked, so the centring
                    // set by keepInBounds stays in place.
                    if (rectF.width() < getWidth()) {
                        dx = 0;
                        horizontalDrag = false;
                    }

                    if (rectF.height() < getHeight()) {
                        dy = 0;
                        verticalDrag = false;
                    }

                    matrix.postTranslate(dx, dy);
                    RectF rect = getMatrixRectF();
                    int width = getWidth();
                    int height = getHeight();
                    float finalDx = 0;
                    float finalDy = 0;
                    // After the move, any gap at an edge on an unlocked axis is pulled back so the
                    // image edge lines up with the view edge.
                    if (rect.top > 0 && verticalDrag) {
                        finalDy = -rect.top;
                    }
                    if (rect.bottom < height && verticalDrag) {
                        finalDy = height - rect.bottom;
                    }
                    if (rect.left > 0 && horizontalDrag) {
                        finalDx = -rect.left;
                    }
                    if (rect.right < width && horizontalDrag) {
                        finalDx = width - rect.right;
                    }
                    matrix.postTranslate(finalDx, finalDy);
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                // Returns before the switch ends, so the ACTION_UP reset below is not affected by
                // moves.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the count makes the next ACTION_DOWN reset the drag origin even if it
                // uses the same number of fingers.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * Each run scales by a fixed step about the tap point and then posts itself again 16 ms later,
     * until the target scale is reached or passed.
     */
    public class AnimatedZoom implements Runnable {

        public float targetScale;
        public float focusX, focusY;
        public float stepFactor;

        public AnimatedZoom(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            focusX = x;
            focusY = y;

            // The step is 7% per frame towards the target; when the current scale already equals
            // the target, neither branch sets stepFactor.
            if (getScale() < targetScale) {
                stepFactor = 1.07f;
            }

            if (getScale() > targetScale) {
                stepFactor = .93f;
            }
        }


        @Override
        public void run() {
            matrix.postScale(stepFactor, stepFactor, focusX, focusY);
            keepInBounds();
            setImageMatrix(matrix);
            float scale = getScale();
            // Example from 0.5 to 1.0: after 10 steps the scale is about 0.984, so the Runnable is
            // posted again; the 11th step gives about 1.052 and ends the loop.
            if ((stepFactor > 1.f && scale < targetScale) || (stepFactor < 1.f && scale > targetScale)) {
                postDelayed(this, 16);
            } else {//达到目标缩放比例
                // Corrects the overshoot by target / current, so 1.0 / 1.052 ≈ 0.950 brings the
                // scale to exactly 1.0 before animating is cleared.
                float delta = targetScale / scale;
                matrix.postScale(delta, delta, focusX, focusY);
                keepInBounds();
                setImageMatrix(matrix);
                animating = false;
            }
        }
    }
}
