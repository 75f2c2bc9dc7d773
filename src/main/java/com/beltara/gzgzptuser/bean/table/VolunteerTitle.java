/*
 * Holds the data for the first row type of the volunteer table: batch type, batch line and
 * volunteer count. All three are Strings, so a count or line must be parsed before arithmetic. It
 * is Serializable.
 */
package com.beltara.gzgzptuser.bean.table;

import java.io.Serializable;

/**
 * 志愿表  第一条目 数据
 */

public class VolunteerTitle implements Serializable {

    private String batchType;
    private String batchLine;
    private String volunteerNum;

    public String getBatchLine() {
        return batchLine;
    }

    public String getBatchType() {
        return batchType;
    }

    public String getVolunteerNum() {
        return volunteerNum;
    }

    public void setBatchLine(String batchLine) {
        this.batchLine = batchLine;
    }

    public void setBatchType(String batchType) {
        this.batchType = batchType;
    }

    public void setVolunteerNum(String volunteerNum) {
        this.volunteerNum = volunteerNum;
    }
}
