/*
 * Creates an IStorageManager rooted at basePath inside the chosen storage directory.
 */
package com.c2.mobile.core.storage

object C2StorageManager {

    @JvmStatic
    fun getStorageManager(
        basePath: String, storage: StorageType
    ): IStorageManager = StorageManagerImpl(basePath, storage)
}
