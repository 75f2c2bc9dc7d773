/*
 * A TextView whose typeface is always iconfont.ttf, loaded from the app assets in every
 * constructor.
 */
package com.c2.mobile.core.kit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class C2IconFontView extends TextView {

    public C2IconFontView(Context context) {
        super(context);
        applyIconFont(context);
    }

    public C2IconFontView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyIconFont(context);
    }

    public C2IconFontView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconFont(context);
    }

    /**
     * Typeface.createFromAsset throws if the asset cannot be found, so a missing iconfont.ttf
     * fails construction; each new view loads the file again.
     */
    public final void applyIconFont(Context context) {
        final Typeface font = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
        setTypeface(font);
    }

}
