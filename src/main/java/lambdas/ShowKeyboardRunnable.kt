package lambdas

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * C2SoftKeyboardKit.showSoftKeyboard's delayed step: focuses the view and shows the keyboard for it.
 */
class ShowKeyboardRunnable(private val activity: Activity, private val view: View, private val flag: Int) : Runnable {
    override fun run() {
        // Focus comes first because the input method shows the keyboard for the focused view.
        view.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // flag goes to showSoftInput unchanged.
        imm.showSoftInput(view, flag)
    }
}
