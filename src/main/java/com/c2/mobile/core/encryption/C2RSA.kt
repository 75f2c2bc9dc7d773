/*
 * Exposes the RSA string helpers and key generator as static methods for Java callers, passing
 * arguments straight through.
 */
package com.c2.mobile.core.encryption

import kotlin.jvm.JvmStatic

object C2RSA {
    @JvmStatic
    fun encodeRSA(content: String, publicKey: String): String = content.encodeRSA(publicKey)

    @JvmStatic
    fun decodeRSA(content: String, privateKey: String): String = content.decodeRSA(privateKey)

    @JvmStatic
    fun initKeys(): Pair<String, String> = initRSAKeys()
}
