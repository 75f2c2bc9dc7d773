package com.c2.mobile.container.bean;

/**
 * Download progress (percent) sent to the page by file.downloadFile.
 */
public class C2ProgressBean {
    /**
     * A percent, so it is meant to lie between 0 and 100. Nothing here clamps it.
     */
    public int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
