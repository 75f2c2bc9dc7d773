/*
 * Holds a return code, message, enrollResult and socre, all Strings stored and returned as set,
 * with no parsing.
 */
package com.beltara.gzgzptuser.bean;

public class ScoreModel {

    private String returnCode;
    private String returnMsg;
    private String enrollResult;
    /**
     * Kept as a String, so any numeric use needs parsing; the accessor names follow this field's
     * exact spelling.
     */
    private String socre;

    public String getEnrollResult() {
        return enrollResult;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getSocre() {
        return socre;
    }

    public void setEnrollResult(String enrollResult) {
        this.enrollResult = enrollResult;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setSocre(String socre) {
        this.socre = socre;
    }
}
