/*
 * Resolves resources against a loaded theme package when there is one, and otherwise against the
 * app's own resources. setCurrentTheme loads a theme archive into a separate Resources object and
 * keeps its PackageInfo. Each getter turns the app's resource id into its full name and looks up
 * the same type and name in the theme package. If that lookup finds nothing, or no theme is
 * loaded, the getter reads the app's resource. The shared resources and packageInfo must both be
 * non-null before theme lookups are tried.
 */
package com.c2.mobile.runtime.vision.theme

import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.c2.mobile.core.application.C2ApplicationWrapper
import com.c2.mobile.runtime.vision.theme.bean.C2ThemeBean

object C2Resource {

    /**
     * Changed only through setCurrentTheme; other code can only read it.
     */
    internal var currentTheme: C2ThemeBean? = null
        private set

    /**
     * Both this and packageInfo are null when no theme is loaded, and every getter checks both
     * before trying the theme package.
     */
    private var resources: Resources? = null
    private var packageInfo: PackageInfo? = null

    fun getColor(@ColorRes resId: Int): Int {
        // A missing resource yields the color value 0 instead of an exception.
        return try {
            if (resources == null || packageInfo == null) {
                C2ApplicationWrapper.context.resources.getColor(resId)
            } else {
                val resourceName = C2ApplicationWrapper.context.resources.getResourceName(resId)
                val id = getIdentity(resourceName)
                // getIdentifier returns 0 when the theme package has no resource of that type and
                // name, so the app's own color is used.
                if (id == 0) {
                    C2ApplicationWrapper.context.resources.getColor(resId)
                } else {
                    resources!!.getColor(id)
                }
            }
        } catch (exception: Resources.NotFoundException) {
            0
        }
    }

    fun getColorList(@ColorRes resId: Int): ColorStateList? {
        return try {
            if (resources == null || packageInfo == null) {
                C2ApplicationWrapper.context.resources.getColorStateList(resId)
            } else {
                val resourceName = C2ApplicationWrapper.context.resources.getResourceName(resId)
                val id = getIdentity(resourceName)
                if (id == 0) {
                    C2ApplicationWrapper.context.resources.getColorStateList(resId)
                } else {
                    resources!!.getColorStateList(id)
                }
            }
        } catch (exception: Resources.NotFoundException) {
            null
        }
    }

    /**
     * Unlike getColor and getColorList, this has no catch, so a Resources.NotFoundException
     * reaches the caller.
     */
    fun getDrawable(@DrawableRes resId: Int): Drawable {
        return if (resources == null || packageInfo == null) {
            C2ApplicationWrapper.context.resources.getDrawable(resId)
        } else {
            val resourceName = C2ApplicationWrapper.context.resources.getResourceName(resId)
            val id = getIdentity(resourceName)
            if (id == 0) {
                C2ApplicationWrapper.context.resources.getDrawable(resId)
            } else {
                resources!!.getDrawable(id)
            }
        }
    }

    fun getString(@StringRes resId: Int): String {
        return if (resources == null || packageInfo == null) {
            C2ApplicationWrapper.context.resources.getString(resId)
        } else {
            val resourceName = C2ApplicationWrapper.context.resources.getResourceName(resId)
            val id = getIdentity(resourceName)
            if (id == 0) {
                C2ApplicationWrapper.context.resources.getString(resId)
            } else {
                resources!!.getString(id)
            }
        }
    }

    fun getStringArray(@ArrayRes resId: Int): Array<String> {
        return if (resources == null || packageInfo == null) {
            C2ApplicationWrapper.context.resources.getStringArray(resId)
        } else {
            val resourceName = C2ApplicationWrapper.context.resources.getResourceName(resId)
            val id = getIdentity(resourceName)
            if (id == 0) {
                C2ApplicationWrapper.context.resources.getStringArray(resId)
            } else {
                resources!!.getStringArray(id)
            }
        }
    }

    // Looks up the "package:type/name" resource by type and name in the theme package
    private fun getIdentity(resourceName: String): Int {
        // For example, "com.app:color/primary" gives the name "primary" and the type "color",
        // which are looked up in the theme archive's package.
        return resources!!.getIdentifier(
            resourceName.substring(resourceName.indexOf("/") + 1),
            resourceName.substring(resourceName.indexOf(":") + 1, resourceName.indexOf("/")),
            packageInfo!!.packageName
        )
    }

    /**
     * Passing null clears the theme, so all getters fall back to the app's resources.
     */
    internal fun setCurrentTheme(context: Context, theme: C2ThemeBean?) {
        if (theme == null) {
            currentTheme = null
            resources = null
            packageInfo = null
            return
        }
        // Selecting the theme that is already current keeps the loaded resources and does nothing.
        if (theme.id == currentTheme?.id) {
            return
        }
        currentTheme = theme
        // With no localPath, currentTheme is updated but resources and packageInfo keep whatever
        // they held before.
        val localPath = theme.localPath ?: return
        // If the archive cannot be parsed this may be null, and then the getters keep using the
        // app's resources.
        packageInfo = context.packageManager.getPackageArchiveInfo(localPath, 1)
        // Loads the theme archive's resources through a hidden AssetManager method
        val assetManager = AssetManager::class.java.newInstance()
        assetManager.javaClass
            .getMethod("addAssetPath", String::class.java)
            .invoke(assetManager, localPath)
        // Uses the app's display metrics and configuration, so theme resources resolve for the
        // same density and locale as the app.
        resources = Resources(
            assetManager,
            C2ApplicationWrapper.context.resources.displayMetrics,
            C2ApplicationWrapper.context.resources.configuration
        )
    }
}
