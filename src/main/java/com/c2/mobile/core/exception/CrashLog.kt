package com.c2.mobile.core.exception

import com.c2.mobile.core.storage.C2StorageManager
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date

/**
 * Saves one crash as crash/<id>/<time>.env (the device-info JSON, whose id is the crash id) and
 * crash/<id>/<time>.log (the stack trace) in the crash storage, where
 * IApplicationImpl.getLastCrash reads them back and deleteCrash removes them by id. A failure to
 * write is swallowed, so the crash itself is still handled.
 */
internal fun saveCrashLog(id: String, handler: CrashHandler, ex: Throwable) {
    try {
        // Without a context nothing is written.
        val context = handler.context ?: return
        val storage = C2StorageManager.getStorageManager(CRASH_FOLDER_NAME, CRASH_SAVE_BASE_PATH)
        // Both files share one time-based name, so each .env pairs with its .log inside the crash
        // id's folder.
        val name = handler.date.format(Date())
        val trace = StringWriter().also { ex.printStackTrace(PrintWriter(it)) }.toString()
        storage.addFile("$name.env", id, handler.collectDeviceInfo(context, id))
        storage.addFile("$name.log", id, trace)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
