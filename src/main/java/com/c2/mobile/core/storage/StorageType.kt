/*
 * Selects which application directory storage is rooted in.
 */
package com.c2.mobile.core.storage

enum class StorageType {
    DATA_PATH,
    CACHE_PATH,
    PRIVATE_DATA_PATH,
    PRIVATE_CACHE_PATH
}
