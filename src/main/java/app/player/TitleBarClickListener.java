/*
 * Relays a click to the title bar's left click listener, passing its leftItem as the clicked view;
 * nothing happens when no listener is set.
 */
package app.player;

import android.view.View;

import com.c2.mobile.core.kit.view.CustomTitleBar;

public final class TitleBarClickListener implements View.OnClickListener {

    public final CustomTitleBar titleBar;

    public TitleBarClickListener(CustomTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View view) {
        if (titleBar.leftClickListener != null) {
            titleBar.leftClickListener.onClick(titleBar.leftItem);
        }
    }

}
