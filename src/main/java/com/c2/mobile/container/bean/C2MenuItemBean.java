/*
 * Holds one title-bar menu item as an id, its label text and its icon address, each null until set
 * and reachable through getters and setters.
 */
package com.c2.mobile.container.bean;

/**
 * A title-bar menu item the page set (navigation.setMenu).
 */
public class C2MenuItemBean {
    public String id;
    public String text;
    public String iconUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
