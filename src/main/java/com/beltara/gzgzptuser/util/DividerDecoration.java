/*
 * Draws a filled strip of the given pixel height and colour below each RecyclerView row except the
 * adapter's last. It reserves the same height as a bottom offset so the strip never covers a row.
 * hasLine makes the decision for both getItemOffsets and onDraw, so reserved space and drawing
 * agree.
 */
package com.beltara.gzgzptuser.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A line of the given height (px) and colour under every row but the last. */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    public DividerDecoration(Context context, int height, int color) {
        this.height = height;
        paint.setColor(color);
    }

    private boolean hasLine(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // Rows being removed report NO_POSITION and get no line; with 5 items, positions 0 to 3
        // qualify. The adapter must be set.
        return position != RecyclerView.NO_POSITION && position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLine(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(child, parent)) {
                // Spans the padded width, from the child's bottom down by height, which is exactly
                // the gap getItemOffsets reserved.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + height, paint);
            }
        }
    }
}
