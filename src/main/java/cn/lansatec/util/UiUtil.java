package cn.lansatec.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp conversion.
 */
public class UiUtil {

    /**
     * dp to pixels at the display's density, rounded.
     */
    public static int dip2px(float dp) {
        // Uses the system's metrics, not a context's; adding 0.5 rounds: 10 dp at density 2.75
        // gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The screen size in pixels, x across and y down.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
