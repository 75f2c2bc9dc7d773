/*
 * Runs a block on the main thread when the Fragment receiver is non-null, either inline or by
 * posting it.
 */
package com.c2.mobile.core.executor

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

object C2Executor {

    @JvmStatic
    fun Fragment?.runOnUiThread(delayTime: Long = 0, block: () -> Unit): Boolean {
        return if (this == null) {
            false
        } else {
            if (Looper.myLooper() == Looper.getMainLooper() && delayTime == 0L) {
                block()
                true
            } else {
                // Returns postDelayed's own result, which is false if the main looper could not
                // queue the block.
                Handler(Looper.getMainLooper()).postDelayed(block, delayTime)
            }
        }
    }
}
