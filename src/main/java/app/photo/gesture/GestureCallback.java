package app.photo.gesture;

/**
 * Receives what PhotoViewGestureHelper detects: drags and flings in pixels (per second for flings),
 * pinch scaling with its focus point and how far the focus moved.
 */
public interface GestureCallback {

    void onDrag(float dx, float dy);

    void onFling(float velocityX, float velocityY);

    /**
     * dx and dy give how far the focus point moved, in pixels.
     */
    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);
}
