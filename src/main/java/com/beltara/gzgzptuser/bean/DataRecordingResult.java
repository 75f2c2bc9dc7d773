/*
 * Holds a return code, a message and a list of history records, each a flat mix of int, String and
 * Object fields. Unlike CanFillVolunteer and AdmissionsQueryResult, neither class here implements
 * Serializable. Values pass through getters and setters unchanged.
 */
package com.beltara.gzgzptuser.bean;

import java.util.List;

/**
 * No constructor is declared, so the default no-argument one applies. All three fields start as
 * null.
 */
public class DataRecordingResult {

    private String returnCode;
    private String returnMsg;
    /**
     * The getter returns this exact list, so changes made through it change the result object.
     */
    private List<EnrollHistoryListBean> enrollHistoryList;

    public List<EnrollHistoryListBean> getEnrollHistoryList() {
        return enrollHistoryList;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setEnrollHistoryList(List<EnrollHistoryListBean> enrollHistoryList) {
        this.enrollHistoryList = enrollHistoryList;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    /**
     * Pairs low and high values with different types: the low ones are ints and the high ones are
     * Objects.
     */
    public static class EnrollHistoryListBean {

        private int batchId;
        /**
         * enrolled is 0 when never set, the same as an explicit 0.
         */
        private int enrolled;
        private int id;
        private String majorCode;
        /**
         * majorId is typed Object while majorCode is a String, so majorId needs a type check
         * before any cast.
         */
        private Object majorId;
        private String majorName;
        private int majorTypeId;
        private Object oldBatchId;
        /**
         * rankScoreHigh and scoreHigh can be null or any type, while rankScoreLow and scoreLow are
         * always ints. To subtract, for example, first confirm scoreHigh is an Integer: an Integer
         * 620 minus a scoreLow of 580 gives 40. A null scoreHigh would throw NullPointerException
         * when unboxed.
         */
        private Object rankScoreHigh;
        private int rankScoreLow;
        private Object scoreHigh;
        private int scoreLow;
        private int type;
        private String univCode;
        private int univId;
        private String univName;
        /**
         * year defaults to 0 when never set.
         */
        private int year;

        /**
         * Getters return the stored values with no defaulting or conversion.
         */
        public int getBatchId() {
            return batchId;
        }

        public int getEnrolled() {
            return enrolled;
        }

        public int getId() {
            return id;
        }

        public String getMajorCode() {
            return majorCode;
        }

        public Object getMajorId() {
            return majorId;
        }

        public String getMajorName() {
            return majorName;
        }

        public int getMajorTypeId() {
            return majorTypeId;
        }

        public Object getOldBatchId() {
            return oldBatchId;
        }

        public Object getRankScoreHigh() {
            return rankScoreHigh;
        }

        public int getRankScoreLow() {
            return rankScoreLow;
        }

        public Object getScoreHigh() {
            return scoreHigh;
        }

        public int getScoreLow() {
            return scoreLow;
        }

        public int getType() {
            return type;
        }

        public String getUnivCode() {
            return univCode;
        }

        public int getUnivId() {
            return univId;
        }

        public String getUnivName() {
            return univName;
        }

        public int getYear() {
            return year;
        }

        public void setBatchId(int batchId) {
            this.batchId = batchId;
        }

        public void setEnrolled(int enrolled) {
            this.enrolled = enrolled;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMajorCode(String majorCode) {
            this.majorCode = majorCode;
        }

        public void setMajorId(Object majorId) {
            this.majorId = majorId;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        public void setMajorTypeId(int majorTypeId) {
            this.majorTypeId = majorTypeId;
        }

        public void setOldBatchId(Object oldBatchId) {
            this.oldBatchId = oldBatchId;
        }

        /**
         * Stores any object, null included, with no type check.
         */
        public void setRankScoreHigh(Object rankScoreHigh) {
            this.rankScoreHigh = rankScoreHigh;
        }

        public void setRankScoreLow(int rankScoreLow) {
            this.rankScoreLow = rankScoreLow;
        }

        public void setScoreHigh(Object scoreHigh) {
            this.scoreHigh = scoreHigh;
        }

        public void setScoreLow(int scoreLow) {
            this.scoreLow = scoreLow;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnivCode(String univCode) {
            this.univCode = univCode;
        }

        public void setUnivId(int univId) {
            this.univId = univId;
        }

        public void setUnivName(String univName) {
            this.univName = univName;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
