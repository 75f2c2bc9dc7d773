/*
 * Describes one chosen major at one school within a batch: the school and major codes and names,
 * their orders as text, the isObey flag, the counts and a combined id. VolunteerTableModle and
 * VolunteerTableResult.UnivListBean hold lists of it. It is Serializable.
 */
package com.beltara.gzgzptuser.bean.table;

import java.io.Serializable;

/**
 * 专业
 */

public class MajorBean implements Serializable {

    /**
     * Each major carries its own batch id and name, so a list of majors can be grouped by batch
     * without a parent object.
     */
    private String batchId;
    private String batchName;
    //方案id  通过该id去查学校
    private String enrollPlanId;
    //学校Id  报此专业的学校id
    private String univId;
    //学校名称
    private String univName;
    //学校代码
    private String univCode;
    //专业名
    private String majorName;
    //专业代码,
    private String majorCode;
    //专业顺序,
    private String majorOrder;
    //学校顺序
    private String univOrder;
    //是否平行志愿： 1：是   0：否
    private String isObey="0";

    //志愿顺序
    private int univNum;
    //专业数
    private int majorNum;

    //唯一标记 学校id+专业id
    private String id;

    public String getBatchId() {
        return batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getEnrollPlanId() {
        return enrollPlanId;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns "0" for a new object, because isObey starts at "0" rather than null. It is null only
     * if setIsObey(null) is called.
     */
    public String getIsObey() {
        return isObey;
    }

    public String getMajorCode() {
        return majorCode;
    }

    public String getMajorName() {
        return majorName;
    }

    public int getMajorNum() {
        return majorNum;
    }

    /**
     * Orders are Strings. In the sample reply in VolunteerTableResult, a major has majorOrder "0"
     * and univOrder "1". Parse them before sorting, since as text "10" sorts before "2".
     */
    public String getMajorOrder() {
        return majorOrder;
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

    public String getUnivOrder() {
        return univOrder;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setIsObey(String isObey) {
        this.isObey = isObey;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setMajorNum(int majorNum) {
        this.majorNum = majorNum;
    }

    public void setMajorOrder(String majorOrder) {
        this.majorOrder = majorOrder;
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

    public void setUnivOrder(String univOrder) {
        this.univOrder = univOrder;
    }
}
