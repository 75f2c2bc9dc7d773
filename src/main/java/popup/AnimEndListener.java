package popup;

import android.widget.PopupWindow;

import com.c2.mobile.container.view.C2DropDownMenu;

/**
 * The drop-down menu closed (any way): the screen behind it is shown undimmed again.
 */
public class AnimEndListener implements PopupWindow.OnDismissListener {
    public final C2DropDownMenu menu;

    public AnimEndListener(C2DropDownMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        // Alpha 1.0 is fully opaque; this runs on every way the menu closes.
        menu.setWindowAlpha(1.0f);
    }
}
