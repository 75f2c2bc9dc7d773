/*
 * Provides Base64, RSA and AES/DES helpers over strings, with binary output carried as Base64
 * text. RSA encryption and decryption split input into chunks that fit the key modulus, run each
 * chunk through the cipher, and join the results. initRSAKeys produces matching Base64 key strings
 * for them. All symmetric helpers go through encryptES, which fits the key and IV strings to the
 * algorithm's length before building the cipher. encryptBase64Type, encryptESType and
 * encryptRSAType choose the direction at runtime from EncryptType.
 */
package com.c2.mobile.core.encryption

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.interfaces.RSAKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 *
 * Base64加/解密
 */
fun String.encodeBase64(): String =
    Base64.encodeToString(toByteArray(), Base64.NO_WRAP)

/**
 * Decodes with DEFAULT flags, so input that contains line breaks is accepted. The bytes become
 * text in the platform default charset.
 */
fun String.decodeBase64(): String =
    String(Base64.decode(toByteArray(), Base64.DEFAULT))


fun encryptBase64Type(str: String, type: EncryptType): String {
    return when (type) {
        EncryptType.ENCODE -> str.encodeBase64()
        EncryptType.DECODE -> str.decodeBase64()
    }
}

/**
 *
 * RSA加/解密
 */
fun String.encodeRSA(publicKey: String): String {
    var plainText = this.toByteArray()

    val cipher =
        Cipher.getInstance("RSA/ECB/PKCS1Padding")
    val keyFactory =
        KeyFactory.getInstance("RSA")
    val publicSpec = X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP))
    val rsaPublicKey = keyFactory.generatePublic(publicSpec)
    // Mode 1 is Cipher.ENCRYPT_MODE.
    cipher.init(1, rsaPublicKey)

    // PKCS#1 v1.5 padding takes 11 bytes of each block, so a 2048-bit key (256 bytes) carries at
    // most 245 plaintext bytes per doFinal call.
    var blockSize = rsaPublicKey.rsaModulusBytes() - 11
    // Counts chunks only to presize the buffer, e.g. 500 bytes at 245 per chunk gives 2 full
    // chunks plus 1 partial, so 3.
    var group = plainText.size / blockSize
    if (plainText.size % blockSize != 0) {
        group += 1
    }
    val bos = ByteArrayOutputStream(blockSize * group)

    for (j in plainText.indices step blockSize) {
        // The range step was fixed when the loop started, so shrinking blockSize to the remainder
        // affects only the final doFinal call.
        blockSize = if (plainText.size - j > blockSize) blockSize else plainText.size - j
        bos.write(cipher.doFinal(plainText, j, blockSize))
    }

    bos.close()
    return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)
}

fun String.decodeRSA(privateKey: String): String {
    var result = ""

    // Any failure, such as bad Base64, a wrong key or a padding error, is printed and the result
    // stays the empty string.
    try {
        var plainText = Base64.decode(this, Base64.NO_WRAP)

        val cipher =
            Cipher.getInstance("RSA/ECB/PKCS1Padding")
        val keyFactory =
            KeyFactory.getInstance("RSA")
        val privateSpec = PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP))
        val provateKey = keyFactory.generatePrivate(privateSpec)
        cipher.init(Cipher.DECRYPT_MODE, provateKey)

        // Ciphertext chunks are always a full modulus long with no padding overhead, e.g. 768
        // bytes under a 2048-bit key decrypt in three 256-byte calls.
        var blockSize = provateKey.rsaModulusBytes()
        var group = plainText.size / blockSize
        if (plainText.size % blockSize != 0) {
            group += 1
        }
        val bos = ByteArrayOutputStream(blockSize * group)

        for (j in plainText.indices step blockSize) {
            blockSize = if (plainText.size - j > blockSize) blockSize else plainText.size - j
            bos.write(cipher.doFinal(plainText, j, blockSize))
        }

        bos.close()
        val strByte: ByteArray = bos.toByteArray()
        result = String(strByte, charset = Charset.forName("utf-8"))
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

/**
 * Returns (public, private) as Base64 of the X.509 and PKCS#8 encodings, the forms that encodeRSA
 * and decodeRSA parse.
 */
fun initRSAKeys(): Pair<String, String> {
    val keyPairGen = KeyPairGenerator.getInstance("RSA")
    keyPairGen.initialize(2048, SecureRandom())
    val keyPair = keyPairGen.generateKeyPair()
    return Pair(
        Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP),
        Base64.encodeToString(keyPair.private.encoded, Base64.NO_WRAP)
    )
}

/**
 * Rounds the bit length up to whole bytes, e.g. 2048 bits gives 256. A key that is not an RSAKey
 * throws ClassCastException at the cast.
 */
private fun Key.rsaModulusBytes(): Int =
    ((this as RSAKey).modulus.bitLength() + 7) / 8

