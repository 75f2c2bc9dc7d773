/*
 * Holds one drop-down menu entry (icon URL, id, name, orgId and a selected flag) as a Serializable
 * bean whose fields are declared below their accessors.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2DropMenuBean implements Serializable {


    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrgId() {
        return orgId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String iconUrl;
    public String id;
    public String name;
    public String orgId;
    /**
     * Starts false on construction and changes only through setSelected or direct field access.
     */
    public boolean selected;
}
