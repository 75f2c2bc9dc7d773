package com.c2.mobile.container.bean;

/**
 * The gateway's answer to an upload (/mams/api/resource/upload, read by Gson), sent to the page by image.uploadImage.
 */
public class C2UploadFileBean {
    public String fileId;
    public String name;
    public String fileName;
    /**
     * Filled by Gson from the gateway's answer. A missing size stays 0.
     */
    public long size;
    public String md5;
    public String url;
}