// size is the cipher's key/IV length: 16 for AES, 8 for DES
private fun String.toKeyBytes(size: Int = 16) =
    if (length >= size) substring(0, size).toByteArray() else (toByteArray().run {
        toMutableList().also {
            // Here length resolves to the receiver String's length, because ByteArray has no
            // length. So "abc" with size 16 gains 13 zero bytes, giving 16.
            for (i in 0 until size - length) it.add(0.toByte())
        }
    }).toByteArray()

/**
 *
 * AES/DES加密
 * 使用此方法需要注意秘钥数据问题,长度不足16(DES为8)则会补0,大于16(DES为8)会截取前16(8)位数
 *
 * @param type DES/AES Type
 * @param c2EsType 加密模式
 * @param content 要加/解密的内容
 * @param key 秘钥
 * @param iv 偏移量,为空时使用秘钥
 * @param cipherMode 加/解密方式
 */
fun encryptES(
    type: TYPE,
    c2EsType: C2ESType, content: ByteArray, key: String, iv: String?, cipherMode: Int
): ByteArray? {
    // When no IV is given, the key text also serves as the IV.
    val ivKey = iv ?: key

    // DES uses 8-byte keys and blocks; AES gets 16, which selects AES-128.
    val size = if (type == TYPE.DES) 8 else 16
    val secretKey = SecretKeySpec(key.toKeyBytes(size), type.v)
    val secretIV = IvParameterSpec(ivKey.toKeyBytes(size))

    val cipher = Cipher.getInstance("${type.v}/${c2EsType.v}/PKCS7Padding")
    // ECB takes no IV, so only the other modes receive the IvParameterSpec.
    if (c2EsType == C2ESType.ECB) {
        cipher.init(cipherMode, secretKey)
    } else {
        cipher.init(cipherMode, secretKey, secretIV)
    }

    return cipher.doFinal(content)
}

/**
 * Encrypts the UTF-8 bytes, then Base64-encodes the result without line wrapping.
 */
fun String.encryptAES(key: String, iv: String? = null, c2EsType: C2ESType = C2ESType.CBC) =
    Base64.encodeToString(
        encryptES(
            TYPE.AES, c2EsType, toByteArray(Charset.forName("UTF-8")),
            key, iv, Cipher.ENCRYPT_MODE
        ), Base64.NO_WRAP
    )

fun String.encryptDES(key: String, iv: String? = null, c2EsType: C2ESType = C2ESType.CBC) =
    Base64.encodeToString(
        encryptES(
            TYPE.DES, c2EsType, toByteArray(Charset.forName("UTF-8")),
            key, iv, Cipher.ENCRYPT_MODE
        ), Base64.NO_WRAP
    )


/**
 * Reverses encryptAES: the Base64 input is decoded, decrypted, and read back as UTF-8 text.
 */
fun String.decryptAES(key: String, iv: String? = null, c2EsType: C2ESType = C2ESType.CBC) =
    encryptES(
        TYPE.AES, c2EsType, Base64.decode(toByteArray(), Base64.DEFAULT),
        key, iv, Cipher.DECRYPT_MODE
    )?.let {
        String(it, charset = Charset.forName("UTF-8"))
    }

fun String.decryptDES(key: String, iv: String? = null, c2EsType: C2ESType = C2ESType.CBC) =
    encryptES(
        TYPE.DES, c2EsType, Base64.decode(toByteArray(), Base64.DEFAULT),
        key, iv, Cipher.DECRYPT_MODE
    )?.let {
        String(it, charset = Charset.forName("UTF-8"))
    }

/**
 * publicKey is passed as the symmetric key and privateKey as the optional IV. A null result on
 * decryption becomes the empty string.
 */
fun encryptESType(
    str: String, publicKey: String, privateKey: String?, type: EncryptType, c2ESType: C2ESType, t: TYPE
): String {
    return when (type) {
        EncryptType.ENCODE -> when (t) {
            TYPE.AES -> str.encryptAES(publicKey, privateKey, c2ESType)
            TYPE.DES -> str.encryptDES(publicKey, privateKey, c2ESType)
        }
        EncryptType.DECODE -> when (t) {
            TYPE.AES -> str.decryptAES(publicKey, privateKey, c2ESType)
            TYPE.DES -> str.decryptDES(publicKey, privateKey, c2ESType)
        } ?: ""
    }
}

/**
 * Only the key for the chosen direction is dereferenced with !!, so the other key may be null. A
 * null in the used key throws NullPointerException.
 */
fun encryptRSAType(str: String, publicKey: String?, privateKey: String?, type: EncryptType) =
    when (type) {
        EncryptType.ENCODE -> str.encodeRSA(publicKey!!)
        EncryptType.DECODE -> str.decodeRSA(privateKey!!)
    }
