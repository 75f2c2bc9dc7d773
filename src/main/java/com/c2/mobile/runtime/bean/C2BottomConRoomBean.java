/*
 * Stores one bottom-bar icon pair as a row of the Room table bottomConfig, keyed by appId, with
 * plain accessors; C2AppHomeConfigBean.trans2BottomRoomBean builds it.
 */
package com.c2.mobile.runtime.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.io.Serializable;

@Entity(tableName = "bottomConfig", primaryKeys = {"appId"})
public class C2BottomConRoomBean implements Serializable {

    @NonNull
    public String appId;
    public String selectedIcon;
    public String unselectedIcon;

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

    // Text equal to the key column name appId; nothing inside this class reads it.
    public final static String APP_ID = "appId";
}
