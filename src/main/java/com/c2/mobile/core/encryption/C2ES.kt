/*
 * Wraps the package's String extensions for AES and DES encryption and decryption as static
 * methods that Java can call. Each method passes content, key, optional IV and block mode to the
 * matching extension and returns its result unchanged. All cipher work, and any exception listed
 * in @Throws, comes from those extensions. @JvmOverloads generates Java overloads that drop the
 * trailing arguments, so Java callers get a null IV and CBC mode by default.
 */
package com.c2.mobile.core.encryption

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import com.c2.mobile.core.encryption.decryptAES as kitDecryptAES
import com.c2.mobile.core.encryption.decryptDES as kitDecryptDES
import com.c2.mobile.core.encryption.encryptAES as kitEncryptAES
import com.c2.mobile.core.encryption.encryptDES as kitEncryptDES

object C2ES {
    @JvmStatic
    @JvmOverloads
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns String? as the extension does, and a null result reaches the caller as is.
     */
    fun decryptAES(content: String, key: String, iv: String? = null, c2EsType:C2ESType = C2ESType.CBC): String? = content.kitDecryptAES(key, iv, c2EsType)
    @JvmStatic
    @JvmOverloads
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptDES(content: String, key: String, iv: String? = null, c2EsType: C2ESType= C2ESType.CBC): String? = content.kitDecryptDES(key, iv, c2EsType)
    @JvmStatic
    @JvmOverloads
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Unlike the decrypt methods, encryption returns a non-null String.
     */
    fun encryptAES(content: String, key: String, iv: String? = null, c2EsType: C2ESType= C2ESType.CBC): String =
        content.kitEncryptAES(key,iv,c2EsType)

    @JvmStatic
    @JvmOverloads
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encryptDES(content: String, key: String, iv: String? = null, c2EsType: C2ESType= C2ESType.CBC): String =
        content.kitEncryptDES(key,iv,c2EsType)
}
