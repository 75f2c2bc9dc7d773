/*
 * Pairs a twoLevelId with its twoLevelData, both Strings stored as given with no validation and no
 * return code alongside.
 */
package com.beltara.gzgzptuser.bean;

public class MajorTwoLevelResult {

    private String twoLevelData;
    private String twoLevelId;

    public String getTwoLevelData() {
        return twoLevelData;
    }

    public String getTwoLevelId() {
        return twoLevelId;
    }

    public void setTwoLevelData(String twoLevelData) {
        this.twoLevelData = twoLevelData;
    }

    public void setTwoLevelId(String twoLevelId) {
        this.twoLevelId = twoLevelId;
    }
}
