/*
 * Holds a return code, a message and one nested info record made of two strings, two ints and a
 * note. Values are stored and returned unchanged through plain getters and setters.
 */
package com.beltara.gzgzptuser.bean;

public class ApkBean {
    /**
     * Null until setInfo runs, so callers reading nested fields must check for null first.
     */
    private InfoBean info;
    private String returnCode;
    private String returnMsg;

    public InfoBean getInfo() {
        return info;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    /**
     * Static nested type, so it can be built on its own and attached with setInfo.
     */
    public static class InfoBean {

        /**
         * appLoadUrl is kept as text with no check on its format.
         */
        private String appLoadUrl;
        private String appType;
        /**
         * The int fields default to 0 when never set.
         */
        private int id;
        private int majorId;
        private String note;

        public String getAppLoadUrl() {
            return appLoadUrl;
        }

        public String getAppType() {
            return appType;
        }

        public int getId() {
            return id;
        }

        public int getMajorId() {
            return majorId;
        }

        public String getNote() {
            return note;
        }

        public void setAppLoadUrl(String appLoadUrl) {
            this.appLoadUrl = appLoadUrl;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMajorId(int majorId) {
            this.majorId = majorId;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
