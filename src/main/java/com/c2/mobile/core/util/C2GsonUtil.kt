/*
 * Wraps Gson to convert between objects and JSON text, creating a new Gson for each call so no
 * configuration is shared. Several readers turn a null or failed parse into null, an empty
 * collection or a default instance instead of throwing. The two LinkedHashMap readers register a
 * custom deserializer for exactly the requested type. Keys then keep their JSON order, and each
 * value stays a raw JsonElement.
 */
package com.c2.mobile.core.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.lang.reflect.Type

/**
 * Gson序列化工具类
 */

object C2GsonUtil {

    /**
     * 将对象转为Json字符串
     */
    fun toJson(any: Any): String {
        return Gson().toJson(any)
    }

    fun Serializable.toJson(): String {
        // Casting to Any selects the object-taking toJson above instead of calling this extension
        // again. Because it is declared inside the object, the extension can only be called where
        // C2GsonUtil is in scope as a receiver.
        return toJson(this as Any)
    }

    @JvmStatic
    fun <T> fromJson(t: String, type: Type): T? {
        return try {
            Gson().fromJson(t, type)
        } catch (e: Exception) {
            // If Gson rejects the text and the target is String, the raw input is returned, so
            // plain text passes through unchanged. For any other type the error is logged and the
            // result is null.
            if (type != String::class.java) {
                e.printStackTrace()
                return null
            }
            return t as T
        }
    }

    fun <T> fromJsonBean(t: String?, clazz: Class<T>): T? {
        if (t == null) {
            // Null input, a null parse result and any parse error all yield a new instance from
            // the no-argument constructor, so the class needs one. An exception thrown by
            // newInstance itself is not caught.
            return clazz.newInstance()
        }
        return try {
            var obj = Gson().fromJson<T>(t, clazz)
            if (obj == null) {
                obj = clazz.newInstance()
            }
            obj
        } catch (exception: Exception) {
            clazz.newInstance()
        }
    }

    fun fromJsonToLinkMapList(json: String): ArrayList<LinkedHashMap<String, Any>> {
        // Gson returns null for empty input, which the trailing elvis turns into an empty list.
        return  GsonBuilder()
            .registerTypeAdapter( object : TypeToken<ArrayList<LinkedHashMap<String, Any>>>() {}.type,  object : JsonDeserializer<ArrayList<LinkedHashMap<String, Any>>>{

                override fun deserialize(
                    json: JsonElement?,
                    typeOfT: Type?,
                    context: JsonDeserializationContext?
                ): ArrayList<LinkedHashMap<String, Any>> {
                    val arrayList = ArrayList<LinkedHashMap<String, Any>>()
                    json?.asJsonArray?.forEach { jserElement ->
                        val linkHasMap = LinkedHashMap<String, Any>()
                        // Each array element must be a JSON object. Otherwise asJsonObject throws,
                        // and that error reaches the caller.
                        val jsonObject = jserElement.asJsonObject
                        jsonObject.entrySet().forEach {
                            val key = it.key
                            val value = it.value
                            // Values stay as JsonElement, so numbers are not turned into Double as
                            // they would be with Gson's default map handling.
                            linkHasMap[key] = value
                        }
                        arrayList.add(linkHasMap)
                    }

                    return arrayList

                }

            })
            .create()
            .fromJson<ArrayList<LinkedHashMap<String, Any>>>(json, object : TypeToken<ArrayList<LinkedHashMap<String, Any>>>() {}.type)
            ?: ArrayList()

    }

    fun <T> fromJsonToList(t: String?): ArrayList<T> {
        if (t == null) {
            return arrayListOf()
        }
        // Null input or malformed JSON gives an empty list. Only JsonSyntaxException is caught
        // here.
        return try {
            Gson().fromJson<ArrayList<T>>(t, object : TypeToken<ArrayList<T>>() {}.type) ?: arrayListOf()
        } catch (e: JsonSyntaxException) {
            arrayListOf()
        }
    }

    fun fromLinkMap(json: String): LinkedHashMap<String, Any> {
        // Empty input makes Gson return null, which becomes an empty map through the trailing
        // elvis.
        return  GsonBuilder()
            .registerTypeAdapter( object : TypeToken<LinkedHashMap<String, Any>>() {}.type,  object : JsonDeserializer<LinkedHashMap<String, Any>>{

                override fun deserialize(
                    json: JsonElement?,
                    typeOfT: Type?,
                    context: JsonDeserializationContext?
                ): LinkedHashMap<String, Any> {
                    val linkHasMap = LinkedHashMap<String, Any>()

                    // A top-level array or primitive makes asJsonObject throw, and that error
                    // reaches the caller.
                    json?.asJsonObject?.entrySet()?.forEach {
                        val key = it.key
                        val value = it.value
                        linkHasMap[key] = value
                    }


                    return linkHasMap

                }

            })
            .create()
            .fromJson<LinkedHashMap<String, Any>>(json, object : TypeToken<LinkedHashMap<String, Any>>() {}.type)
            ?: LinkedHashMap()

    }
}
