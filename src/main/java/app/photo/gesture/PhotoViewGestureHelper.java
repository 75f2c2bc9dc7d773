/*
 * Turns the raw touch events of a photo view into drag, fling and scale callbacks on a
 * GestureCallback. The owner passes each MotionEvent to onTouchEvent, which follows one active
 * pointer, reports drags only after movement passes the touch slop, and on release uses a
 * VelocityTracker to decide on a fling. Scale callbacks come from scaleDetector, which
 * onTouchEvent does not feed, so events must also be passed to that detector.
 */
package app.photo.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class PhotoViewGestureHelper {
    /**
     * Both thresholds come from ViewConfiguration in pixels scaled for the screen density.
     */
    public final float minFlingVelocity;
    public final float touchSlop;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Obtained on ACTION_DOWN, then recycled and nulled on ACTION_UP or ACTION_CANCEL, so it is
     * null between gestures.
     */
    public VelocityTracker velocityTracker;
    /**
     * The active pointer's index in the current event, recomputed from activePointerId at the end
     * of every onTouchEvent call.
     */
    public int activePointerIndex = 0;
    /**
     * -1 means no pointer is active, between an up or cancel and the next down.
     */
    public int activePointerId = -1;
    public float lastTouchX;
    public float lastTouchY;
    public boolean isDragging;
    public GestureCallback listener;

    public boolean isScaleInProgress() {
        // 手势是否在缩放状态
        return this.scaleDetector.isInProgress();
    }

    public PhotoViewGestureHelper(Context context, GestureCallback listener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            public float lastFocusX;
            public float lastFocusY = 0;

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // NaN or infinite factors are dropped without calling the listener.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                if (scaleFactor >= 0) {
                    // Besides the factor and the focus point, the listener gets how far the focus
                    // moved since the previous call; a focus going from (100,200) to (104,195)
                    // passes 4 and -5.
                    PhotoViewGestureHelper.this.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY(),
                            detector.getFocusX() - lastFocusX,
                            detector.getFocusY() - lastFocusY);
                    lastFocusX = detector.getFocusX();
                    lastFocusY = detector.getFocusY();
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Seeding the last focus here keeps the first onScale delta from being measured
                // from zero.
                lastFocusX = detector.getFocusX();
                lastFocusY = detector.getFocusY();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    public final float getActivePointerX(final MotionEvent event) {
        try {
            // If activePointerIndex is -1 or out of range for this event, getX throws and the
            // first pointer's position is used instead.
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    public final float getActivePointerY(final MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    public final boolean onTouchEvent(final MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // A new gesture always starts with the first pointer as the active one.
                activePointerId = event.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }
                lastTouchX = getActivePointerX(event);
                lastTouchY = getActivePointerY(event);
                isDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = getActivePointerX(event);
                final float y = getActivePointerY(event);
                final float dx = x - lastTouchX, dy = y - lastTouchY;
                // Until a drag starts, lastTouch stays at the down point, so the distance builds
                // up over several moves; with a touchSlop of 8, a dx of 6 and a dy of 6 give about
                // 8.49 and start the drag.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (isDragging) {
                    // The first drag delta includes the slop distance already covered.
                    listener.onDrag(dx, dy);
                    // 记录新的值
                    lastTouchX = x;
                    lastTouchY = y;
                    // 向 VelocityTracker添加action_move事件
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = -1;
                // 回收velocityTracker对象
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                activePointerId = -1;
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastTouchX = getActivePointerX(event);
                        lastTouchY = getActivePointerY(event);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(event);
                        // Units of 1000 give velocities in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity is greater than minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Velocities are negated before they are passed on; with a
                            // minFlingVelocity of 150, a vX of -1200 and a vY of 300 lead to
                            // onFling(1200, -300).
                            listener.onFling(-vX, -vY);
                        }
                    }
                }
                // 回收velocityTracker对象
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The index of the lifted pointer is packed into the action's upper bits.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                }
                break;
            }
        }

        // findPointerIndex returns -1 when the id is absent from the event, and getActivePointerX
        // and getActivePointerY then fall back to the first pointer.
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return true;
    }
}
