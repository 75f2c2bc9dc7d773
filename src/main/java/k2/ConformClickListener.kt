package k2

import android.app.Dialog
import android.view.View

/**
 * DialogUtils.showOfflineDialog's confirm button: hands the dialog to the caller's listener.
 */
class ConformClickListener(private val listener: (Dialog) -> Unit, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing here dismisses the dialog; the caller's listener decides.
        listener(dialog)
    }
}
