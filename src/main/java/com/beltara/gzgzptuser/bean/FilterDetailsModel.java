/*
 * Wraps one String that stays null until setFilterData stores it unchanged.
 */
package com.beltara.gzgzptuser.bean;

public class FilterDetailsModel {


    private String filterData;

    public String getFilterData() {
        return filterData;
    }

    public void setFilterData(String filterData) {
        this.filterData = filterData;
    }
}
