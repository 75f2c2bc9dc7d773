/*
 * Carries a reply of recommended schools: a return code and message, a total count and a list of
 * QueryRecommendSchoolListBean rows. Each row gives a school's ids, name, code and type, with its
 * batch name and enrollment plan id. It also holds three numbered sets of enrolled year, enrolled
 * count, lowest score and lowest rank. Both the model and its rows implement Serializable, so a
 * filled model can be written out whole.
 */
package com.beltara.gzgzptuser.bean;

import java.io.Serializable;
import java.util.List;

public class UniversityInfoModel implements Serializable {


    private String returnCode;
    private String returnMsg;
    /**
     * Defaults to 0 and is set separately from the list; nothing here computes it from the list's
     * size.
     */
    private int totalCount;
    /**
     * Null until setQueryRecommendSchoolList runs, so readers must check it before iterating. The
     * getter returns this list itself rather than a copy.
     */
    private List<QueryRecommendSchoolListBean> queryRecommendSchoolList;

    public List<QueryRecommendSchoolListBean> getQueryRecommendSchoolList() {
        return queryRecommendSchoolList;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setQueryRecommendSchoolList(List<QueryRecommendSchoolListBean> queryRecommendSchoolList) {
        this.queryRecommendSchoolList = queryRecommendSchoolList;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Serializable as well, because serializing the outer model also serializes every row in the
     * list. For that to work, the list object must itself be of a serializable list class.
     */
    public static class QueryRecommendSchoolListBean implements Serializable {

        private String batchName;
        private String enrollPlanId;
        /**
         * The suffixes 1, 2 and 3 tie one set together: enrolled count, enrolled year, lowest
         * score and lowest rank. For example, scoreLow2 and rankScoreLow2 go with enrolledYear2.
         * The second count field is spelled enrolledNm2, and its getter, its setter and any key
         * read by name use that spelling.
         */
        private String enrolledNm2;
        private String enrolledNum1;
        private String enrolledNum3;
        private String enrolledYear1;
        private String enrolledYear2;
        private String enrolledYear3;
        private String offORVol;
        /**
         * Scores and ranks are Strings, so a value must be parsed to a number before it is
         * compared or sorted. An empty or null value needs checking first.
         */
        private String rankScoreLow1;
        private String rankScoreLow2;
        private String rankScoreLow3;
        private String scoreLow1;
        private String scoreLow2;
        private String scoreLow3;
        private String univCode;
        /**
         * univId is a String here, unlike the int univId in
         * SettingProfessionalModel.MajorListBean, so ids from the two must be converted before
         * comparing.
         */
        private String univId;
        /**
         * univIs211 and univIs985 are kept as Strings, so compare their values with equals.
         */
        private String univIs211;
        private String univIs985;
        private String univName;
        private String univType;

        public String getBatchName() {
            return batchName;
        }

        public String getEnrollPlanId() {
            return enrollPlanId;
        }

        public String getEnrolledNm2() {
            return enrolledNm2;
        }

        public String getEnrolledNum1() {
            return enrolledNum1;
        }

        public String getEnrolledNum3() {
            return enrolledNum3;
        }

        public String getEnrolledYear1() {
            return enrolledYear1;
        }

        public String getEnrolledYear2() {
            return enrolledYear2;
        }

        public String getEnrolledYear3() {
            return enrolledYear3;
        }

        public String getOffORVol() {
            return offORVol;
        }

        public String getRankScoreLow1() {
            return rankScoreLow1;
        }

        public String getRankScoreLow2() {
            return rankScoreLow2;
        }

        public String getRankScoreLow3() {
            return rankScoreLow3;
        }

        public String getScoreLow1() {
            return scoreLow1;
        }

        public String getScoreLow2() {
            return scoreLow2;
        }

        public String getScoreLow3() {
            return scoreLow3;
        }

        public String getUnivCode() {
            return univCode;
        }

        public String getUnivId() {
            return univId;
        }

        public String getUnivIs211() {
            return univIs211;
        }

        public String getUnivIs985() {
            return univIs985;
        }

        public String getUnivName() {
            return univName;
        }

        public String getUnivType() {
            return univType;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
        }

        public void setEnrollPlanId(String enrollPlanId) {
            this.enrollPlanId = enrollPlanId;
        }

        public void setEnrolledNm2(String enrolledNm2) {
            this.enrolledNm2 = enrolledNm2;
        }

        public void setEnrolledNum1(String enrolledNum1) {
            this.enrolledNum1 = enrolledNum1;
        }

        public void setEnrolledNum3(String enrolledNum3) {
            this.enrolledNum3 = enrolledNum3;
        }

        public void setEnrolledYear1(String enrolledYear1) {
            this.enrolledYear1 = enrolledYear1;
        }

        public void setEnrolledYear2(String enrolledYear2) {
            this.enrolledYear2 = enrolledYear2;
        }

        public void setEnrolledYear3(String enrolledYear3) {
            this.enrolledYear3 = enrolledYear3;
        }

        public void setOffORVol(String offORVol) {
            this.offORVol = offORVol;
        }

        public void setRankScoreLow1(String rankScoreLow1) {
            this.rankScoreLow1 = rankScoreLow1;
        }

        public void setRankScoreLow2(String rankScoreLow2) {
            this.rankScoreLow2 = rankScoreLow2;
        }

        public void setRankScoreLow3(String rankScoreLow3) {
            this.rankScoreLow3 = rankScoreLow3;
        }

        public void setScoreLow1(String scoreLow1) {
            this.scoreLow1 = scoreLow1;
        }

        public void setScoreLow2(String scoreLow2) {
            this.scoreLow2 = scoreLow2;
        }

        public void setScoreLow3(String scoreLow3) {
            this.scoreLow3 = scoreLow3;
        }

        public void setUnivCode(String univCode) {
            this.univCode = univCode;
        }

        public void setUnivId(String univId) {
            this.univId = univId;
        }

        public void setUnivIs211(String univIs211) {
            this.univIs211 = univIs211;
        }

        public void setUnivIs985(String univIs985) {
            this.univIs985 = univIs985;
        }

        public void setUnivName(String univName) {
            this.univName = univName;
        }

        public void setUnivType(String univType) {
            this.univType = univType;
        }
    }
}
