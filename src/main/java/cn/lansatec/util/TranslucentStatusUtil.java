/*
 * translucentStatusBar lays content under a transparent status bar, and setTextDark toggles only
 * the light-status-bar bit while keeping the other visibility flags. Both methods work on the
 * activity's window and decor view.
 */
package cn.lansatec.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar over the screen's own background, with dark or light icons.
 */
public class TranslucentStatusUtil {

    public static void translucentStatusBar(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        // Cleared in both cases, so passing false only removes the translucent flag and leaves the
        // rest of the window unchanged.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // This replaces the whole visibility value, so a light-status-bar bit set earlier is
            // lost; call setTextDark after this method, not before it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setTextDark(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
