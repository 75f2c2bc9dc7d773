/*
 * Turns each string into a small TextView with the color_f50004 text colour on the gzpt_tag_frame
 * background. It appends the views to a LinearLayout after any children it already has.
 */
package com.beltara.gzgzptuser.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;

import java.util.List;

public final class TagLayoutUtils {
    private TagLayoutUtils() {
    }

    /** Adds one small framed label per tag at the end of the layout. */
    public static void addTags(Context context, List<String> tags, LinearLayout layout) {
        // 6dp in pixels; at a density of 3 this is 18, giving 18 px side padding, 6 px vertical
        // padding and an 18 px right margin.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        for (String tag : tags) {
            TextView view = new TextView(context);
            view.setText(tag);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setTextColor(context.getResources().getColor(R.color.color_f50004));
            view.setBackgroundResource(R.drawable.gzpt_tag_frame);
            view.setPadding(gap, gap / 3, gap, gap / 3);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only a right margin is set, so the last tag carries trailing space too.
            params.setMargins(0, 0, gap, 0);
            layout.addView(view, params);
        }
    }
}
