package com.beltara.gzgzptuser.api;

/**
 * Both values are byte counts; current grows toward total.
 */
public interface DownloadProgressListener {
    /** current of total bytes have been saved. */
    void onProgress(long current, long total);
}
