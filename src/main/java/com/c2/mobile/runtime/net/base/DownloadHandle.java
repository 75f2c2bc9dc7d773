package com.c2.mobile.runtime.net.base;

import com.c2.mobile.core.net.download.callback.IDownloadOperateListener;

/**
 * Runtime-side name for the core download control interface; it adds no members.
 */
public interface DownloadHandle extends IDownloadOperateListener {

}
