package com.c2.mobile.container.bean;

/**
 * The signed PDF the PDF signer saved, sent to the page.
 */
public class C2SignPdfBean {
    /**
     * A null path is left out of the JSON, and the page then gets an empty object.
     */
    public String signPdfLocalPath;

    public void setSignPdfLocalPath(String signPdfLocalPath) {
        this.signPdfLocalPath = signPdfLocalPath;
    }
}
