/*
 * Exposes the package's String extensions for Base64 decoding and encoding as static methods that
 * Java callers can reach through C2Base64.
 */
package com.c2.mobile.core.encryption

import com.c2.mobile.core.encryption.decodeBase64 as kitDecodeBase64
import com.c2.mobile.core.encryption.encodeBase64 as kitEncodeBase64

object C2Base64 {
    @JvmStatic
    fun decodeBase64(content: String): String {
        return content.kitDecodeBase64()
    }
    @JvmStatic
    fun encodeBase64(content: String): String {
        return content.kitEncodeBase64()
    }
}
