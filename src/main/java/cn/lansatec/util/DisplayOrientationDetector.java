/*
 * The sensor listener serves only as a trigger: on each known reading it fetches the current
 * display rotation, converts it to degrees and dispatches it. Subclasses therefore get the
 * display's 0, 90, 180 or 270, never the raw sensor angle. enable stores the display before
 * listening, and disable clears it so that late sensor callbacks dispatch nothing.
 */
package cn.lansatec.util;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * Follows the display rotation (0, 90, 180 or 270 degrees) while enabled and reports each change.
 */
public abstract class DisplayOrientationDetector {
    public final OrientationEventListener orientationListener;
    public Display display;
    public int lastKnownDisplayOrientation = 0;

    public DisplayOrientationDetector(Context context) {
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // This runs for every sensor reading and does not compare with the last value, so
                // subclasses receive repeats of the same orientation, not only real changes.
                if (orientation != ORIENTATION_UNKNOWN && display != null) {
                    dispatchOnDisplayOrientationChanged(degrees(display.getRotation()));
                }
            }
        };
    }

    /**
     * A Surface.ROTATION_* value in degrees.
     */
    public static int degrees(int rotation) {
        // Any value other than the three listed rotations, including ROTATION_0, maps to 0.
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public void enable(Display display) {
        // The display is stored before the listener starts, so the first callback already sees it.
        // A null display turns the listener on but never dispatches.
        this.display = display;
        orientationListener.enable();
        if (display != null) {
            // Reports the current rotation at once, instead of waiting for the first sensor event.
            dispatchOnDisplayOrientationChanged(degrees(display.getRotation()));
        }
    }

    public void disable() {
        orientationListener.disable();
        display = null;
    }

    public int getLastKnownDisplayOrientation() {
        return lastKnownDisplayOrientation;
    }

    public void dispatchOnDisplayOrientationChanged(int displayOrientation) {
        // Stored before the subclass hook runs, so the hook can call
        // getLastKnownDisplayOrientation and get the new value.
        lastKnownDisplayOrientation = displayOrientation;
        onDisplayOrientationChanged(displayOrientation);
    }

    public abstract void onDisplayOrientationChanged(int displayOrientation);
}
