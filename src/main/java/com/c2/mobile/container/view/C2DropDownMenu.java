/*
 * Popup list menu shown below an anchor view, in two layouts: ORGZ_TYPE fills the width, while
 * HELP_TYPE fits its content around a 200dp list. setData binds items through
 * C2DropDownMenuAdapter. A tap marks one item selected, reports it to the OnItemSelectListener,
 * and closes the popup. Closing through dismissPopupWindow also resets the activity window alpha
 * to 1.0.
 */
package com.c2.mobile.container.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.c2.mobile.runtime.bean.C2DropMenuBean;
import com.c2.mobile.core.util.C2DeviceUtils;
import com.c2.mobile.runtime.R;

import java.util.List;

import popup.AnimEndListener;

/**
 * 自定义DropDownMenu
 */
public class C2DropDownMenu extends PopupWindow {
    public static final int ORGZ_TYPE = 0;
    public static final int HELP_TYPE = 1;
    public int menuType=0;
    public Activity activity;
    public View contentView;
    public ListView listView;
    public List<C2DropMenuBean> menuItems;
    public OnItemSelectListener itemSelectListener;

    public C2DropDownMenu(int menuType, Activity contextActivity) {
        this.activity = contextActivity;
        this.menuType = menuType;
        contentView = LayoutInflater.from(activity).inflate(R.layout.drop_down_menu, null);
        listView = contentView.findViewById(R.id.listview);
        // Help menus get a fixed 200dp list width. If the inflated list has no layout params yet,
        // new ones with wrap-content height are created.
        if (menuType == HELP_TYPE) {
            ViewGroup.LayoutParams lp= listView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(C2DeviceUtils.dip2px(activity, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                lp.width = C2DeviceUtils.dip2px(activity, 200);
            }
            listView.setLayoutParams(lp);
        }
        this.setWidth(menuType == HELP_TYPE ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setContentView(contentView);
        this.update();
        this.setOutsideTouchable(false);
        //设置它的背景，不然就没办法点击外面和按返回键消失
        this.setBackgroundDrawable(new ColorDrawable(0x000000));
        setOnDismissListener(new AnimEndListener(this));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each call replaces the soft input mode, so SOFT_INPUT_ADJUST_RESIZE is the one in
        // effect.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Sets the alpha of the whole activity window, where 1.0 is opaque and lower values fade it.
     * FLAG_DIM_BEHIND is added on every call and is not cleared here.
     */
    public final void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
    /**
     * Clears the selected flag on every item and sets it on the tapped position, so only that item
     * stays selected, then notifies the listener. Without a listener nothing is marked, but the
     * popup is still dismissed.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (itemSelectListener != null) {
                if (menuItems != null && menuItems.size() > 0) {
                    for (int i = 0; i < menuItems.size(); i++) {
                        menuItems.get(i).setSelected(false);
                    }
                    menuItems.get(position).setSelected(true);
                    itemSelectListener.onItemSelected(menuItems.get(position));
                }
            }
            dismissPopupWindow();
        }
    };

    public void dismissPopupWindow() {
        dismiss();
        setWindowAlpha(1.0f);
    }

    /**
     * Stores the list, and only when it has items installs a new adapter and the click handler. A
     * null or empty list leaves the previous adapter in place. Returns this for chaining.
     */
    public C2DropDownMenu setData(List<C2DropMenuBean> menuItems) {
        this.menuItems = menuItems;
        if (menuItems != null && menuItems.size() > 0) {
            C2DropDownMenuAdapter adapter = new C2DropDownMenuAdapter(activity, menuType, menuItems);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
        }
        return this;
    }

    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void showPopupWindow(View parent) {
        // A call while the popup is visible does nothing, so repeated taps on the anchor do not
        // stack popups.
        if (!isShowing()) {
            this.showAsDropDown(parent);
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(C2DropMenuBean item);
    }
}
