package com.c2.mobile.container.bean;

/**
 * The signature picture the sign screen saved, sent to the page.
 */
public class C2SignBean {
    /**
     * A null path is left out of the JSON, and the page then gets an empty object.
     */
    public String signPictureLocalPath;

    public void setSignPictureLocalPath(String signPictureLocalPath) {
        this.signPictureLocalPath = signPictureLocalPath;
    }
}
