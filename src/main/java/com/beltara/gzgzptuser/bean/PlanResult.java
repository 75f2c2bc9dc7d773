/*
 * Holds only a return code and message, in public fields without accessors.
 */
package com.beltara.gzgzptuser.bean;

public class PlanResult {

    public String returnCode;
    public String returnMsg;
}
