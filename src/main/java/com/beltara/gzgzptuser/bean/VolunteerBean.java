/*
 * Describes one batch's volunteer slot: the batch name and id, its volunteer order as text, the
 * number of schools, and whether it is a parallel volunteer. It is Serializable, so it can be
 * written out through Java serialization.
 */
package com.beltara.gzgzptuser.bean;

import java.io.Serializable;

/**
 * 批次志愿
 */

public class VolunteerBean implements Serializable {
    //批次名
    private String batchName;
    //批次Id
    private String batchId;
    //批次志愿顺序
    private String volunteerName;
    //学校数
    private int univNum;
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

    /**
     * An int, so it reads 0 until set.
     */
    public int getUnivNum() {
        return univNum;
    }

    public String getVolunteerName() {
        return volunteerName;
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

    public void setUnivNum(int univNum) {
        this.univNum = univNum;
    }

    public void setVolunteerName(String volunteerName) {
        this.volunteerName = volunteerName;
    }
}
