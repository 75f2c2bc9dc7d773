/*
 * Binds the views of R.layout.main_tab_preview_container: a RelativeLayout root with four
 * looked-up children, namely an image container, an image and two text views. inflate builds the
 * tree and hands it to bind, which checks each child before constructing the object, and getRoot
 * returns the root.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class MainTabPreviewContainerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relPreviewTab;

  @NonNull
  public final RelativeLayout tabImagePreviewContainer;

  @NonNull
  public final ImageView tabPreviewImage;

  @NonNull
  public final TextView tabPreviewText;

  @NonNull
  public final TextView tvPreviewUnread;

  /**
   * bind fills relPreviewTab and rootView from the same root view, so along that path the two
   * fields point to one object.
   */
  public MainTabPreviewContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relPreviewTab,
      @NonNull RelativeLayout tabImagePreviewContainer, @NonNull ImageView tabPreviewImage,
      @NonNull TextView tabPreviewText, @NonNull TextView tvPreviewUnread) {
    this.rootView = rootView;
    this.relPreviewTab = relPreviewTab;
    this.tabImagePreviewContainer = tabImagePreviewContainer;
    this.tabPreviewImage = tabPreviewImage;
    this.tabPreviewText = tabPreviewText;
    this.tvPreviewUnread = tvPreviewUnread;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabPreviewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. parent is still passed to the inflater so that
   * the root's layout params are shaped for it.
   */
  @NonNull
  public static MainTabPreviewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_tab_preview_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabPreviewContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root itself becomes relPreviewTab, so it is cast before any lookup; a root of another
      // type throws ClassCastException here, before any missing-view check runs.
      RelativeLayout relPreviewTab = (RelativeLayout) rootView;

      id = R.id.tab_image_preview_container;
      RelativeLayout tabImagePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabImagePreviewContainer == null) {
        break missingId;
      }

      id = R.id.tab_preview_image;
      ImageView tabPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (tabPreviewImage == null) {
        break missingId;
      }

      id = R.id.tab_preview_text;
      TextView tabPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (tabPreviewText == null) {
        break missingId;
      }

      id = R.id.tv_preview_unread;
      TextView tvPreviewUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewUnread == null) {
        break missingId;
      }

      return new MainTabPreviewContainerBinding((RelativeLayout) rootView, relPreviewTab,
          tabImagePreviewContainer, tabPreviewImage, tabPreviewText, tvPreviewUnread);
    }
    // id holds whichever of the four ids was set last before the break, e.g. tab_preview_text if
    // the container and the image were found but that text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
