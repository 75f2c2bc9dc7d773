/*
 * Cache helpers that turn a cached JSON string into the type a subclass declares, wrap
 * callback-based async reads in a lambda, and build MD5 hex keys. getTypeResult reads the first
 * type argument of the receiver's generic superclass. It fails with a cast error on any receiver
 * whose superclass is not parameterized.
 */
@file:JvmName("CacheKitKt")

package com.c2.mobile.core.cache

import com.c2.mobile.core.cache.callback.C2CacheCallBack
import com.c2.mobile.core.net.callback.typeNameCompat
import com.c2.mobile.core.util.C2GsonUtil
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.MessageDigest

@Suppress("UNCHECKED_CAST")
fun <T> Any.getTypeResult(t: String): T {
    val temp = t
    //反射得到 当前类父类型的真实类型
    val superclass: Type =
        (this::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    // A String target whose text has a quote at neither end is returned raw, so abc stays abc.
    // Quoted text such as "abc" goes through Gson.
    val fromJson = if (superclass == String::class.java && !(temp.startsWith("\"") || temp.endsWith(
            "\""
        ))
    ) {
        //原样返回 如果是string
        temp
    } else {
        // If Gson yields null, a new empty instance is returned. Generic types use the raw type's
        // no-arg constructor, or an empty list, set or map for collection interfaces.
        C2GsonUtil.fromJson(temp, superclass) ?: if (superclass.typeNameCompat().startsWith("java.util.")
            || superclass.typeNameCompat().startsWith("com.google.gson.internal")
            || superclass.typeNameCompat().contains("<")
            || superclass.typeNameCompat().contains(">")
        ) {
            emptyInstanceOf(superclass)
        } else {
            (superclass as Class<*>).newInstance()
        }
    }
    fromJson.let {
        return it as T
    }
}

/**
 * A concrete class is built directly. An interface such as List gets an ArrayList, Set gets a
 * LinkedHashSet and Map gets a LinkedHashMap. Other abstract types fall through to newInstance.
 */
private fun emptyInstanceOf(type: Type): Any {
    val raw = (if (type is ParameterizedType) type.rawType else type) as Class<*>
    return when {
        !raw.isInterface && !Modifier.isAbstract(raw.modifiers) -> raw.newInstance()
        raw.isAssignableFrom(ArrayList::class.java) -> ArrayList<Any?>()
        raw.isAssignableFrom(LinkedHashSet::class.java) -> LinkedHashSet<Any?>()
        raw.isAssignableFrom(LinkedHashMap::class.java) -> LinkedHashMap<Any?, Any?>()
        else -> raw.newInstance()
    }
}

/**
 * 异步获取缓存数据
 * @param callBack 缓存数据的回调
 * @return Unit
 */
inline fun <reified T> C2Cache.readCacheAsync(
    key: String,
    crossinline callBack: (T?) -> Unit = {}
) {
    readCacheAsync(key, object : C2CacheCallBack<T>() {
        override fun onCache(t: T?) {
            callBack(t)
        }
    })
}

/**
 * Null or empty input returns an empty string. Any other input returns the MD5 of its UTF-8 bytes
 * as 32 uppercase hex characters.
 */
fun String?.toMD5(): String {
    if (this == null || this.isEmpty()) return ""
    val instance: MessageDigest = MessageDigest.getInstance("MD5")
    val digest: ByteArray = instance.digest(this.toByteArray())
    return digest.joinToString(separator = "") { element: Byte ->
        String.format(
            "%02X",
            element
        )
    }
}
