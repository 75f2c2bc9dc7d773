/*
 * Tints the title bar's right icon while a touch is down and clears the tint when the touch lifts.
 */
package app.player;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.c2.mobile.core.kit.view.CustomTitleBar;

public final class TitleBarRightTouchListener implements View.OnTouchListener {

    public final CustomTitleBar titleBar;

    public TitleBarRightTouchListener(CustomTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Tints the right image gray while it is pressed
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            titleBar.rightIcon.setColorFilter(Color.GRAY);
        } else if (action == MotionEvent.ACTION_UP) {
            titleBar.rightIcon.clearColorFilter();
        }
        // Returning false leaves the event unconsumed, so the view still gets its own touch and
        // click handling after the tint changes.
        return false;
    }
}
