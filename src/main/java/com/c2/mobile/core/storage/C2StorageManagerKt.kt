/*
 * Maps each StorageType to an application directory through the application context. The two
 * external directories can be null when external storage is unavailable, while filesDir and
 * cacheDir are internal.
 */
@file:JvmName("C2StorageManagerKt")

package com.c2.mobile.core.storage

import com.c2.mobile.core.application.C2ApplicationWrapper
import java.io.File

fun storageTypeExplain(storage: StorageType): File? = when (storage) {
    StorageType.DATA_PATH -> C2ApplicationWrapper.context.getExternalFilesDir(null)
    StorageType.CACHE_PATH -> C2ApplicationWrapper.context.externalCacheDir
    StorageType.PRIVATE_DATA_PATH -> C2ApplicationWrapper.context.filesDir
    StorageType.PRIVATE_CACHE_PATH -> C2ApplicationWrapper.context.cacheDir
}
