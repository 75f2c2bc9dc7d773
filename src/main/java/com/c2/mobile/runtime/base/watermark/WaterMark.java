/*
 * Puts a full-screen watermark over an activity's content in one of two ways, and can watermark a
 * RecyclerView through an item decoration. show builds a WatermarkDrawable from the singleton's
 * text, colour, size and rotation and sets it as the background of a new FrameLayout.
 * showMarkLayout inflates watermark_layout and fills its rotated text views, or only updates their
 * text when a tagged overlay already exists. Both overlays are tagged "watermark", which is how
 * remove and showMarkLayout find them, and the setters change state read by every later show call.
 */
package com.c2.mobile.runtime.base.watermark;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.R;

/**
 * desc   : 水印
 */
public class WaterMark {
    /**
     * Lazily created shared instance; the setters return it, so chained calls configure the same
     * object that show reads.
     */
    public static WaterMark instance;

    /**
     * Defaults copied into each new WatermarkDrawable by show; rotation is in degrees as passed to
     * Canvas.rotate, negative values turning counterclockwise.
     */
    public int textColor = 0xaeaeaeae;
    public String text = "";
    public float textSize = 38;
    public float rotation = -25;

    public static WaterMark getInstance() {
        if (instance == null) {
            synchronized (WaterMark.class) {
                instance = new WaterMark();
            }
        }
        return instance;
    }

    /**
     * 给recyclerview添加水印
     */
    public void recyclerViewWaterMark(RecyclerView recyclerView,
                                             String text,
                                             int textSize,
                                             int columnNum,
                                             int textColor,
                                             int rowHeight) {
        // Builds the decoration from the arguments alone; none of this singleton's text or style
        // fields are used here.
        WatermarkDecoration decoration = new WatermarkDecoration.Builder(text)
                .setColumnNum(columnNum)
                .setTextColor(textColor)
                .setRowHeight(rowHeight)
                .setTextSize(textSize)
                .builder();

        recyclerView.addItemDecoration(decoration);

        // 列表滚动监听，重新计算滑动距离
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Each scroll event passes only that event's vertical delta dy to the decoration,
                // not the list's total offset.
                decoration.setScrollY(dy);
            }
        });

    }

    public WaterMark setText(String text) {
        this.text = text;
        return instance;
    }

    public WaterMark setTextColor(int textColor) {
        this.textColor = textColor;
        return instance;
    }

    public WaterMark setTextSize(float textSize) {
        this.textSize = textSize;
        return instance;
    }

    public WaterMark setRotation(float rotation) {
        this.rotation = rotation;
        return instance;
    }

    /**
     * Draws whatever text was last given to setText.
     */
    public void show(Activity activity) {
        show(activity, this.text);
    }

    /**
     * Each call adds another overlay without looking for an existing one, so calling twice stacks
     * two tagged layers and remove takes off one per call.
     */
    public void show(Activity activity, String markText) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.text = markText;
        drawable.color = textColor;
        drawable.textSize = textSize;
        drawable.rotation = rotation;
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout container = new FrameLayout(activity);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setBackground(drawable);
        container.setTag("watermark");
        // Added as the last child of the content view, so it draws above the activity's own views.
        rootView.addView(container);
    }

    /**
     * 第二种添加水印的方案
     */
    public void showMarkLayout(Activity activity, String markText) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        //判断下rootview中有没有设置tag,如果已经设置了tag，可以考虑改变水印的内容，使用：findViewWithTag()
        FrameLayout container = (FrameLayout) rootView.findViewWithTag("watermark");
        if(container!=null){
            LinearLayout linearLayout = container.findViewById(R.id.linear_watermark);
            if(linearLayout!=null){
                for(int i=0;i<linearLayout.getChildCount();i++){
                    // Each row is expected to be a LinearLayout of RotateTextViews; a row that
                    // fails a cast is logged and its remaining views skipped, while the other rows
                    // still update.
                    try {
                        LinearLayout child = (LinearLayout) linearLayout.getChildAt(i);
                        for(int j=0;j<child.getChildCount();j++){
                            RotateTextView textView = (RotateTextView) (child.getChildAt(j));
                            textView.setText(markText,null);
                        }
                    }catch (Exception e){
                        C2Log.e("水印 showMarkLayout error: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }else {
            // Inflated without a parent, so match-parent layout params are set by hand before it
            // is added to the content view.
            View layout = LayoutInflater.from(activity).inflate(R.layout.watermark_layout, null);
            layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout linearLayout = layout.findViewById(R.id.linear_watermark);
            if(linearLayout!=null){
                for(int i=0;i<linearLayout.getChildCount();i++){
                    try {
                        LinearLayout child = (LinearLayout) linearLayout.getChildAt(i);
                        for(int j=0;j<child.getChildCount();j++){
                            RotateTextView textView = (RotateTextView) (child.getChildAt(j));
                            textView.setText(markText,null);
                        }
                    }catch (Exception e){
                        C2Log.e("水印 showMarkLayout error: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
            layout.setTag("watermark");
            rootView.addView(layout);
        }

    }

    /**
     * Removes only the first view found with the watermark tag and does nothing when there is
     * none.
     */
    public void remove(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout container = (FrameLayout) rootView.findViewWithTag("watermark");
        if (container != null) {
            rootView.removeView(container);
        }
    }

    /**
     * 自定义Drawable
     */
    public class WatermarkDrawable extends Drawable {
        public Paint paint;
        public String text;
        public int color;
        public float textSize;
        public float rotation;

        public WatermarkDrawable() {
            this.paint = new Paint();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Tiles the text across a rotated canvas. Rows are a tenth of the bounds' diagonal
            // apart, start one width left of the origin and run down to the full diagonal, so the
            // tiling still reaches the corners after rotation. For 1080x1920 bounds the diagonal
            // is 2202 and the spacing 220, giving rows at y = 220, 440 … 2200, ten rows.
            int width = getBounds().right;
            int height = getBounds().bottom;
            int length = (int) Math.sqrt(height * height + width * width);
            /*起始x坐标*/
            int beforeX = -width;
            /*上下间距*/
            int beforeY = length / 10;
            /*颜色*/
            paint.setColor(color);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            /*设置文本左下角的y坐标*/
            int y = beforeY;
            int row = 0;
            /*获取文字的宽度*/
            float measureText = paint.measureText(text);
            /*清空画布颜色*/
            canvas.drawColor(Color.TRANSPARENT);
            /*旋转画布*/
            canvas.rotate(rotation);
            /*文字宽度或行距为0时无法平铺*/
            if (measureText <= 0 || beforeY <= 0) {
                // A zero text width or zero row spacing would keep x or y from advancing, so
                // drawing stops here instead of looping forever.
                return;
            }
            // Odd rows start one text width further right and copies sit two widths apart, giving
            // a brick pattern; e.g. with text 100 wide and width 1080, even rows start at -1080
            // and odd rows at -980.
            do {
                /*设置间距，实现奇数行错开*/
                float x = beforeX + + row % 2 * measureText;
                while (x < width) {
                    /*在x,y位置上开始绘制*/
                    canvas.drawText(text, x, y, paint);
                    /*两个间距之间的宽度就是文字的宽度*/
                    x += 2 * measureText;
                }
                /*绘制下一行*/
                y += beforeY;
                row++;
            } while (y <= length);
            canvas.save();
            canvas.restore();
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            // Reported as translucent since only the text pixels are painted and the rest stays
            // see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
