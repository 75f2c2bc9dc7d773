/*
 * Keeps one non-cancelable alert dialog for the shared instance. The first showOfflineDialog call
 * inflates the layout, sets the title and the confirm button, narrows the window and shows it.
 * Later calls return that same dialog unchanged and ignore their title and listener. This lasts
 * until restore() clears the reference.
 */
package com.c2.mobile.runtime.instance

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.c2.mobile.core.util.C2DeviceUtils
import com.c2.mobile.runtime.R
import offline.AnimEndListener

class C2OfflineDialogManager {
    companion object {
        /**
         * SYNCHRONIZED lazy init means concurrent first accesses still build a single manager.
         */
        val instance: C2OfflineDialogManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            C2OfflineDialogManager()
        }
    }

    var dialog: Dialog? = null
    /**
     * Only drops the reference and does not dismiss the dialog, so the next show call builds and
     * shows a fresh one.
     */
    fun restore() {
        dialog = null
    }

    fun showOfflineDialog(
        context: Context, title: String,
        positiveButtonClickListener: ((dialog: Dialog) -> Unit)
    ): Dialog {
        if (this.dialog == null) {
            val offValue = C2DeviceUtils.dip2px(context, 48f)
            val layout =
                LayoutInflater.from(context).inflate(R.layout.dialog_alarm, null, false)
            this.dialog = Dialog(context)
            val mDialog = this.dialog!!
            // The back key cannot cancel it, so it stays up until code dismisses it.
            mDialog.setCancelable(false)
            layout.findViewById<TextView>(R.id.mDialogTitle)!!.apply {
                visibility = View.VISIBLE
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                isSingleLine = false
                text = title
            }

            // The confirm button's click goes through AnimEndListener, which receives both the
            // caller's listener and this manager.
            layout.findViewById<TextView>(R.id.btn_conform)!!.apply {
                text = "确定"
                setOnClickListener(
                    AnimEndListener(
                        positiveButtonClickListener,
                        this@C2OfflineDialogManager
                    )
                )
            }
            mDialog.window?.setContentView(layout)
            layout.background =
                ContextCompat.getDrawable(context, R.drawable.shape_dialog_background)
            // A transparent window background lets the layout's own drawable show instead of the
            // default dialog frame.
            mDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            mDialog.window?.setAttributes(
                mDialog.window?.attributes?.apply {
                    width = C2DeviceUtils.getScreenWidth(context) - offValue * 2
                }
            )
            mDialog.show()
        }
        return this.dialog!!
    }
}
