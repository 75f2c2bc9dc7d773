/*
 * Holds a registration reply: return code and message plus xm, ksh and zkzh. These are
 * LoginResult's fields without userType, but here they are private behind getters and setters.
 */
package com.beltara.gzgzptuser.bean;

public class RegisterResult {

    private String returnCode;
    private String returnMsg;
    private String xm;
    private String ksh;
    private String zkzh;

    public String getKsh() {
        return ksh;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getXm() {
        return xm;
    }

    public String getZkzh() {
        return zkzh;
    }

    public void setKsh(String ksh) {
        this.ksh = ksh;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public void setZkzh(String zkzh) {
        this.zkzh = zkzh;
    }
}
