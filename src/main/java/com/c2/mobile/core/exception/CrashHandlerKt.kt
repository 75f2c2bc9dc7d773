/*
 * Shared constants: the crash-log folder name and its storage base.
 */
package com.c2.mobile.core.exception

import com.c2.mobile.core.storage.StorageType

const val CRASH_FOLDER_NAME = "crash"
//crash日志保存的目录
val CRASH_SAVE_BASE_PATH = StorageType.DATA_PATH
