/*
 * Holds typed references to the views of one tab-editor row, so callers skip repeated lookups. The
 * inflate methods build the layout and pass its root to bind, which looks up each required child
 * by id and throws, naming the absent id, when one is missing. The root also serves as
 * editContainer, so getRoot() and editContainer return the same RelativeLayout.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

/**
 * Binding for item_edit_tab_layout: a row of the tab editor. The root is editContainer; it holds the section title (tvNav) and the tab row (linearTabEdit).
 */
public final class ItemEditTabLayoutBinding implements ViewBinding {
  /**
   * The same RelativeLayout object as editContainer; bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout editContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivTabTag;

  @NonNull
  public final LinearLayout linearTabEdit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNav;

  private ItemEditTabLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editContainer,
      @NonNull ImageView ivIcon,
      @NonNull ImageView ivTabTag,
      @NonNull LinearLayout linearTabEdit,
      @NonNull TextView tvName,
      @NonNull TextView tvNav) {
    this.rootView = rootView;
    this.editContainer = editContainer;
    this.ivIcon = ivIcon;
    this.ivTabTag = ivTabTag;
    this.linearTabEdit = linearTabEdit;
    this.tvName = tvName;
    this.tvNav = tvNav;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so the parent only supplies layout params;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_edit_tab_layout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditTabLayoutBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookups; its resource name goes into the exception.
    int id;
    // id is set before every lookup, so a break leaves it holding the view that failed. For
    // example, if iv_tab_tag is absent, id equals R.id.iv_tab_tag and the exception names that
    // resource.
    missingId: {
      // The root is the container itself; a layout whose root is not a RelativeLayout fails here
      // with ClassCastException.
      RelativeLayout editContainer = (RelativeLayout) rootView;

      id = R.id.iv_icon;
      // Searches the root's descendants for the id.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_tab_tag;
      ImageView ivTabTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTabTag == null) {
        break missingId;
      }

      id = R.id.linear_tab_edit;
      LinearLayout linearTabEdit = ViewBindings.findChildViewById(rootView, id);
      if (linearTabEdit == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nav;
      TextView tvNav = ViewBindings.findChildViewById(rootView, id);
      if (tvNav == null) {
        break missingId;
      }

      // Reached only when all five lookups found their views.
      return new ItemEditTabLayoutBinding((RelativeLayout) rootView, editContainer, ivIcon, ivTabTag, linearTabEdit, tvName, tvNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing child as a NullPointerException carrying the resource name, not the raw
    // integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
