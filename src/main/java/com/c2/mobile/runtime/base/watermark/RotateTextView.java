/*
 * Text view that draws its text rotated by a number of degrees about its own centre and measures
 * itself as a square, so rotated text has room in both directions. The angle comes from the degree
 * XML attribute or from setDegrees, and both that setter and setText redraw at once.
 */
package com.c2.mobile.runtime.base.watermark;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.c2.mobile.runtime.R;

/**
 * TextView 旋转
 */
public class RotateTextView extends AppCompatTextView {

    /**
     * Code-only constructor: degrees stays 0 and gravity is not centred, unlike the XML
     * constructor below.
     */
    public RotateTextView(Context context) {
        super(context, null);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        //在构造方法中指定默认的 textViewStyle
        super(context, attrs, android.R.attr.textViewStyle);
        this.setGravity(Gravity.CENTER);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);
        degrees = typedArray.getInteger(R.styleable.RotateTextView_degree, 0);
        typedArray.recycle();
    }

    public int degrees;//角度
    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        // The rotation pivots on the view centre after the shift by padding, e.g. a 200x200 view
        // with degrees -30 turns about (100,100).
        canvas.rotate(degrees, (float) getWidth() / 2, (float) getHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the measured width, so a view measured 300px wide is also 300px tall
        // whatever its text height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    /**
     * 设置旋转角度
     *
     * @param degrees 角度
     */
    public void setDegrees(int degrees) {
        this.degrees = degrees;
        invalidate();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        invalidate();
    }

}
