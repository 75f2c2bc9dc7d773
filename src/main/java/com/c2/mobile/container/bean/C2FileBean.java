package com.c2.mobile.container.bean;

/**
 * A file the user picked (file.chooseLocalFile), sent to the page.
 */
public class C2FileBean {
    /**
     * Field names are the keys the page gets. Strings left unset stay null, and Gson's default
     * leaves null fields out of the JSON.
     */
    public String fileName;
    public String path;
    public long size;
    public String type;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }
}
