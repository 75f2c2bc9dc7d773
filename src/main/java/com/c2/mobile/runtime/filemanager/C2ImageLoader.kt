/*
 * Loads an image from a path through Glide and hands the result to a callback instead of a view:
 * the drawable on success, null on failure.
 */
package com.c2.mobile.runtime.filemanager

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

object C2ImageLoader {

    @JvmStatic
    fun ImageView.loadImage() {
    }

    @JvmStatic
    fun getIconDrawable(
        context: Context, path: String,
        drawableListener: (Drawable?) -> Unit
    ) {
        Glide.with(context).load(path).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                drawableListener.invoke(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // Callers get null rather than Glide's error drawable, so null is the only failure
                // signal.
                drawableListener.invoke(null)
            }
        })
    }
}
