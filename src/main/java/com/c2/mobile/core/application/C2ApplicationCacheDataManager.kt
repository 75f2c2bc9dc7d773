/*
 * Holds process-wide values in one insertion-ordered map reached through the single INSTANCE. The
 * generic set refuses the three user keys, so those keys can only be written through their own
 * setters, while get and the typed getters can read any key.
 */
package com.c2.mobile.core.application

internal enum class C2ApplicationCacheDataManager {
    INSTANCE,
    ;

    private val keys: Array<String> = arrayOf(
        "KEY_C2_USER_ID",
        "KEY_C2_USER_NAME",
        "KEY_C2_USER_WORK_NO",
    )

    private val dataStore: LinkedHashMap<String, Any> = LinkedHashMap()

    operator fun get(key: String): Any? {
        return dataStore[key]
    }

    /**
     * Returns false and stores nothing for a reserved key; any other key is stored, replacing an
     * earlier value.
     */
    operator fun set(key: String, value:Any): Boolean {
        return if (keys.contains(key)) {
            false
        } else {
            dataStore[key] = value
            true
        }
    }

    fun getUserId(): String? {
        return get("KEY_C2_USER_ID")?.toString()
    }

    fun setUserId(id: String) {
        dataStore["KEY_C2_USER_ID"] = id
    }

    fun getUserName(): String? {
        return get("KEY_C2_USER_NAME")?.toString()
    }

    fun setUserName(id: String) {
        dataStore["KEY_C2_USER_NAME"] = id
    }

    fun getUserWorkNo(): String? {
        return get("KEY_C2_USER_WORK_NO")?.toString()
    }

    fun setUserWorkNo(id: String) {
        dataStore["KEY_C2_USER_WORK_NO"] = id
    }
}
