/*
 * Holds an error code and message, both starting as empty strings rather than null, and prints
 * them in toString.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2ErrorBean implements Serializable {

    public String errorCode="";

    /**
     * errorMessage :
     * errorCode :
     */

    public String errorMessage="";

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Lists errorMessage before errorCode, each in single quotes; a field set to null prints as
     * null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ErrorBean{");
        sb.append("errorMessage='").append(errorMessage).append('\'');
        sb.append(", errorCode='").append(errorCode).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
