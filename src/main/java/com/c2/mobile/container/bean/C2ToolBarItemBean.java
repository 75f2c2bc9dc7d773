/*
 * Holds one tool-bar item's numeric type, id and icon, filled through setters; type reads 0 until
 * set.
 */
package com.c2.mobile.container.bean;

/**
 * A tool-bar item the page described (system.customToolBar).
 */
public class C2ToolBarItemBean {
    public int type;
    public String id;
    public String icon;

    public void setType(int type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
