/*
 * Block cipher modes the caller picks; value and v give the same string.
 */
package com.c2.mobile.core.encryption

enum class C2ESType(@JvmField val value:String) {
    ECB("ECB"),
    CBC("CBC"),
    CTR("CTR");
    val v: String get() = value
}
