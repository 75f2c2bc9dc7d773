/*
 * Reads and writes string values in the private "global" SharedPreferences through the application
 * context, and returns an empty string for absent keys.
 */
package com.c2.mobile.core.kit

import android.content.Context
import com.c2.mobile.core.application.C2ApplicationWrapper

object DE {

    const val USER_ID = "userId"

    @JvmStatic
    fun getGlobalVar(key: String): String {
        val shared = C2ApplicationWrapper.context.getSharedPreferences("global", Context.MODE_PRIVATE)
        return shared.getString(key, null) ?: ""
    }

    @JvmStatic
    fun setGlobalVar(
        key: String?,
        value: String?,
    ) {
        val sharedPreferences = C2ApplicationWrapper.context.getSharedPreferences("global", Context.MODE_PRIVATE)
        with(sharedPreferences.edit()) {
            putString(key, value)
            // commit writes synchronously, so the value is stored before the call returns.
            commit()
        }
    }
}
