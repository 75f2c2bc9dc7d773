/*
 * Binds the four child views of R.layout.outline_item under a RelativeLayout root: two text views
 * and two views typed only as View. inflate creates the tree and passes it to bind, whose lookups
 * must all succeed before the constructor runs; getRoot returns the root.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class OutlineItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View outlineCollapse;

  @NonNull
  public final TextView outlinePageindex;

  @NonNull
  public final View outlineSpace;

  @NonNull
  public final TextView outlineTitle;

  public OutlineItemBinding(@NonNull RelativeLayout rootView, @NonNull View outlineCollapse,
      @NonNull TextView outlinePageindex, @NonNull View outlineSpace,
      @NonNull TextView outlineTitle) {
    this.rootView = rootView;
    this.outlineCollapse = outlineCollapse;
    this.outlinePageindex = outlinePageindex;
    this.outlineSpace = outlineSpace;
    this.outlineTitle = outlineTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static OutlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.outline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * outline_collapse and outline_space are fetched as plain View, so a view of any kind under
   * those ids passes. A view of another type under a TextView id fails with ClassCastException.
   * Lookups run in the order collapse, pageindex, space, title, and the first null leaves the
   * block with that id.
   */
  @NonNull
  public static OutlineItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.outline_collapse;
      View outlineCollapse = ViewBindings.findChildViewById(rootView, id);
      if (outlineCollapse == null) {
        break missingId;
      }

      id = R.id.outline_pageindex;
      TextView outlinePageindex = ViewBindings.findChildViewById(rootView, id);
      if (outlinePageindex == null) {
        break missingId;
      }

      id = R.id.outline_space;
      View outlineSpace = ViewBindings.findChildViewById(rootView, id);
      if (outlineSpace == null) {
        break missingId;
      }

      id = R.id.outline_title;
      TextView outlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (outlineTitle == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and happens only after all four children were found.
      return new OutlineItemBinding((RelativeLayout) rootView, outlineCollapse, outlinePageindex,
          outlineSpace, outlineTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
