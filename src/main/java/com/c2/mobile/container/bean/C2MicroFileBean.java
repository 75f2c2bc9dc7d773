package com.c2.mobile.container.bean;

/**
 * A picture the user chose (image.chooseImage), sent to the page.
 */
public class C2MicroFileBean {
    /**
     * Same keys as C2FileBean but a separate type. Strings left unset are omitted from the page's
     * JSON.
     */
    public String path;
    public long size;
    public String fileName;
    public String type;

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
