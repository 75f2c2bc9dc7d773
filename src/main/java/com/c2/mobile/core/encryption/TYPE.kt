/*
 * Names the symmetric algorithm; v is the name given to SecretKeySpec and Cipher.
 */
package com.c2.mobile.core.encryption

/**
 *
 * AES/DES
 * 对称加密算法
 */
enum class TYPE(val v: String) {
    AES("AES"),
    DES("DES")
}
