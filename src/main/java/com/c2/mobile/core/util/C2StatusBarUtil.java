package com.c2.mobile.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: its height, and the look of the bar over an activity.
 */
public final class C2StatusBarUtil {

    private C2StatusBarUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        return C2SystemUtils.getStatusBarHeight(context);
    }

    /**
     * light: dark icons for a light background (light icons otherwise); transparent: the bar is
     * see-through and the activity's content is laid out under it.
     */
    @SuppressWarnings("deprecation")
    public static void setLightStatusBar(Activity activity, boolean light, boolean transparent) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Starts from the current flags so unrelated system UI flags are kept.
        int flags = decor.getSystemUiVisibility();
        if (transparent) {
            // The translucent flag has to be off, and system bar backgrounds drawn by the window,
            // for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Content is laid out under the bar; LAYOUT_STABLE keeps the insets steady.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Cleared explicitly so light=false undoes an earlier light call. transparent=false
            // does not undo an earlier transparent call.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
