/*
 * Holds the details of one picked or cropped file, which FileHandlerImpl builds and passes to its
 * listeners. The fields are public and also have getters and setters.
 */
package com.c2.mobile.runtime.filemanager.bean;

public class C2FileBean {

    /**
     * FileHandlerImpl stores the LocalMedia id as text here, or an empty string for crops.
     */
    public String fileId;
    public String fileName;
    public long fileSize;
    public String fileType;
    public String fileUrl;
    public long duration;
    public int height;
    public int width;
    /**
     * Height comes before width in the arguments, the reverse of the field order, so callers must
     * pass height first. In FileHandlerImpl, fileUrl holds the file's path and duration is 0 for
     * images.
     */
    public C2FileBean(String fileId, String fileName, long fileSize, String fileType, String fileUrl, int height, int width, long duration) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.fileUrl = fileUrl;
        this.height = height;
        this.width = width;
        this.duration=duration;
    }



    public long getDuration() {
        return duration;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
