package com.beltara.gzgzptuser.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;

/**
 * The title bar of a screen whose layout includes layout/gzpt_title_bar: a back button on the left,
 * the title, and an optional text button on the right.
 */
public class TitleBar {
    private final View left;
    private final TextView title;
    private final TextView right;

    public TitleBar(Activity activity) {
        // Looked up once, so this must run after setContentView. Otherwise the views are null and
        // every setter throws.
        left = activity.findViewById(R.id.title_bar_back);
        title = activity.findViewById(R.id.title_bar_title);
        right = activity.findViewById(R.id.title_bar_right);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    /** The same as setLeftClickListener. */
    public void setOnBackClickListener(View.OnClickListener listener) {
        setLeftClickListener(listener);
    }

    /** The same as setLeftClickListener. */
    public void setBackClickListener(View.OnClickListener listener) {
        setLeftClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftVisibility(int visibility) {
        left.setVisibility(visibility);
    }

    /** Shows the right button with this text. */
    public void setRightText(String text) {
        // The right button shows only once given text; nothing here hides it again.
        right.setText(text);
        right.setVisibility(View.VISIBLE);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
    }
}
