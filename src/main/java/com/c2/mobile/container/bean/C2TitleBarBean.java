package com.c2.mobile.container.bean;

/**
 * The title-bar menu item the user tapped, sent to the page's navigation.setMenu callback.
 */
public class C2TitleBarBean {
    public String id;

    /**
     * Echoes the tapped item's C2MenuItemBean id back to the page.
     */
    public C2TitleBarBean(String id) {
        this.id = id;
    }
}
