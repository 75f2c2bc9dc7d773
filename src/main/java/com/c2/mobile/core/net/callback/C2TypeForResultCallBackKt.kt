/*
 * Supplies a Type name helper that uses typeName from API 28 and toString() on older Android
 * versions.
 */
@file:JvmName("C2TypeForResultCallBackKt")

package com.c2.mobile.core.net.callback

import android.os.Build
import java.lang.reflect.Type

fun Type.typeNameCompat(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        this.typeName
    } else {
        this.toString()
    } ?: ""
}
