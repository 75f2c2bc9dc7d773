package com.c2.mobile.library.bean;

/**
 * What a signature upload hands back to the page (as JSON): success and the stored path or the reason.
 */
public class SignResultBack {
    /**
     * No getters: the reply's JSON is built from these two fields.
     */
    private boolean success;
    /**
     * The stored path when success is true, otherwise the reason it failed.
     */
    private String result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
