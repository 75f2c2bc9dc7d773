/*
 * Draws repeated, tilted text on top of a RecyclerView's items. The builder collects the text,
 * colour, size and spacing, and the constructor clamps the spacing and sets up one shared paint. A
 * scroll listener feeds each vertical delta to setScrollY. onDrawOver then uses the summed offset
 * on every redraw, so the grid of labels shifts with the content.
 */
package com.c2.mobile.runtime.base.watermark;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Watermark over a RecyclerView (WaterMark.recyclerViewWaterMark): the text in columnNum columns,
 * one row every rowHeight pixels, moving with the list as it scrolls (setScrollY).
 */
public class WatermarkDecoration extends RecyclerView.ItemDecoration {

    public final String text;
    public final int columnNum;
    public final int rowHeight;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * How far the list has scrolled, summed from the onScrolled deltas.
     */
    public int scrollY;

    public WatermarkDecoration(Builder builder) {
        this.text = builder.text;
        // Clamped to at least 1, because onDrawOver divides by columnNum and takes scrollY modulo
        // rowHeight.
        this.columnNum = Math.max(1, builder.columnNum);
        this.rowHeight = Math.max(1, builder.rowHeight);
        paint.setColor(builder.textColor);
        paint.setTextSize(builder.textSize);
    }

    public void setScrollY(int dy) {
        scrollY += dy;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int columnWidth = parent.getWidth() / columnNum;
        // For example, rowHeight 240 and scrollY 500 give offset 20, so the rows start at y = 100.
        // A negative scrollY keeps its sign under Java's %.
        int offset = scrollY % rowHeight;
        // Rows continue a full rowHeight past the bottom edge, so a label cut off by that edge is
        // still drawn.
        for (int y = rowHeight / 2 - offset; y < parent.getHeight() + rowHeight; y += rowHeight) {
            for (int column = 0; column < columnNum; column++) {
                float x = column * columnWidth + columnWidth / 2f;
                // save and restore undo each rotation, so the rotations don't build up across
                // labels.
                c.save();
                c.rotate(-25, x, y);
                c.drawText(text, x - paint.measureText(text) / 2, y, paint);
                c.restore();
            }
        }
    }

    public static class Builder {
        public final String text;
        public int columnNum = 2;
        public int textColor = 0xaeaeaeae;
        public int rowHeight = 240;
        public int textSize = 38;

        public Builder(String text) {
            this.text = text == null ? "" : text;
        }

        public Builder setColumnNum(int columnNum) {
            this.columnNum = columnNum;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setRowHeight(int rowHeight) {
            this.rowHeight = rowHeight;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public WatermarkDecoration builder() {
            return new WatermarkDecoration(this);
        }
    }
}
