/*
 * Binds the title-bar layout into an existing parent instead of owning a root of its own: inflate
 * adds the layout's views to the given parent and then binds that parent. bind resolves nine
 * children in a fixed order, including a RelativeLayout with id root_view, and throws a
 * NullPointerException naming the first missing id. getRoot returns the view passed to bind, which
 * after inflate is the parent. The rootView field holds the root_view child found by the lookup,
 * so the two are different objects.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class CustomWidgetTitleBarBinding implements ViewBinding {
  /**
   * The view bind was called with; after inflate this is the caller's parent ViewGroup.
   */
  @NonNull
  public final View root;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView rightText;

  /**
   * The child found by the root_view id, not the binding's root; that is the root field.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout toolbarCenterItem;

  @NonNull
  public final LinearLayout toolbarLeftItem;

  @NonNull
  public final LinearLayout toolbarRightItem;

  public CustomWidgetTitleBarBinding(@NonNull View root, @NonNull TextView centerText,
      @NonNull ImageView leftIcon, @NonNull TextView leftText, @NonNull ImageView rightIcon,
      @NonNull TextView rightText, @NonNull RelativeLayout rootView,
      @NonNull LinearLayout toolbarCenterItem, @NonNull LinearLayout toolbarLeftItem,
      @NonNull LinearLayout toolbarRightItem) {
    this.root = root;
    this.centerText = centerText;
    this.leftIcon = leftIcon;
    this.leftText = leftText;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
    this.rootView = rootView;
    this.toolbarCenterItem = toolbarCenterItem;
    this.toolbarLeftItem = toolbarLeftItem;
    this.toolbarRightItem = toolbarRightItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * There is no overload without a parent, so this layout is always inflated into one.
   */
  @NonNull
  public static CustomWidgetTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not enforced at runtime, so a null parent is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches the inflated views to parent at once, so they are already
    // under parent when bind searches it.
    inflater.inflate(R.layout.custom_widget_title_bar, parent);
    // Binding the parent and not the inflated view is why getRoot returns parent.
    return bind(parent);
  }

  @NonNull
  public static CustomWidgetTitleBarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.center_text;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The local is named rootView1 because the parameter already uses rootView; it becomes the
      // binding's rootView field.
      id = R.id.root_view;
      RelativeLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.toolbar_center_item;
      LinearLayout toolbarCenterItem = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCenterItem == null) {
        break missingId;
      }

      id = R.id.toolbar_left_item;
      LinearLayout toolbarLeftItem = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftItem == null) {
        break missingId;
      }

      id = R.id.toolbar_right_item;
      LinearLayout toolbarRightItem = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightItem == null) {
        break missingId;
      }

      // No cast is made: the root stays a plain View, so any parent works as long as all nine
      // children are found under it; a view with no children fails at center_text.
      return new CustomWidgetTitleBarBinding(rootView, centerText, leftIcon, leftText, rightIcon,
          rightText, rootView1, toolbarCenterItem, toolbarLeftItem, toolbarRightItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
