/*
 * Stores one home tab as a row of the Room table C2HomeTabBean, keyed by appId. A tab has a code,
 * a title, selected and hidden flags, text colors and size, and icons given as drawable resource
 * ids or as server strings. The bean has plain accessors only; C2HomeHideBean, C2HomeMoreBean and
 * C2HomeSysBean extend it without adding members.
 */
package com.c2.mobile.runtime.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * C2HomeTabBean
 *
 */
@Entity(tableName = "C2HomeTabBean", primaryKeys = {"appId"})
public class C2HomeTabBean {

    @NonNull
    public String appId;
    public String code;
    public String title;
    // selected and hide start false until set.
    public  boolean selected;
    public boolean hide; //是否隐藏
    // textSelectColor and textNormalColor are primitive ints that start at 0, so an unset color
    // reads as 0.
    @DrawableRes
    public  int textSelectColor;
    @DrawableRes
    public  int textNormalColor;
    // textSize stores whatever int the caller sets, 0 when unset; no unit is applied here.
    public  int textSize;
    // The icon ids are boxed Integer, unlike the int color fields, so null marks an icon that was
    // never set; unboxing a null into an int throws NullPointerException.
    @DrawableRes
    public Integer normalIcon;
    @DrawableRes
    public Integer selectIcon;
    @DrawableRes
    public Integer sysTagIcon;
    @DrawableRes
    public Integer hideTagIcon;
    // The server icons are kept as strings next to the resource ids; nothing here chooses between
    // the two.
    public String serverNormalIcon;//字符串格式
    public String serverSelectIcon;//字符串格式

    public String getAppId() {
        return appId;
    }

    public String getCode() {
        return code;
    }

    public Integer getHideTagIcon() {
        return hideTagIcon;
    }

    public Integer getNormalIcon() {
        return normalIcon;
    }

    public Integer getSelectIcon() {
        return selectIcon;
    }

    public String getServerNormalIcon() {
        return serverNormalIcon;
    }

    public String getServerSelectIcon() {
        return serverSelectIcon;
    }

    public Integer getSysTagIcon() {
        return sysTagIcon;
    }

    public int getTextNormalColor() {
        return textNormalColor;
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHide() {
        return hide;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setHideTagIcon(Integer hideTagIcon) {
        this.hideTagIcon = hideTagIcon;
    }

    public void setNormalIcon(Integer normalIcon) {
        this.normalIcon = normalIcon;
    }

    public void setSelectIcon(Integer selectIcon) {
        this.selectIcon = selectIcon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setServerNormalIcon(String serverNormalIcon) {
        this.serverNormalIcon = serverNormalIcon;
    }

    public void setServerSelectIcon(String serverSelectIcon) {
        this.serverSelectIcon = serverSelectIcon;
    }

    public void setSysTagIcon(Integer sysTagIcon) {
        this.sysTagIcon = sysTagIcon;
    }

    public void setTextNormalColor(int textNormalColor) {
        this.textNormalColor = textNormalColor;
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
