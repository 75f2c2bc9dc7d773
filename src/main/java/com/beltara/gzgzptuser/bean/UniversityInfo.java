/*
 * Describes one chosen volunteer entry: its batch, the school's id, name and code, the enrollment
 * plan id, a volunteer position, the isObey flag, and major and school counts. It implements
 * Serializable, so it can be written out and read back whole through Java serialization. Every
 * field is plain data reached by its getter and setter.
 */
package com.beltara.gzgzptuser.bean;

import java.io.Serializable;

/**
 * 我选择了的志愿的信息
 */
public class UniversityInfo implements Serializable {
    private String batchId;
    private String batchName;
    private String univId;
    private String volunteerPosition;
    private String univName;
    private String univCode;
    private String enrollPlanId;
    /**
     * majorNum and univNum are ints and read as 0 until set, while the other fields read as null.
     */
    private int majorNum;
    /**
     * isObey is kept as a String, so compare it with equals rather than by reference.
     */
    private String isObey;
    private int univNum;

    public String getBatchId() {
        return batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getEnrollPlanId() {
        return enrollPlanId;
    }

    public String getIsObey() {
        return isObey;
    }

    public int getMajorNum() {
        return majorNum;
    }

    public String getUnivCode() {
        return univCode;
    }

    public String getUnivId() {
        return univId;
    }

    public String getUnivName() {
        return univName;
    }

    public int getUnivNum() {
        return univNum;
    }

    public String getVolunteerPosition() {
        return volunteerPosition;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setEnrollPlanId(String enrollPlanId) {
        this.enrollPlanId = enrollPlanId;
    }

    public void setIsObey(String isObey) {
        this.isObey = isObey;
    }

    public void setMajorNum(int majorNum) {
        this.majorNum = majorNum;
    }

    public void setUnivCode(String univCode) {
        this.univCode = univCode;
    }

    public void setUnivId(String univId) {
        this.univId = univId;
    }

    public void setUnivName(String univName) {
        this.univName = univName;
    }

    public void setUnivNum(int univNum) {
        this.univNum = univNum;
    }

    public void setVolunteerPosition(String volunteerPosition) {
        this.volunteerPosition = volunteerPosition;
    }
}
