package com.beltara.gzgzptuser.bean;

/** Reply to a submitted piece of feedback. */
public class AdviceSubmitResult {
    /**
     * No setters: both fields stay null unless set by reflection, as a JSON parser does.
     */
    private String returnCode;
    private String returnMsg;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }
}
