package app.player;

import android.view.View;

import com.c2.mobile.core.kit.view.CustomTitleBar;

/**
 * Forwards taps on the title bar's centre item, debounced with a timestamp of its own.
 */
public final class CenterItemClickListener implements View.OnClickListener {

    public final CustomTitleBar titleBar;
    public long lastClickTime;

    /**
     * lastClickTime is the reference for the first debounce check.
     */
    public CenterItemClickListener(CustomTitleBar titleBar, long lastClickTime) {
        this.titleBar = titleBar;
        this.lastClickTime = lastClickTime;
    }

    @Override
    public final void onClick(View view) {
        // A click within CLICK_INTERVAL ms of the last one forwarded is dropped; the listener gets
        // centerItem as the view.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CustomTitleBar.CLICK_INTERVAL) {
            return;
        }
        // Recorded even when no listener is set, so clicks are throttled either way.
        lastClickTime = now;
        if (titleBar.centerClickListener != null) {
            titleBar.centerClickListener.onClick(titleBar.centerItem);
        }
    }
}
