/*
 * Maps a method name to the C2Method constant whose methodName matches it ignoring case, or
 * returns null.
 */
package com.c2.mobile.runtime.net.base

import androidx.annotation.Nullable

object C2MethodInvoke {
    @Nullable
    @JvmStatic
    fun invoke(method:String?):C2Method?{
        C2Method.values().forEach {
            if (it.methodName.equals(method,true)){
                return it
            }
        }
        return null
    }
}
