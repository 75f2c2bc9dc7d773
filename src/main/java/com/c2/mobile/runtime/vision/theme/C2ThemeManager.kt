/*
 * Keeps the app's active theme in one lazily created instance and decides which saved theme to
 * apply. At launch and on later checks it reads the follow-system flag and the night-mode bits,
 * then picks the saved day or night theme from the cache. setCurrentTheme saves the choice, passes
 * it to the resource listener and tells each registered page. A theme fetched from the network is
 * downloaded, checked by MD5 and applied through C2Resource. Once that happens, isUseWebTheme
 * blocks all later changes.
 */
package com.c2.mobile.runtime.vision.theme

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Handler
import android.os.Looper
import com.c2.mobile.core.cache.C2Cache
import com.c2.mobile.core.encryption.C2MD5
import com.c2.mobile.core.storage.C2StorageManager
import com.c2.mobile.core.storage.IStorageManager
import com.c2.mobile.core.storage.StorageType
import com.c2.mobile.core.util.FileUtils
import com.c2.mobile.runtime.filemanager.C2FileManager
import com.c2.mobile.runtime.net.C2RuntimeNet
import com.c2.mobile.runtime.net.base.C2DownloadListener
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack
import com.c2.mobile.runtime.vision.theme.bean.C2ThemeBean
import java.io.File
import java.io.IOException

/**
 *  Application theme
 */

internal class C2ThemeManager {

    companion object {

        /**
         * Built on first access under a lock. Building it lists the theme directory and reads each
         * cached bean, so the first caller pays that cost.
         */
        @JvmStatic
        val INSTANCE: C2ThemeManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { C2ThemeManager() }
    }

    /**
     * Sets/gets whether the web end is currently in use.
     */
    var isUseWebTheme = false
        /**
         * This class only ever sets this to true, after a web theme passes its MD5 check. While it
         * is true, setCurrentTheme refuses every change.
         */
        private set

    /**
     * Starts at 0, so the first check always passes the throttle.
     */
    private var lastThemeChangeTime = 0L

    /**
     * current theme
     */
    var currentTheme: C2ThemeBean? = null
        /**
         * Only setCurrentTheme changes this. The web path and appStartWithTheme's non-following
         * branch apply a theme through C2Resource and leave it as is.
         */
        private set

    /**
     * change theme listener (the theme's resources through C2Resource, the one implementation)
     */
    private var listener: GetResourceListener? = C2ThemeManagerImpl()

    /**
     * Minimum gap in milliseconds between change checks. If the last check ran at 1000, a call at
     * 1200 (gap 200) is ignored and one at 1400 (gap 400) runs.
     */
    private val changeInterval = 300

    private var themeUpdateListeners = ArrayList<IThemeUpdate>()

    private val storageManager: IStorageManager =
            C2StorageManager.getStorageManager("c2Theme", StorageType.PRIVATE_DATA_PATH)

    /**
     *  theme directory
     */
    private val themeFiles = storageManager.fileList()

    /**
     *  theme list
     */
    private val themeBeans = themeFiles.map {
        // A downloaded file's name is also its cache key (see download), so a file with no cached
        // bean is dropped by filterNotNull.
        C2Cache.getInstance().readSp(it.name, C2ThemeBean::class.java)
    }.filterNotNull().toMutableList()

    /**
     * setEnd is called on a request error, on a missing URL, and after the download completes,
     * whether or not the theme was applied.
     */
    fun appRequestChangeWeb(context: Context, setEnd: () -> Unit) {
        C2RuntimeNet.get("").execute(object : C2RuntimeCallBack<C2ThemeBean>() {
            override fun onError(code: String?, error: String?) {
                super.onError(code, error)
                setEnd()
            }

            override fun onSuccess(code: String?, data: C2ThemeBean?, headers: Map<String, MutableList<String>>?) {
                if (data?.url == null) {
                    setEnd()
                    return
                }
                data?.let {
                    val bean = themeBeans.filter { it.isWebSetting }.firstOrNull { bean -> bean.id == it.id }

                    val c2DownloadListener = object : C2DownloadListener() {

                        override fun onComplete(complete: Boolean, file: File?) {
                            if (complete && file != null) {
                                // The theme is applied only when the file's MD5 equals the one in
                                // the response. A file that fails the check is still recorded in
                                // themeBeans by download.
                                if (with(C2MD5) { file.toMD5() } == data.md5) {
                                    data.localPath = file.absolutePath
                                    // This skips setCurrentTheme, so this class neither saves the
                                    // theme under C2_CURRENT_THEME nor notifies the IThemeUpdate
                                    // pages.
                                    C2Resource.setCurrentTheme(context, data)
                                    isUseWebTheme = true
                                }
                            }
                            setEnd()
                        }

                        override fun onProgress(progress: Int, percent: String) {

                        }

                    }
                    download(it, c2DownloadListener)
                }
            }
        })
    }

