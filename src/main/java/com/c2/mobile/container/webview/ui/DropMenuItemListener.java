/*
 * Turns a drop-down menu selection into a title-bar event by wrapping the chosen item's id in a
 * C2TitleBarBean for the held callback.
 */
package com.c2.mobile.container.webview.ui;

import com.c2.mobile.runtime.bean.C2DropMenuBean;
import com.c2.mobile.container.bean.C2TitleBarBean;
import com.c2.mobile.container.view.C2DropDownMenu;

/**
 * 描述 : Drop menu item listener.
 */
public class DropMenuItemListener implements C2DropDownMenu.OnItemSelectListener {
    public final C2WebViewActivity.TitleBarCallback titleCallback;

    public DropMenuItemListener(C2WebViewActivity.TitleBarCallback titleCallback) {
        this.titleCallback = titleCallback;
    }

    @Override
    public void onItemSelected(C2DropMenuBean bean) {
        // The callback is read at selection time, so it may be set later; while it is unset,
        // selections are dropped.
        if (titleCallback.callback != null) {
            C2TitleBarBean titleBean = new C2TitleBarBean(bean.getId());
            titleCallback.callback.apply(titleBean);
        }

    }
}
