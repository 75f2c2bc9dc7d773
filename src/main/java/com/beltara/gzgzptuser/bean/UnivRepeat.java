/*
 * Holds a reply's return code, message and univOrder as public String fields.
 */
package com.beltara.gzgzptuser.bean;

public class UnivRepeat {

    /**
     * returnMsg :
     * returnCode : 1000
     * univOrder : [0]
     */

    public String returnMsg;
    public String returnCode;
    public String univOrder;

}
