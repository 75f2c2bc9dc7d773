/*
 * Holds a return code, a message and two separate serializable lists: one of batch entries and one
 * of university entries. Each university entry carries its own list of major entries. The class
 * does not join the two top-level lists; any matching between them happens outside this code.
 * Every nested type implements Serializable, so the whole tree can go through Java serialization
 * together.
 */
package com.beltara.gzgzptuser.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so any structural change alters the computed one. The lists are
 * typed by interface, so serializing the whole object also needs the runtime list implementation
 * to be serializable; ArrayList is.
 */
public class CanFillVolunteer implements Serializable {

    private String returnCode;
    private String returnMsg;
    /**
     * Both lists are null until set, and their getters return the stored references, not copies.
     */
    private List<BatchListBean> batchList;
    /**
     * batchId is a String here and in BatchListBean, so matching entries across the two lists has
     * to use equals.
     */
    private List<UnivListBean> univList;

    public List<BatchListBean> getBatchList() {
        return batchList;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public List<UnivListBean> getUnivList() {
        return univList;
    }

    public void setBatchList(List<BatchListBean> batchList) {
        this.batchList = batchList;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setUnivList(List<UnivListBean> univList) {
        this.univList = univList;
    }

    /**
     * Apart from univNum, every field of a batch entry is a String. Sorting by batchOrder or
     * batchScore as text gives lexicographic order, so "10" comes before "9". Numeric order needs
     * parsing first.
     */
    public static class BatchListBean implements Serializable {

        private String batchId;
        private String batchName;
        private String batchOrder;
        private String batchScore;
        private String hasOrder;
        /**
         * univNum is the only numeric field in this type and is 0 if never set.
         */
        private int univNum;

        public String getBatchId() {
            return batchId;
        }

        public String getBatchName() {
            return batchName;
        }

        public String getBatchOrder() {
            return batchOrder;
        }

        public String getBatchScore() {
            return batchScore;
        }

        public String getHasOrder() {
            return hasOrder;
        }

        public int getUnivNum() {
            return univNum;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
        }

        public void setBatchOrder(String batchOrder) {
            this.batchOrder = batchOrder;
        }

        public void setBatchScore(String batchScore) {
            this.batchScore = batchScore;
        }

        public void setHasOrder(String hasOrder) {
            this.hasOrder = hasOrder;
        }

        public void setUnivNum(int univNum) {
            this.univNum = univNum;
        }
    }

    /**
     * Repeats the batch fields and adds university fields plus a nested list of majors. Nothing
     * here ties batchId to any entry in batchList.
     */
    public static class UnivListBean implements Serializable {

        private String batchId;
        private String batchName;
        private String batchScore;
        private String id;
        /**
         * Unlike MajorListBean.isObey, this field has no initializer and reads as null until set.
         */
        private String isObey;
        /**
         * kbzy and yxzy are ints and default to 0.
         */
        private int kbzy;
        private String univCode;
        private String univId;
        private String univName;
        private String univOrder;
        private int yxzy;
        /**
         * Null until setMajorList runs; the getter returns the same list that was stored.
         */
        private List<MajorListBean> majorList;

        public String getBatchId() {
            return batchId;
        }

        public String getBatchName() {
            return batchName;
        }

        public String getBatchScore() {
            return batchScore;
        }

        public String getId() {
            return id;
        }

        public String getIsObey() {
            return isObey;
        }

        public int getKbzy() {
            return kbzy;
        }

        public List<MajorListBean> getMajorList() {
            return majorList;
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

        public String getUnivOrder() {
            return univOrder;
        }

        public int getYxzy() {
            return yxzy;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
        }

        public void setBatchScore(String batchScore) {
            this.batchScore = batchScore;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsObey(String isObey) {
            this.isObey = isObey;
        }

        public void setKbzy(int kbzy) {
            this.kbzy = kbzy;
        }

        public void setMajorList(List<MajorListBean> majorList) {
            this.majorList = majorList;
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

        public void setUnivOrder(String univOrder) {
            this.univOrder = univOrder;
        }

        public void setYxzy(int yxzy) {
            this.yxzy = yxzy;
        }

        /**
         * The innermost serializable type; four string fields with their getters and setters.
         */
        public static class MajorListBean implements Serializable {

            /**
             * isObey starts as "0", so a new instance reports "0" until setIsObey is called.
             * Calling setIsObey(null) replaces that default with null.
             */
            private String isObey = "0";
            private String majorCode;
            private String majorName;
            /**
             * majorOrder is a String, with the same text-versus-number ordering as batchOrder.
             */
            private String majorOrder;

            public String getIsObey() {
                return isObey;
            }

            public String getMajorCode() {
                return majorCode;
            }

            public String getMajorName() {
                return majorName;
            }

            public String getMajorOrder() {
                return majorOrder;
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

            public void setMajorOrder(String majorOrder) {
                this.majorOrder = majorOrder;
            }
        }
    }
}
