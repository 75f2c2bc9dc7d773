/*
 * Holds a list of MenuItems. Each show builds a new ListView of their names inside a focusable
 * PopupWindow dropped below an anchor view. A tap dismisses the popup and passes the MenuItem at
 * the tapped position to the listener, if one is set. The item is looked up in the list only at
 * tap time, so changing the items while the popup is open changes which item a position maps to.
 */
package com.beltara.gzgzptuser.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/** A list of MenuItems that drops down under an anchor view; picking one reports it and closes. */
public class DropDownMenu {
    private final Activity activity;
    private final List<MenuItem> items = new ArrayList<>();
    private OnMenuItemSelectListener listener;
    /**
     * Replaced on each show; the click handler dismisses whichever popup is current.
     */
    private PopupWindow popup;

    public interface OnMenuItemSelectListener {
        void onMenuItemSelected(MenuItem menuItem);
    }

    public DropDownMenu(Activity activity) {
        this.activity = activity;
    }

    public void setOnMenuItemSelectListener(OnMenuItemSelectListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        // Copies into the menu's own list, so later changes to the caller's list don't reach the
        // menu.
        items.clear();
        items.addAll(menuItems);
    }

    public void show(View anchor) {
        List<String> names = new ArrayList<>();
        for (MenuItem item : items) {
            names.add(item.getName());
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                if (listener != null) {
                    listener.onMenuItemSelected(items.get(position));
                }
            }
        });
        // Uses the anchor's width once it has been laid out; before layout that width is 0 and the
        // popup wraps its content. Passing focusable true lets the back key close it.
        popup = new PopupWindow(list, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Giving the popup a background lets outside touches dismiss it on older platform
        // versions.
        popup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}
