/*
 * Holds a login reply in public fields, with no accessors or checks.
 */
package com.beltara.gzgzptuser.bean;

public class LoginResult {
    public String returnCode;
    public String returnMsg;
    public String userType;
    public String xm;
    public String ksh;
    public String zkzh;
}