    /**
     * When following the system, night mode loads the saved night theme if no theme or a day theme
     * is active. Day mode loads the saved day theme if C2Resource holds a night theme. Otherwise
     * the saved current theme goes straight to C2Resource.
     */
    fun appStartWithTheme(context: Context) {
        if (C2Cache.getInstance().readSp("isFallowSystem") == "true") {
            if (context.resources.configuration.uiMode and UI_MODE_NIGHT_MASK == UI_MODE_NIGHT_YES) {
                if (currentTheme == null || currentTheme?.isDayTheme == true) {
                    val nightTheme = C2Cache.getInstance().readSp(C2_CURRENT_NIGHT, C2ThemeBean::class.java)
                    if (nightTheme != null) {
                        setCurrentTheme(context, nightTheme)
                    }
                }

            } else {
                if (C2Resource.currentTheme != null && C2Resource.currentTheme?.isDayTheme == false) {
                    // The saved day theme may be null, which setCurrentTheme accepts and uses to
                    // clear the current theme.
                    setCurrentTheme(context, C2Cache.getInstance().readSp(C2_CURRENT_DAY, C2ThemeBean::class.java))
                }
            }
        } else {
            C2Resource.setCurrentTheme(context, C2Cache.getInstance().readSp(C2_CURRENT_THEME, C2ThemeBean::class.java))
        }
    }

    fun appUsingChangeTheme(context: Context) {
        // The timestamp moves on every call that passes the throttle, even when no theme ends up
        // changing.
        if (System.currentTimeMillis() - lastThemeChangeTime > changeInterval) {
            lastThemeChangeTime = System.currentTimeMillis()
            // Once a web theme is applied, it stays in place through system day/night switches.
            if (!isUseWebTheme) {
                if (C2Cache.getInstance().readSp("isFallowSystem") == "true") {
                    if (context.resources.configuration.uiMode and UI_MODE_NIGHT_MASK == UI_MODE_NIGHT_YES) {
                        if (C2Resource.currentTheme == null || C2Resource.currentTheme?.isDayTheme == true) {
                            val nightTheme = C2Cache.getInstance().readSp(C2_CURRENT_NIGHT, C2ThemeBean::class.java)
                            if (nightTheme != null) {
                                setCurrentTheme(context, nightTheme)
                            }
                        }

                    } else {
                        if (C2Resource.currentTheme != null && C2Resource.currentTheme?.isDayTheme == false) {
                            setCurrentTheme(
                                    context,
                                    C2Cache.getInstance().readSp(C2_CURRENT_DAY, C2ThemeBean::class.java)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing, and calls no listener method, when the URL is null. The wrapper records the
     * file before forwarding onComplete, so the caller sees localPath already set.
     */
    fun download(c2ThemeBean: C2ThemeBean, c2DownloadListener: C2DownloadListener) {
        if (c2ThemeBean.url != null) {
            C2FileManager.downLoad(
                    c2ThemeBean.url,
                    storageManager.getFilePath(),
                    FileUtils.getFileNameByAbsolutePath(c2ThemeBean.url!!),
                    object : C2DownloadListener() {
                        override fun onCancel() {
                            c2DownloadListener.onCancel()
                        }

                        override fun onComplete(complete: Boolean, file: File?) {
                            // The file is recorded whenever it exists, even if complete is false.
                            // The bean is cached under the file name, matching how themeBeans is
                            // rebuilt, and is added without a duplicate check.
                            if (file != null && file.exists()) {
                                c2ThemeBean.localPath = file.absolutePath
                                C2Cache.getInstance().writeSp(file.name, c2ThemeBean)
                                themeBeans.add(c2ThemeBean)
                            }
                            c2DownloadListener.onComplete(complete, file)
                        }

                        override fun onError(exception: IOException) {
                            c2DownloadListener.onError(exception)
                        }

                        override fun onPause() {
                            c2DownloadListener.onPause()
                        }

                        override fun onProgress(progress: Int, percent: String) {
                            c2DownloadListener.onProgress(progress, percent)
                        }

                        override fun onStart() {
                            c2DownloadListener.onStart()
                        }
                    }
            )
        }
    }

    internal fun getListener(): GetResourceListener? {
        return listener
    }

    internal fun setListener(mGetResourceListener: GetResourceListener) {
        listener = mGetResourceListener
    }

    /**
     * monitor registration
     *
     * @param iThemeUpdate theme change listener
     */
    internal fun onResume(iThemeUpdate: IThemeUpdate) {
        if (!themeUpdateListeners.contains(iThemeUpdate)) {
            themeUpdateListeners.add(iThemeUpdate)
        }
    }

    internal fun onDestroy(iThemeUpdate: IThemeUpdate) {
        if (themeUpdateListeners.contains(iThemeUpdate)) {
            themeUpdateListeners.remove(iThemeUpdate)
        }
    }

    /**
     * Returns false while a web theme is in use, or when a non-null theme has an empty localPath
     * or names a missing file. Passing null skips both checks and clears the theme.
     */
    fun setCurrentTheme(context: Context, themeKt: C2ThemeBean? = null): Boolean {

        if (!isUseWebTheme) {
            if (themeKt?.localPath.equals("")) {
                return false
            } else if (themeKt != null && !File(themeKt.localPath ?: "").exists()) {
                return false
            }

            C2Cache.getInstance().writeSp(C2_CURRENT_THEME, themeKt)

            currentTheme = themeKt

            listener?.setCurrentTheme(context, themeKt)

            // notify the registered pages on the main thread
            Handler(Looper.getMainLooper()).post {
                themeUpdateListeners.forEach { it.updateTheme(themeKt) }
            }

            return true
        }
        return false
    }

    /**
     * True only while currentTheme is null, that is, before any theme is set or after null was
     * last set.
     */
    fun isDayOrNight(): Boolean {
        return currentTheme == null
    }

    /**
     * Stores the flag as the string "true" or "false", which the launch and change checks compare
     * against, then reapplies the launch logic at once.
     */
    fun setFallowSystem(context: Context, isFallowSystem: Boolean) {
        C2Cache.getInstance().writeSp("isFallowSystem", isFallowSystem.toString())
        appStartWithTheme(context)
    }
}
