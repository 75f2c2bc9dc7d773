package com.c2.mobile.library.bean;

/**
 * The server's answer to a face comparison against the signed-in user: result is handed back as JSON.
 */
public class FaceOperateReconizeBean {
    /**
     * Object, so any JSON shape passes through unchanged.
     */
    private Object result;

    public Object getResult() {
        return result;
    }
}
