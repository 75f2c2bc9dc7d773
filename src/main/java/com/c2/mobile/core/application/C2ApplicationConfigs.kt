/*
 * Carries the settings the framework is configured with: gateway and share URLs, download thread
 * count, title bar drawable, extra values, launcher step classes, an exception callback and a
 * retry count. equals and hashCode are written by hand so that the step array is compared by its
 * contents, which keeps the two methods consistent with each other.
 */
package com.c2.mobile.core.application

import android.content.Context
import android.graphics.drawable.Drawable
import com.c2.mobile.core.application.launch.C2LauncherStep

/**
 * 配置基础信息
 * @param gateWayUrl 网关地址
 * @param downloadThreadCount a downloads count, default=4
 * @param titleBarBackground init C2TitleBar background drawable
 *
 */
data class C2ApplicationConfigs @JvmOverloads constructor(
        val gateWayUrl: String,
        val shareUrl: String,
        val downloadThreadCount: Int = DEFAULT_NET_DOWNLOAD_THREAD_COUNT,
        val titleBarBackground: Drawable? = null,
        val otherSave: MutableMap<String, Any> = hashMapOf(),
        val step:Array<Class<out C2LauncherStep>>?=null,
        val exceptionListener:((Context,Throwable)->Boolean)? = null,
        val netRequestRetryTimes:Int = DEFAULT_NET_REQUEST_RETRY_TIMES
) {
    /**
     * Two configs built with separate step arrays that hold the same classes in the same order are
     * equal here, whereas an array's default equals compares only references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as C2ApplicationConfigs

        if (gateWayUrl != other.gateWayUrl) return false
        if (shareUrl != other.shareUrl) return false
        if (downloadThreadCount != other.downloadThreadCount) return false
        if (titleBarBackground != other.titleBarBackground) return false
        if (otherSave != other.otherSave) return false
        // step is compared by content, not by array reference
        if (step != null) {
            if (other.step == null) return false
            if (!step.contentEquals(other.step)) return false
        } else if (other.step != null) return false
        if (exceptionListener != other.exceptionListener) return false
        return netRequestRetryTimes == other.netRequestRetryTimes
    }

    override fun hashCode(): Int {
        var result = gateWayUrl.hashCode()
        result = 31 * result + shareUrl.hashCode()
        result = 31 * result + downloadThreadCount
        result = 31 * result + (titleBarBackground?.hashCode() ?: 0)
        result = 31 * result + otherSave.hashCode()
        // contentHashCode matches the contentEquals check in equals, so equal configs always share
        // a hash; a null step adds 0.
        result = 31 * result + (step?.contentHashCode() ?: 0)
        result = 31 * result + (exceptionListener?.hashCode() ?: 0)
        result = 31 * result + netRequestRetryTimes
        return result
    }
}
