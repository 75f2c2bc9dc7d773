/*
 * Carries the volunteer table reply as a tree: a return code and message, then batches, each
 * holding schools in univList, each holding MajorBean entries in majorList. Each level keeps its
 * own counts, orders and isObey flags as received; nothing here computes one level from another.
 * Field names match the keys in the sample. Sample keys with no matching field, such as majorId in
 * a major entry, have no place to go.
 */
package com.beltara.gzgzptuser.bean.table;

import java.util.List;

/**
 * 志愿表结果集
 */

public class VolunteerTableResult {



    private String returnCode;

    private String returnMsg;

    /**
     * Null until setBatchList runs. getBatchList returns this list itself, not a copy.
     */
    private List<BatchListBean> batchList;

    public List<BatchListBean> getBatchList() {
        return batchList;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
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

    /**
     * One batch. In the sample, majorNum and univNum are 0 while univList holds one school, so
     * these counts need not equal the list sizes.
     */
    public static class BatchListBean {
        /**
         * batchScore : 613.50
         * batchId : 8af87b2d504211e6897254ee755b67c3
         * majorNum : 0
         * univNum : 0
         * batchOrder : 0
         * hasOrder : 1
         * batchName : 第一批^
         * univList : [{"kbzy":0,"batchId":"8af87b8051f711e6897254ee755b67c3","batchScore":"615.00","univName":"重庆大学","enrollPlanId":"wxkjbb9PMHCXfiPDJxhU8hfuDlsch","id":"huulgjo-IR3gA_1kSokfW8eSrtAg","majorList":[{"majorNum":1,"univNum":1,"isObey":"0","univOrder":"1","univId":"huulgjo-IR3gA","majorOrder":"0","majorCode":"080101","batchScore":"","univName":"理论与应用力学","majorId":"c91d06993f0649f1b4dec0c3cabe122d","univCode":"10611","enrollPlanId":"wxkjbb9PMHCXfiPDJxhU8hfuDlsch","id":"c91d0699","majorName":"理论与应用力学","batchName":""}],"univCode":"10611","univOrder":"2"}]
         */

        private String batchScore;
        private String batchId;
        private int majorNum;
        private int univNum;
        /**
         * batchOrder is an int and reads 0 when not set. That is also the sample's value, so 0
         * alone does not show whether it was sent.
         */
        private int batchOrder;
        //标记志愿填没填
        private String hasOrder;
        private String batchName;

        private List<UnivListBean> univList;

        public String getBatchId() {
            return batchId;
        }

        public String getBatchName() {
            return batchName;
        }

        public int getBatchOrder() {
            return batchOrder;
        }

        /**
         * batchScore is a String such as "613.50", so parse it as a decimal before comparing. The
         * school entries carry their own batchScore, which is "615.00" in the sample.
         */
        public String getBatchScore() {
            return batchScore;
        }

        /**
         * hasOrder is a String ("1" in the sample), so test it with equals. It is null if the
         * reply omits it.
         */
        public String getHasOrder() {
            return hasOrder;
        }

        public int getMajorNum() {
            return majorNum;
        }

        public List<UnivListBean> getUnivList() {
            return univList;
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

        public void setBatchOrder(int batchOrder) {
            this.batchOrder = batchOrder;
        }

        public void setBatchScore(String batchScore) {
            this.batchScore = batchScore;
        }

        public void setHasOrder(String hasOrder) {
            this.hasOrder = hasOrder;
        }

        public void setMajorNum(int majorNum) {
            this.majorNum = majorNum;
        }

        public void setUnivList(List<UnivListBean> univList) {
            this.univList = univList;
        }

        public void setUnivNum(int univNum) {
            this.univNum = univNum;
        }

        /**
         * One school in a batch; its majors reuse MajorBean, so each major entry carries its own
         * school fields, such as univId, univCode and univName. In the sample, a major's univName
         * differs from the school's univName, so read school data from this level.
         */
        public static class UnivListBean {
            /**
             * kbzy : 0
             * batchId : 8af87b8051f711e6897254ee755b67c3
             * batchScore : 615.00
             * univName : 重庆大学
             * enrollPlanId : wxkjbb9PMHCXfiPDJxhU8hfuDlsch
             * id : huulgjo-IR3gA_1kSokfW8eSrtAg
             * majorList : [{"majorNum":1,"univNum":1,"isObey":"0","univOrder":"1","univId":"huulgjo-IR3gA","majorOrder":"0","majorCode":"080101","batchScore":"","univName":"理论与应用力学","majorId":"c91d06993f0649f1b4dec0c3cabe122d","univCode":"10611","enrollPlanId":"wxkjbb9PMHCXfiPDJxhU8hfuDlsch","id":"c91d0699","majorName":"理论与应用力学","batchName":""}]
             * univCode : 10611
             * univOrder : 2
             */

            private int kbzy;
            private String batchId;
            private String batchName;
            private String batchScore;
            private String univName;
            private String enrollPlanId;
            private String id;
            private String univCode;
            /**
             * univOrder is a String, "2" in the sample, while the major inside has univOrder "1",
             * so the two levels' orders are independent.
             */
            private String univOrder;
            private List<MajorBean> majorList;
            /**
             * isObey, univId, batchName and yxzy do not appear in the sample school entry, so they
             * keep null or 0 unless set.
             */
            private String isObey;
            private String univId;
            private int yxzy;

            public String getBatchId() {
                return batchId;
            }

            public String getBatchName() {
                return batchName;
            }

            public String getBatchScore() {
                return batchScore;
            }

            public String getEnrollPlanId() {
                return enrollPlanId;
            }

            public String getId() {
                return id;
            }

            public String getIsObey() {
                return isObey;
            }

            /**
             * kbzy and yxzy are ints here but Strings in UnivBean, so values moved between the two
             * need converting.
             */
            public int getKbzy() {
                return kbzy;
            }

            /**
             * Returns this list itself, so changes made through it change this school's majors.
             */
            public List<MajorBean> getMajorList() {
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

            public void setEnrollPlanId(String enrollPlanId) {
                this.enrollPlanId = enrollPlanId;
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

            public void setMajorList(List<MajorBean> majorList) {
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
        }
    }
}
