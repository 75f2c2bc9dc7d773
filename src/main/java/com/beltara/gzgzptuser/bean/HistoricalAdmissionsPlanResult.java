/*
 * Holds a reply of enrollment plans on three levels. The outer result has a return code and
 * message. Each ZsEnrollPlanListBean entry carries a year, a univId, an int planed value and a
 * nested univList. Each UnivListBean row has a code, an id and a name. None of these types checks,
 * sorts or joins values; they only store and return references.
 */
package com.beltara.gzgzptuser.bean;

import java.util.List;

/**
 * Unlike FindUniversityResult, neither this class nor its nested types implement Serializable, so
 * Java serialization of it throws NotSerializableException.
 */
public class HistoricalAdmissionsPlanResult {

    private String returnCode;
    private String returnMsg;
    private List<ZsEnrollPlanListBean> zsEnrollPlanList;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public List<ZsEnrollPlanListBean> getZsEnrollPlanList() {
        return zsEnrollPlanList;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setZsEnrollPlanList(List<ZsEnrollPlanListBean> zsEnrollPlanList) {
        this.zsEnrollPlanList = zsEnrollPlanList;
    }

    public static class ZsEnrollPlanListBean {

        /**
         * These int fields default to 0, so a year or univId of 0 may mean the value was never
         * set.
         */
        private int planed;
        private int univId;
        private List<UnivListBean> univList;
        private int year;

        public int getPlaned() {
            return planed;
        }

        public int getUnivId() {
            return univId;
        }

        /**
         * Returns the stored list reference, which may be null; nothing ties this entry's univId
         * to the ids of the rows in the list.
         */
        public List<UnivListBean> getUnivList() {
            return univList;
        }

        public int getYear() {
            return year;
        }

        public void setPlaned(int planed) {
            this.planed = planed;
        }

        public void setUnivId(int univId) {
            this.univId = univId;
        }

        public void setUnivList(List<UnivListBean> univList) {
            this.univList = univList;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public static class UnivListBean {

            private String univCode;
            private int univId;
            private String univName;

            public String getUnivCode() {
                return univCode;
            }

            public int getUnivId() {
                return univId;
            }

            public String getUnivName() {
                return univName;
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
        }
    }
}
