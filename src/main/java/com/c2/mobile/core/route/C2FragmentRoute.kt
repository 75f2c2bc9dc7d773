/*
 * Converts route argument values to strings and reads them back from a Fragment's arguments
 * Bundle. formatValue URL-encodes strings and the Gson JSON of Serializable objects, and the
 * getters reverse that. The numeric getters parse a stored string first and fall back to the typed
 * Bundle value, while getArgumentTypeValue URL-decodes the string and parses it as JSON.
 */
package com.c2.mobile.core.route

import androidx.fragment.app.Fragment
import com.google.gson.Gson
import java.io.Serializable
import java.lang.reflect.Type
import java.net.URLDecoder
import java.net.URLEncoder

object C2FragmentRoute {

    @JvmStatic
    fun formatValue(value: Any?): String? = when (value) {
        null -> null
        is String -> URLEncoder.encode(value, "UTF-8")
        is Char, is Number -> value.toString()
        is Serializable -> URLEncoder.encode(Gson().toJson(value), "UTF-8")
        else -> value.toString()
    }

    @JvmStatic
    fun Fragment.getArgumentIntValue(key: String) =
        arguments?.getString(key)?.toIntOrNull() ?: arguments?.getInt(key) ?: 0

    @JvmStatic
    fun Fragment.getArgumentLongValue(key: String) =
        arguments?.getString(key)?.toLongOrNull() ?: arguments?.getLong(key) ?: 0L

    @JvmStatic
    fun Fragment.getArgumentFloatValue(key: String) =
        arguments?.getString(key)?.toFloatOrNull() ?: arguments?.getFloat(key) ?: 0f

    @JvmStatic
    fun Fragment.getArgumentDoubleValue(key: String) =
        arguments?.getString(key)?.toDoubleOrNull() ?: arguments?.getDouble(key) ?: 0.0

    @JvmStatic
    fun Fragment.getArgumentStringValue(key: String) = arguments?.getString(key)

    /**
     * 获取路由传递过来的泛型对象
     *
     * @receiver fragment
     * @param key      键值对的Key
     * @param type     targetClass
     * @return 返回参数value对应的泛型对象
     */
    @JvmStatic
    fun <T> Fragment.getArgumentTypeValue(key: String, type: Type): T? =
        arguments?.getString(key)?.let { Gson().fromJson<T>(URLDecoder.decode(it, "UTF-8"), type) }

    /**
     * 获取路由传递过来的泛型对象
     *
     * @receiver fragment
     * @param key      键值对的Key
     * @param clazz    targetClass
     * @return 返回参数value对应的泛型对象
     */
    @JvmStatic
    fun <T> Fragment.getArgumentTypeValue(key: String, clazz: Class<T>): T? =
        // wholeObject.jsonString = Gson.toJson(wholeObject) => Gson.fromJson(Uri funs: value.decode.jsonString, targetClass)
        arguments?.getString(key)?.let { Gson().fromJson(URLDecoder.decode(it, "UTF-8"), clazz) }
}
