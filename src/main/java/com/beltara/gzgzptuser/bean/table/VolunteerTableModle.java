/*
 * Wraps one row of the volunteer table for a multi-type list adapter; getItemType, from
 * MultiItemEntity, tells the adapter which layout to use. Each constructor fills one kind of row:
 * a header with batch name, score and school count, a list of FillVolunteer, or a list of
 * MajorBean. The other fields are left null or 0.
 */
package com.beltara.gzgzptuser.bean.table;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 志愿表 实体类
 */

public class VolunteerTableModle implements MultiItemEntity {

    /**
     * Row type values meant for itemType. The constructors accept any int, so nothing here ties a
     * type to the data supplied.
     */
    public static final int TYPE_LIST_ONE = 1;
    public static final int TYPE_LIST_TWO = 2;
    public static final int TYPE_LIST_THREE = 3;


    private int itemType;

    //批次名
    private String batchName;
    //批次分数
    private String  batchScore;
    //学校数
    private int univNum;

    private  List<FillVolunteer> fillVolunteerList;

    private List<MajorBean> MajorBeanList;

    public VolunteerTableModle(int itemType,String batchName, String  batchScore, int univNum) {
        this.itemType=itemType;
        this.batchName = batchName;
        this.batchScore = batchScore;
        this.univNum = univNum;

    }
    public VolunteerTableModle(int itemType,List<FillVolunteer> fillVolunteerList) {
        this.itemType=itemType;
        this.fillVolunteerList = fillVolunteerList;
    }

    /**
     * Takes the list before the type, the reverse of the FillVolunteer constructor. Both
     * constructors take an int and a List, and their erasures would clash if the parameter order
     * were the same.
     */
    public VolunteerTableModle(List<MajorBean> MajorBeanList,int itemType) {
        this.itemType=itemType;
        this.MajorBeanList = MajorBeanList;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getBatchScore() {
        return batchScore;
    }

    public List<FillVolunteer> getFillVolunteerList() {
        return fillVolunteerList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<MajorBean> getMajorBeanList() {
        return MajorBeanList;
    }

    public int getUnivNum() {
        return univNum;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setBatchScore(String batchScore) {
        this.batchScore = batchScore;
    }

    public void setFillVolunteerList(List<FillVolunteer> fillVolunteerList) {
        this.fillVolunteerList = fillVolunteerList;
    }

    public void setMajorBeanList(List<MajorBean> majorBeanList) {
        MajorBeanList = majorBeanList;
    }

    public void setUnivNum(int univNum) {
        this.univNum = univNum;
    }
}
