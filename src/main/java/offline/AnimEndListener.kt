package offline

import android.app.Dialog
import android.view.View
import com.c2.mobile.runtime.instance.C2OfflineDialogManager

/**
 * The offline dialog's confirm button: hands the manager's current dialog to the caller's listener.
 */
class AnimEndListener(private val listener: (Dialog) -> Unit, private val manager: C2OfflineDialogManager) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The dialog is read at click time; when the manager holds none the click does nothing.
        manager.dialog?.let { listener(it) }
    }
}
