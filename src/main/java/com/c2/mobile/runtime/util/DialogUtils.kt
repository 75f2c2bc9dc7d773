/*
 * Builds, shows and returns two styled dialogs: a confirm dialog with an optional subtitle, an
 * optional extra view and two buttons, and a non-cancelable alert with one button. Both inflate a
 * layout and set it as the window content. Each places a rounded background drawable on that
 * layout over a transparent window. Each sets the window width to the screen width minus twice the
 * px value of 48 from C2DeviceUtils.dip2px. Button clicks are passed, together with the dialog, to
 * listener objects from the k2 package.
 */
package com.c2.mobile.runtime.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.c2.mobile.core.util.C2DeviceUtils
import com.c2.mobile.runtime.R
import k2.AnimEndListener
import k2.CancelClickListener
import k2.ConformClickListener

object DialogUtils {

    /**
     * 通用确认对话框
     * @param context Context
     * @param title 标题
     * @param subTitle 副标题
     * @param v 外部特殊填充View
     * @param conformButtonText 确认按钮文本
     * @param cancelButtonText 取消按钮文本
     * @param conformButtonTextColor 确认按钮字体颜色
     * @param positiveButtonClickListener 确认按钮的点击事件
     * @param negativeButtonClickListener 取消按钮的点击事件
     */
    @JvmStatic
    fun showConformDialog(context: Context, title:String, subTitle:String?, v:View?=null,
                          conformButtonText:String?="确定", cancelButtonText:String?="取消",
                          @ColorInt conformButtonTextColor:Int?=Color.RED,
                          positiveButtonClickListener:(dialog:Dialog)->Unit,
                          negativeButtonClickListener:((dialog:Dialog)->Unit)?=null):
            Dialog {
        // The dialog keeps this gap on both sides: if dip2px returned 144 on a 1080px-wide screen,
        // the window would be 1080 - 2*144 = 792px wide.
        val spaceWidth =
                C2DeviceUtils.dip2px(context, 48f)
        val inflate = LayoutInflater.from(context).inflate(
                R.layout.dialog_conform,
                null
        )
        val mDialog = Dialog(context)
        mDialog.window?.setContentView(inflate)
        inflate.background = ContextCompat.getDrawable(context, R.drawable.shape_dialog_background)
        // The window's own background is made transparent, so only the drawable set on the
        // inflated layout shows around the content.
        mDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        mDialog.window?.attributes = mDialog.window?.attributes?.apply {
            width = C2DeviceUtils.getScreenWidth(context) - spaceWidth *2 }
        //标题
        val mTitle = inflate.findViewById<TextView>(R.id.mDialogTitle)!!
        mTitle.text = title
        //副标题
        if(subTitle == null){
            inflate.findViewById<TextView>(R.id.mDialogSubTitle)!!.visibility = View.GONE
            mTitle.setPadding(0, 0, 0, 0)
        }else{
            inflate.findViewById<TextView>(R.id.mDialogSubTitle)!!.text = subTitle
        }
        //自定义View
        if(v != null){
            // The extra view is appended to mSubTitleLayout and fills it, so it appears below any
            // subtitle text already there.
            inflate.findViewById<LinearLayout>(R.id.mSubTitleLayout)!!.addView(v, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }

        val conformButton = inflate.findViewById<TextView>(R.id.btn_conform)!!
        val cancelButton = inflate.findViewById<TextView>(R.id.btn_cancel)!!
        // The label defaults are only defaults; a caller passing null explicitly gets a button
        // with no text.
        conformButton.text = conformButtonText
        cancelButton.text = cancelButtonText
        //确认按钮字体颜色
        conformButtonTextColor?.apply {
            conformButton.setTextColor(conformButtonTextColor)
        }

        conformButton.setOnClickListener(AnimEndListener(positiveButtonClickListener, mDialog))
        // The negative listener may be null; it is still wrapped and attached, so the cancel
        // button always has a click handler.
        cancelButton.setOnClickListener(CancelClickListener(negativeButtonClickListener, mDialog))

        // The dialog is already showing when returned, so callers use the returned Dialog only to
        // dismiss or inspect it.
        mDialog.show()
        return mDialog
    }

    @JvmStatic
    fun showOfflineDialog(context: Context, title: String,positiveButtonClickListener:(dialog:Dialog)->Unit):Dialog{
        val spaceWidth =  C2DeviceUtils.dip2px(context, 48f)
        val inflate = LayoutInflater.from(context).inflate(
            R.layout.dialog_alarm,
            null,
            false
        )
        val mDialog = Dialog(context)
        // The alert is not cancelable, so the back key and outside taps do not close it; the
        // confirm button is the only way out here.
        mDialog.setCancelable(false)
        val mTitle = inflate.findViewById<TextView>(R.id.mDialogTitle)!!
        mTitle.visibility = View.VISIBLE
        mTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // Multi-line is enabled so long messages wrap instead of being cut to one line.
        mTitle.setSingleLine(false)
        mTitle.text = title

        val conformButton = inflate.findViewById<TextView>(R.id.btn_conform)!!
        conformButton.text = "确定"
        conformButton.setOnClickListener(ConformClickListener(positiveButtonClickListener, mDialog))

        // The content view is set after the views are configured, unlike showConformDialog, but
        // both orders happen before show().
        mDialog.window?.setContentView(inflate)
        inflate.background = ContextCompat.getDrawable(context, R.drawable.shape_dialog_background)
        mDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        mDialog.window?.attributes = mDialog.window?.attributes?.apply {
            width = C2DeviceUtils.getScreenWidth(context) - spaceWidth *2 }

        mDialog.show()
        return mDialog
    }
}
