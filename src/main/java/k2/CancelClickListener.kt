package k2

import android.app.Dialog
import android.view.View

/**
 * DialogUtils.showConformDialog's cancel button: hands the dialog to the caller's listener, or
 * dismisses it when the caller gave none.
 */
class CancelClickListener(private val listener: ((Dialog) -> Unit)?, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Without a listener cancel just closes the dialog; with one, closing is left to that
        // listener.
        if (listener == null) {
            dialog.dismiss()
        } else {
            listener.invoke(dialog)
        }
    }
}
