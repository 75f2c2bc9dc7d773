/*
 * Holds an appId with its selected and unselected icon strings. These are the same fields as the
 * Room entity C2BottomConRoomBean, but here there is no table mapping;
 * C2AppHomeConfigBean.trans2BottomBean fills it, and APP_ID is text equal to the field name appId.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2BottomConfigBean implements Serializable {
    public String getAppId() {
        return appId;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public String getUnselectedIcon() {
        return unselectedIcon;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setUnselectedIcon(String unselectedIcon) {
        this.unselectedIcon = unselectedIcon;
    }

    public String appId;
    public String selectedIcon;
    public String unselectedIcon;

    public static final String APP_ID = "appId";
}
