/*
 * Holds two independent lists of strings, each null until its setter runs. The getters return the
 * stored lists themselves, so changes made by a caller show up in this object.
 */
package com.beltara.gzgzptuser.bean;

import java.util.List;

public class FilterAcademyModel {

    private List<String> filterAcademy;
    private List<String> filterAcademyOther;

    public List<String> getFilterAcademy() {
        return filterAcademy;
    }

    public List<String> getFilterAcademyOther() {
        return filterAcademyOther;
    }

    public void setFilterAcademy(List<String> filterAcademy) {
        this.filterAcademy = filterAcademy;
    }

    public void setFilterAcademyOther(List<String> filterAcademyOther) {
        this.filterAcademyOther = filterAcademyOther;
    }
}
