/*
 * Sends a string to Base64, MD5, RSA, AES or DES handling through one entry point. Every encode
 * and decode overload fills missing arguments with null keys and CBC mode, then ends in transform.
 * transform picks a helper by C2CodeType and passes the direction as EncryptType. For AES and DES,
 * publicKey carries the key and privateKey is passed on as the next argument. For RSA, both keys
 * go to encryptRSAType.
 */
package com.c2.mobile.core.encryption

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

@Suppress("UNUSED")
object C2Encryption {

    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Suits Base64 and MD5, which use no keys. For AES or DES the null key reaches publicKey!! in
     * transform and throws NullPointerException.
     */
    fun decode(c2CodeType: C2CodeType, str: String): String {
        return decode(c2CodeType, str, null,null, C2ESType.CBC)
    }
    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decode(
        c2CodeType: C2CodeType,
        str: String,
        publicKey: String?): String {
        return decode(c2CodeType, str, publicKey,null, C2ESType.CBC)
    }

    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decode(
        c2CodeType: C2CodeType,
        str: String,
        publicKey: String?,
        privateKey: String? ): String {
        return decode(c2CodeType, str, publicKey, privateKey, C2ESType.CBC)
    }



    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encode(c2CodeType: C2CodeType, str: String): String {
        return encode(c2CodeType, str, null, null, C2ESType.CBC)
    }
    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encode(
        c2CodeType: C2CodeType,
        str: String,
        publicKey: String? ): String {
        return encode(c2CodeType, str, publicKey, null, C2ESType.CBC)
    }

    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encode(
        c2CodeType: C2CodeType,
        str: String,
        publicKey: String? ,
        privateKey: String? ): String {
        return encode(c2CodeType, str, publicKey, privateKey, C2ESType.CBC)
    }

    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decode(
        c2CodeType: C2CodeType,
        str: String,
        publicKey: String? = null,
        privateKey: String? = null,
        c2ESType: C2ESType= C2ESType.CBC): String{
        return transform(c2CodeType,str,publicKey, privateKey, EncryptType.DECODE, c2ESType)
    }
    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encode(
        c2CodeType: C2CodeType,
        str: String,
        publicKey: String? = null,
        privateKey: String?= null,
        c2ESType: C2ESType= C2ESType.CBC): String{
        return transform(c2CodeType,str,publicKey, privateKey, EncryptType.ENCODE, c2ESType)
    }
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun transform(
        c2CodeType: C2CodeType,
        str: String,
        publicKey: String?,
        privateKey: String?,
        encryptType: EncryptType,
        c2ESType: C2ESType):String {
        // Types without a branch (SM2, SM3 and SM4) return an empty string in either direction.
        return when (c2CodeType) {
            // Only encryptType decides whether Base64 encodes or decodes; keys and mode are
            // ignored.
            C2CodeType.BASE64 -> encryptBase64Type(str, encryptType)
            // MD5 ignores encryptType, the keys and the mode. For example, decode(MD5, "abc") and
            // encode(MD5, "abc") both return the same hash of "abc".
            C2CodeType.MD5 -> with(C2MD5) { str.toMD5() }
            // Both keys are passed as they are, possibly null, and c2ESType is not passed to RSA.
            C2CodeType.RSA -> encryptRSAType(
                str,
                publicKey,
                privateKey,
                encryptType
            )
            // publicKey!! throws NullPointerException when no key is given. privateKey may stay
            // null and is passed on unchanged.
            C2CodeType.AES -> encryptESType(
                str,
                publicKey!!,
                privateKey,
                encryptType,
                c2ESType,
                TYPE.AES
            )
            // Shares encryptESType with AES, and the TYPE argument tells it which cipher to use.
            // The same non-null rule applies to publicKey.
            C2CodeType.DES -> encryptESType(
                str,
                publicKey!!,
                privateKey,
                encryptType,
                c2ESType,
                TYPE.DES
            )
            else -> ""
        }
    }
}
