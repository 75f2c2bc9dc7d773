package com.c2.mobile.library.bean;

/**
 * What a failed face comparison hands back to the page (as JSON).
 */
public class ContrastBackData {
    /**
     * Write-only here; the values leave through JSON.
     */
    private String code;
    private String msg;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
