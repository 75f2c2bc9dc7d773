/*
 * Gives typed access to the main_tab_container layout. Its RelativeLayout root is exposed twice,
 * as root and as relTabContainer, next to the tab_image ImageView, the tab_image_container
 * RelativeLayout, and the tab_text and tv_unread TextViews. inflate creates the tree and bind
 * resolves the four child IDs in order, so an instance returned by bind always has both root
 * fields pointing at the same view. A missing child ends in a NullPointerException naming the
 * first absent ID.
 */
package com.c2.mobile.runtime.databinding;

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

import com.c2.mobile.runtime.R;

public final class MainTabContainerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout relTabContainer;

  @NonNull
  public final ImageView tabImage;

  @NonNull
  public final RelativeLayout tabImageContainer;

  @NonNull
  public final TextView tabText;

  @NonNull
  public final TextView tvUnread;

  public MainTabContainerBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout relTabContainer, @NonNull ImageView tabImage,
      @NonNull RelativeLayout tabImageContainer, @NonNull TextView tabText,
      @NonNull TextView tvUnread) {
    this.root = root;
    this.relTabContainer = relTabContainer;
    this.tabImage = tabImage;
    this.tabImageContainer = tabImageContainer;
    this.tabText = tabText;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainTabContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind receives the tab root itself and not the
    // parent; addView attaches it only when requested.
    View root = inflater.inflate(R.layout.main_tab_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabContainerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can read the ID that failed.
    int id;
    missingId: {
      // The root view itself is the tab container.
      RelativeLayout relTabContainer = (RelativeLayout) rootView;

      // relTabContainer needs no lookup, so tab_image is the first ID that can be reported
      // missing.
      id = R.id.tab_image;
      ImageView tabImage = ViewBindings.findChildViewById(rootView, id);
      if (tabImage == null) {
        break missingId;
      }

      id = R.id.tab_image_container;
      RelativeLayout tabImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabImageContainer == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      // rootView is cast again here, which gives root and relTabContainer the same object.
      return new MainTabContainerBinding((RelativeLayout) rootView, relTabContainer, tabImage,
          tabImageContainer, tabText, tvUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
