/*
 * Carries one reply listing majors: a return code and message, a total count and a list of
 * MajorListBean entries. Each entry adds a local choose flag that marks whether it is selected.
 * The field names match the keys in the sample reply, so values can be filled by name and read
 * back through the getters.
 */
package com.beltara.gzgzptuser.bean;

import java.util.List;

public class SettingProfessionalModel {


    /**
     * majorList : [{"majorCode":"080901","majorId":"a5af7c3f618711e6aea81456440c4aa5","majorName":"物联网工程","planNum":"","tuition":"","univId":57},{"majorCode":"080905","majorId":"a5a97a00618711e6aea81456440c4aa5","majorName":"物联网工程(联合培养）","planNum":"","tuition":"","univId":57}]
     * returnCode : 1000
     * returnMsg :
     * totalCount : 2
     */

    private String returnCode;
    private String returnMsg;
    /**
     * An int, so it reads 0 until set. In the sample it is 2, matching the two entries in
     * majorList, but nothing here keeps the count and the list in step.
     */
    private int totalCount;
    /**
     * Null until setMajorList runs. The getter hands back this same list, not a copy, so edits
     * made by a caller show up here.
     */
    private List<MajorListBean> majorList;

    public List<MajorListBean> getMajorList() {
        return majorList;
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

    public void setMajorList(List<MajorListBean> majorList) {
        this.majorList = majorList;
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
     * One major in the list. univId is an int here, while other beans hold school ids as Strings.
     */
    public static class MajorListBean {
        /**
         * majorCode : 080901
         * majorId : a5af7c3f618711e6aea81456440c4aa5
         * majorName : 物联网工程
         * planNum :
         * tuition :
         * univId : 57
         */

        private String majorCode;
        private String majorId;
        private String majorName;
        private String planNum;
        private String tuition;
        private int univId;

        //标记是否被选中
        private boolean choose = false;

        public String getMajorCode() {
            return majorCode;
        }

        public String getMajorId() {
            return majorId;
        }

        public String getMajorName() {
            return majorName;
        }

        public String getPlanNum() {
            return planNum;
        }

        public String getTuition() {
            return tuition;
        }

        public int getUnivId() {
            return univId;
        }

        /**
         * choose is not among the reply keys, so it starts false and changes only through
         * setChoose.
         */
        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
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

        public void setPlanNum(String planNum) {
            this.planNum = planNum;
        }

        public void setTuition(String tuition) {
            this.tuition = tuition;
        }

        public void setUnivId(int univId) {
            this.univId = univId;
        }
    }
}
