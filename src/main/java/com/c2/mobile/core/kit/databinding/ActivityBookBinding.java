/*
 * View binding for the activity_book layout: a linear layout root with a book frame, two toolbar
 * rows and a horizontal scroll strip. bind looks up the four children by id in declaration order.
 * It stops at the first one missing and throws a NullPointerException that names it. inflate
 * builds the layout detached, optionally adds it to the parent, then binds it.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class ActivityBookBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout bookFrame;

    @NonNull
    public final LinearLayout deptuyToolbar;

    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final HorizontalScrollView toptitleItemLayout;

    public ActivityBookBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bookFrame,
            @NonNull LinearLayout deptuyToolbar, @NonNull LinearLayout toolbar,
            @NonNull HorizontalScrollView toptitleItemLayout) {
        this.rootView = rootView;
        this.bookFrame = bookFrame;
        this.deptuyToolbar = deptuyToolbar;
        this.toolbar = toolbar;
        this.toptitleItemLayout = toptitleItemLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBookBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it still holds the first missing child.
        // For example, a layout lacking both toolbar and toptitle_item_layout reports only
        // toolbar.
        missingId:
        {
            id = R.id.book_frame;
            FrameLayout bookFrame = ViewBindings.findChildViewById(rootView, id);
            if (bookFrame == null) {
                break missingId;
            }

            id = R.id.deptuy_toolbar;
            LinearLayout deptuyToolbar = ViewBindings.findChildViewById(rootView, id);
            if (deptuyToolbar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toptitle_item_layout;
            HorizontalScrollView toptitleItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (toptitleItemLayout == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityBookBinding((LinearLayout) rootView, bookFrame, deptuyToolbar, toolbar, toptitleItemLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityBookBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent gives the root no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_book, parent, false);
        // Inflation never attaches, so the returned root is the layout's own root, which bind
        // needs. A null parent with attachToParent true fails here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
