/*
 * Computes MD5 digests as uppercase hex. Every input form is reduced to a byte array and hashed by
 * the ByteArray overload. A null stream, a missing file, or a null or empty string gives an empty
 * string instead.
 */
package com.c2.mobile.core.encryption

import java.io.File
import java.io.InputStream
import java.security.MessageDigest

object C2MD5 {
    /**
     * MD5
     */
    @JvmStatic
    fun InputStream?.toMD5(): String = this?.readBytes()?.toMD5() ?: ""

    @JvmStatic
    fun File?.toMD5(): String = if (this?.exists() != true) "" else readBytes().toMD5()

    @JvmStatic
    fun String?.toMD5(): String =
        if (isNullOrEmpty()) "" else toByteArray().toMD5()

    @JvmStatic
    fun ByteArray.toMD5(): String =
        MessageDigest.getInstance("MD5")
            .digest(this)
            .joinToString("") { "%02X".format(it) }
}
