/*
 * Holds a reply that lists history majors: a return code and message, a total count and
 * HistoryMajorListBean rows. Each row has a code, an id, a name and two low-score values, all
 * stored as Strings. Nothing is computed or checked here.
 */
package com.beltara.gzgzptuser.bean;

import java.util.List;

public class ProfessionalModel {

    private String returnCode;
    private String returnMsg;
    /**
     * Taken as given; nothing keeps it equal to historyMajorList.size().
     */
    private int totalCount;
    private List<HistoryMajorListBean> historyMajorList;

    public List<HistoryMajorListBean> getHistoryMajorList() {
        return historyMajorList;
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

    public void setHistoryMajorList(List<HistoryMajorListBean> historyMajorList) {
        this.historyMajorList = historyMajorList;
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

    public static class HistoryMajorListBean {

        private String majorCode;
        private String majorId;
        private String majorName;
        /**
         * Both low values are Strings, so comparing them as text puts "100" before "99" because
         * '1' sorts below '9'. Numeric use needs Integer.parseInt or similar, which throws
         * NumberFormatException on null, empty or non-numeric text.
         */
        private String rankScoreLow;
        private String scoreLow;

        public String getMajorCode() {
            return majorCode;
        }

        public String getMajorId() {
            return majorId;
        }

        public String getMajorName() {
            return majorName;
        }

        public String getRankScoreLow() {
            return rankScoreLow;
        }

        public String getScoreLow() {
            return scoreLow;
        }

        public void setMajorCode(String majorCode) {
            this.majorCode = majorCode;
        }

        public void setMajorId(String majorId) {
            this.majorId = majorId;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        public void setRankScoreLow(String rankScoreLow) {
            this.rankScoreLow = rankScoreLow;
        }

        public void setScoreLow(String scoreLow) {
            this.scoreLow = scoreLow;
        }
    }
}
