package com.beltara.gzgzptuser.widget;

/** One entry of a DropDownMenu: its name and the order it stands for. */
public class MenuItem {
    /**
     * Both fields start null. DropDownMenu shows the name, so set it before show.
     */
    private String order;
    private String name;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
