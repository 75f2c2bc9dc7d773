/*
 * Holds typed references to the views of one tab in the "more" list. inflate builds the layout and
 * hands its root to bind, which looks up the icon and the name by id and throws, naming the id, on
 * the first that is missing. The root doubles as moreTabContainer.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

/**
 * Binding for item_more_tab_layout: a tab of the "more" panel. The root is moreTabContainer.
 */
public final class ItemMoreTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout moreTabContainer;

  @NonNull
  public final TextView tvName;

  private ItemMoreTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon,
      @NonNull LinearLayout moreTabContainer,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.moreTabContainer = moreTabContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added by hand; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_more_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreTabLayoutBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookups; its resource name goes into the exception.
    int id;
    missingId: {
      // The root is the container, so a non-LinearLayout root fails here with ClassCastException.
      LinearLayout moreTabContainer = (LinearLayout) rootView;

      // Each id is assigned before its lookup, so if tv_name is absent, id holds R.id.tv_name when
      // the block is left.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when both child views were found.
      return new ItemMoreTabLayoutBinding((LinearLayout) rootView, ivIcon, moreTabContainer, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
