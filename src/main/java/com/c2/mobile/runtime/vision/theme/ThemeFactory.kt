/*
 * Lets views take part in theme switching by acting as a LayoutInflater.Factory. For each tag
 * being inflated, it returns null unless the XML sets one of the filtered attribute names, so the
 * inflater falls back to its own creation. For a matching tag it creates the view itself and turns
 * each resource-referenced background, src or textColor value into a BaseAttr. These are grouped
 * in a ThemeView, applied once and kept in themeViews. Calling applySkin later re-applies every
 * recorded attribute to its view.
 */
package com.c2.mobile.runtime.vision.theme

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

class ThemeFactory : LayoutInflater.Factory {

    /**
     * Each entry pairs an XML namespace ("key") with an attribute name ("value"). textColor
     * appears under both the framework and res-auto namespaces, so either form lets a view through
     * the filter in onCreateView.
     */
    private val attributeFilters: ArrayList<LinkedHashMap<String, String>> = arrayListOf(
        linkedMapOf(Pair("key", "http://schemas.android.com/apk/res/android"), Pair("value", "background")),
        linkedMapOf(Pair("key", "http://schemas.android.com/apk/res/android"), Pair("value", "src")),
        linkedMapOf(Pair("key", "http://schemas.android.com/apk/res/android"), Pair("value", "textColor")),
        linkedMapOf(Pair("key", "http://schemas.android.com/apk/res-auto"), Pair("value", "textColor"))
    )

    /**
     * Holds every view that had at least one recorded attribute. Entries are only added, never
     * removed, so applySkin revisits all of them.
     */
    private val themeViews: ArrayList<ThemeView> = arrayListOf()

    /**
     * Returns null when createView throws, for example when the class does not exist under this
     * prefix, so the caller can try the next prefix.
     */
    private fun createView2(name: String, context: Context, attrs: AttributeSet, prefix: String?): View? {
        var view: View? = null
        try {
            view = LayoutInflater.from(context).createView(name, prefix, attrs)
        } catch (ignored: Exception) {

        }
        return view
    }

    /**
     * Re-applies the recorded attributes of each stored view; a ThemeView whose view was cleared
     * is skipped.
     */
    fun applySkin() {
        for (themeView in themeViews) {
            if (themeView.view != null) {
                themeView.apply()
            }
        }
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // 过滤掉不需要解析的view
        var canZHJ = false
        // A single hit is enough, because the loop breaks on the first attribute present in its
        // namespace.
        for (attributeFilter in attributeFilters) {
            val value = attrs.getAttributeValue(attributeFilter["key"], attributeFilter["value"])
            if (value != null) {
                canZHJ = true
                break
            }
        }
        if (!canZHJ) {
            return null
        }

        // --------------处理View     1.系统XML  2.Java
        var view: View? = null
        // A bare tag such as "TextView" has no dot, so framework prefixes are tried in order. Only
        // "View" tries android.view. first; anything else starts at android.widget. and then
        // android.webkit.
        if (-1 == name.indexOf('.')) { // name.contains(".")说明是包含类式，代码写的View我们就不需要在加前缀了，如果不包含说明前缀需要补充。
            // <ImageView
            // <View
            if ("View".equals(name, ignoreCase = true)) {
                view = createView2(name, context, attrs, "android.view.")
            }
            if (view == null) {
                view = createView2(name, context, attrs, "android.widget.")
            }
            if (view == null) {
                view = createView2(name, context, attrs, "android.webkit.")
            }
        } else {
            // A qualified name such as a custom view class is passed with no prefix.
            view = createView2(name, context, attrs, null)
        }
        // If no prefix produced a class, null hands creation back to the inflater.
        if (view == null) {
            return null
        }

        // 保存改变字体 背景 src
        val attributeCount = attrs.attributeCount
        val resources = context.resources

        val viewAttrs = mutableListOf<BaseAttr>()
        for (i in 0 until attributeCount) {
            // 属性名   attributeName  background src textColor
            val attrName = attrs.getAttributeName(i)
            val attrValue = attrs.getAttributeValue(i)

            // 是否需要解析
            if (attributeFilters.map { it["value"] }.contains(attrName)) {
                // 属性值   @2131230x , 或者 #ff00000 , 或者 字体inter/sans,  px
                if (attrValue.startsWith("@")) {
                    val id = attrValue.substring(1)
                    val idVal = id.toInt()
                    // An id of 0 refers to no resource, so there is nothing to look up.
                    if (idVal == 0) {
                        continue
                    }
                    // The entry name and type are resolved now and stored on the attribute
                    // together with the numeric id.
                    val entryName = resources.getResourceEntryName(idVal)
                    val typeName = resources.getResourceTypeName(idVal)
                    val baseAttr = when {
                        "background".equals(attrName, true) -> {
                            BackgroundAttr()
                        }
                        "textColor".equals(attrName, true) -> {
                            TextColorAttr()
                        }
                        "src".equals(attrName, true) -> {
                            SrcAttr()
                        }
                        else -> {
                            null
                        }
                    }
                    baseAttr?.apply {
                        this.attrName = attrName
                        this.attrValue = idVal
                        this.entryName = entryName
                        this.entryType = typeName
                    }
                    baseAttr?.let { viewAttrs.add(it) }
                }
            }
        }


        // Views that have none of the filtered attributes as resource references are neither
        // applied nor tracked.
        if (viewAttrs.isNotEmpty()) {
            val themeView = ThemeView()
            themeView.view = view
            themeView.viewAttrs = viewAttrs
            // 判断一次，调用到view
            themeView.apply()
            // 第一次换肤：这里加载的view还没有换肤，需要主动换肤
            themeViews.add(themeView)
        }

        return view
    }
}
