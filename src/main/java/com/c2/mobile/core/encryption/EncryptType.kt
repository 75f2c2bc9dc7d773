/*
 * Selects direction for the dispatch helpers: ENCODE encrypts, DECODE reverses it.
 */
package com.c2.mobile.core.encryption

/**
 *
 * 加密或解密
 */
enum class EncryptType {
    ENCODE,
    DECODE
}
