/*
 * Holds the data for the second row type of the volunteer table: batch id and name, volunteer
 * order, school and major counts, and the isObey flag. It is Serializable.
 */
package com.beltara.gzgzptuser.bean.table;

import java.io.Serializable;

/**
 * 志愿表 第二条目 数据
 */

public class FillVolunteer implements Serializable {
    private String batchId;
    private String batchName;
    /**
     * The field name starts with a capital V. setVolunteerOrder can therefore assign it without
     * this., because its parameter differs in case and does not hide the field.
     */
    private String VolunteerOrder;
    //学校数
    private int univNum;
    //专业数
    private int majorNum;
    //是否平行志愿： 1：是   0：否
    private String isObey;

    public String getBatchId() {
        return batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getIsObey() {
        return isObey;
    }

    public int getMajorNum() {
        return majorNum;
    }

    public int getUnivNum() {
        return univNum;
    }

    public String getVolunteerOrder() {
        return VolunteerOrder;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setIsObey(String isObey) {
        this.isObey = isObey;
    }

    public void setMajorNum(int majorNum) {
        this.majorNum = majorNum;
    }

    public void setUnivNum(int univNum) {
        this.univNum = univNum;
    }

    public void setVolunteerOrder(String volunteerOrder) {
        VolunteerOrder = volunteerOrder;
    }
}
