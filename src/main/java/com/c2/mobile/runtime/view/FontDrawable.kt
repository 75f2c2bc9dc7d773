/*
 * Draws one string centered inside its bounds, so text can be used where an image drawable is
 * expected; TitleBar uses it for its close and text-style back buttons. The paint is configured
 * once in init. setBounds(0, 0, width, height) there triggers onBoundsChange when the size is
 * nonzero, and that stores the rectangle draw() needs, because draw() paints nothing until bounds
 * is set.
 */
package com.c2.mobile.runtime.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.c2.mobile.runtime.R

class FontDrawable(val context: Context,
                   private val mBackText: String,
                   val textSize: Float?,
                   val color: Int,
                   val width: Int,
                   val height: Int) : Drawable() {
    private val paint: Paint
    private var bounds: Rect? = null
    private var defaultTextSize: Float = 0.toFloat()

    init {
        paint = Paint()
        defaultTextSize = context.resources.getDimensionPixelSize(R.dimen.text_size_larger).toFloat()
        paint.isAntiAlias = true
        paint.color = color
        // A null textSize falls back to the text_size_larger dimension in px.
        paint.textSize = textSize?:defaultTextSize
        paint.textAlign = Paint.Align.CENTER
        setBounds(0, 0, width, height)
    }
    override fun draw(canvas: Canvas) {
        if (bounds != null) {
            val top = bounds!!.bottom - bounds!!.top
            // The baseline is the vertical center plus half of |ascent + descent|, with the
            // half-height from integer division: for bounds 0..56, ascent -30 and descent 8 it is
            // 0 + 28 + 22/2 = 39.
            canvas.drawText(mBackText, bounds!!.exactCenterX(), (bounds!!.top + top / 2 + Math.abs(paint.ascent() + paint.descent()) / 2), paint)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        this.bounds = bounds
        if (this.bounds != null) {
            val f = (bounds!!.right - bounds.left) / 5

        }
    }


    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

}
