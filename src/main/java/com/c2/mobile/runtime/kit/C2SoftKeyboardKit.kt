/*
 * Extension helpers hide or show the soft keyboard for an Activity or Fragment, and null receivers
 * do nothing. Hiding uses the window token of the currently focused view. Showing is handed to
 * ShowKeyboardRunnable and posted 100 ms later on the main looper.
 */
package com.c2.mobile.runtime.kit

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import lambdas.ShowKeyboardRunnable

object C2SoftKeyboardKit {
    /**
     * 关闭软键盘
     * @receiver 涉及到的Activity
     */
    @JvmStatic
    fun Activity?.closeSoftKeyboard() {
        this?.let {
            try {
                val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // With no focused view the token is null. HIDE_NOT_ALWAYS does not close a
                // keyboard that was forced open.
                imm.hideSoftInputFromWindow(
                    it.currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    @JvmStatic
    fun Activity?.showSoftKeyboard(v: View) {
        this?.let {
            // Posting to the main looper runs the show request on the UI thread whatever thread
            // calls this.
            Handler(Looper.getMainLooper()).postDelayed(
                ShowKeyboardRunnable(
                    it, v,
                    1
                ), 100L
            )
        }

    }


    /**
     * 关闭软键盘
     * @receiver 涉及到的Fragment
     */
    @JvmStatic
    fun Fragment?.closeSoftKeyboard() {
        this?.let {
            try {
                // requireActivity throws when the fragment is not attached; the catch prints that
                // and skips hiding.
                val imm =
                    it.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    it.requireActivity().currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
