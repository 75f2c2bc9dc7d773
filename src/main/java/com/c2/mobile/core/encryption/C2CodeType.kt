/*
 * Selects the algorithm C2Encryption.transform applies; SM2, SM3 and SM4 yield empty strings.
 */
package com.c2.mobile.core.encryption

enum class C2CodeType {
    AES,
    DES,
    RSA,
    MD5,
    SM2,
    SM3,
    SM4,
    BASE64
}
