/*
 * Lists the media kinds a picker call can request, each with a numeric code.
 */
package com.c2.mobile.runtime.filemanager.bean;

public enum C2MediaType {
    ALL(0),
    IMAGE(1),
    VIDEO(2),
    AUDIO(3),
    GALLERY(4),
    CAMERA(5);

    public int type;

    C2MediaType(int type) {
        this.type = type;
    }
    public int getType(){
        return type;
    }
}
