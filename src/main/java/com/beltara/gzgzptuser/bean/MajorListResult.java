/*
 * Wraps a return code and message together with a list of MajorItemsBean entries, each holding a
 * String id, info text and a name. The accessors only read or store references.
 */
package com.beltara.gzgzptuser.bean;

import java.util.List;

public class MajorListResult {

    private String returnCode;
    private String returnMsg;
    /**
     * Null when unset; the getter hands back this same list, so edits made through it change the
     * result.
     */
    private List<MajorItemsBean> majorItems;

    public List<MajorItemsBean> getMajorItems() {
        return majorItems;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setMajorItems(List<MajorItemsBean> majorItems) {
        this.majorItems = majorItems;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public static class MajorItemsBean {

        /**
         * The id is a String, so it is compared with equals and no numeric range applies to it.
         */
        private String majorId;
        private String majorInfo;
        private String majorName;

        public String getMajorId() {
            return majorId;
        }

        public String getMajorInfo() {
            return majorInfo;
        }

        public String getMajorName() {
            return majorName;
        }

        public void setMajorId(String majorId) {
            this.majorId = majorId;
        }

        public void setMajorInfo(String majorInfo) {
            this.majorInfo = majorInfo;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }
    }
}
