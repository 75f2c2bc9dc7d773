// Stand-in for the X5 kernel's download service (Tencent's TBS servers, cfg.imtt.qq.com, which the X5 SDK's
// TbsDownloader asks for a kernel to download and install): no kernel is offered, so the SDK's web views stay on
// the system web view (android.webkit), as on a device that can't reach those servers.
package com.tencent.smtt.sdk;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = TbsDownloader.class, isInAndroidSdk = false)
public class ShadowTbsDownloader {

    @Implementation
    protected static boolean needDownload(Context context, boolean isQuery, boolean forDecoupleCore,
                                          boolean isDownloadForeground, TbsDownloader.TbsDownloaderCallback callback) {
        if (callback != null) {
            callback.onNeedDownloadFinish(false, 0);
        }
        return false;
    }

    @Implementation
    protected static void startDownload(Context context, boolean isDownloadForeground) {
    }
}
