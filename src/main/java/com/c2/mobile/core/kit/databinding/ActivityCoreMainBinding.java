/*
 * Holds typed references to the views of the activity_core_main layout, whose root is a drawer
 * layout. inflate builds the view tree from that layout and passes its root to bind. bind looks up
 * each required child by ID, stops at the first one that is absent, and throws a
 * NullPointerException naming that ID. When every view is found, bind hands them all to the
 * constructor, which only stores them, and callers then use the public final fields.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;
import com.c2.mobile.runtime.view.C2TabLayout;

public final class ActivityCoreMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind takes this and drawerLayout from
   * the same root view, so both fields hold one object.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final FrameLayout c2MainHostFragment;

  @NonNull
  public final View dividerView;

  /**
   * No child lookup backs this field: bind casts the root view itself, so it always equals
   * rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout drawerStart;

  @NonNull
  public final RecyclerView editRecyclerView;

  @NonNull
  public final LinearLayout linearPreview;

  @NonNull
  public final ConstraintLayout mainConstraint;

  @NonNull
  public final C2TabLayout mainTab;

  @NonNull
  public final RelativeLayout mainTabEdit;

  @NonNull
  public final RelativeLayout mainTabMore;

  @NonNull
  public final RecyclerView moreRecyclerView;

  @NonNull
  public final RecyclerView previewRecyclerview;

  @NonNull
  public final RelativeLayout relEdit;

  @NonNull
  public final RelativeLayout relEditDialog;

  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvEditNavTip;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTabNav;

  /**
   * Stores the views as given, with no checks. Going through bind ensures each argument was found
   * in the tree, so a direct caller must supply matching, non-null views itself.
   */
  public ActivityCoreMainBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout c2MainHostFragment, @NonNull View dividerView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout drawerStart,
      @NonNull RecyclerView editRecyclerView, @NonNull LinearLayout linearPreview,
      @NonNull ConstraintLayout mainConstraint, @NonNull C2TabLayout mainTab,
      @NonNull RelativeLayout mainTabEdit, @NonNull RelativeLayout mainTabMore,
      @NonNull RecyclerView moreRecyclerView, @NonNull RecyclerView previewRecyclerview,
      @NonNull RelativeLayout relEdit, @NonNull RelativeLayout relEditDialog,
      @NonNull View shadowView, @NonNull TextView tvCancel, @NonNull TextView tvEdit,
      @NonNull TextView tvEditNavTip, @NonNull TextView tvFinish, @NonNull TextView tvMore,
      @NonNull TextView tvTabNav) {
    this.rootView = rootView;
    this.c2MainHostFragment = c2MainHostFragment;
    this.dividerView = dividerView;
    this.drawerLayout = drawerLayout;
    this.drawerStart = drawerStart;
    this.editRecyclerView = editRecyclerView;
    this.linearPreview = linearPreview;
    this.mainConstraint = mainConstraint;
    this.mainTab = mainTab;
    this.mainTabEdit = mainTabEdit;
    this.mainTabMore = mainTabMore;
    this.moreRecyclerView = moreRecyclerView;
    this.previewRecyclerview = previewRecyclerview;
    this.relEdit = relEdit;
    this.relEditDialog = relEditDialog;
    this.shadowView = shadowView;
    this.tvCancel = tvCancel;
    this.tvEdit = tvEdit;
    this.tvEditNavTip = tvEditNavTip;
    this.tvFinish = tvFinish;
    this.tvMore = tvMore;
    this.tvTabNav = tvTabNav;
  }

  /**
   * Narrows the View return type of ViewBinding to DrawerLayout, so callers can use drawer methods
   * without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoreMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoreMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the parent's type for
    // the root. Attaching stays false here and is done by addView below, so bind always receives
    // the layout's own root and not the parent. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_core_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a DrawerLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityCoreMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed, for the message at the end.
    int id;
    // Each break leaves this block at once and skips the remaining lookups and the return. The
    // checks run in field order, so only the first absent view is reported, even if several are
    // missing.
    missingId: {
      id = R.id.c2_main_host_fragment;
      // The generic result is cast to the variable's type, so a view with this ID but of another
      // class fails with ClassCastException rather than returning null.
      FrameLayout c2MainHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (c2MainHostFragment == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The drawer layout is the root view, so it is cast here instead of being searched for among
      // the children.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawer_start;
      LinearLayout drawerStart = ViewBindings.findChildViewById(rootView, id);
      if (drawerStart == null) {
        break missingId;
      }

      id = R.id.edit_recyclerView;
      RecyclerView editRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (editRecyclerView == null) {
        break missingId;
      }

      id = R.id.linear_preview;
      LinearLayout linearPreview = ViewBindings.findChildViewById(rootView, id);
      if (linearPreview == null) {
        break missingId;
      }

      id = R.id.main_constraint;
      ConstraintLayout mainConstraint = ViewBindings.findChildViewById(rootView, id);
      if (mainConstraint == null) {
        break missingId;
      }

      id = R.id.main_tab;
      C2TabLayout mainTab = ViewBindings.findChildViewById(rootView, id);
      if (mainTab == null) {
        break missingId;
      }

      id = R.id.main_tab_edit;
      RelativeLayout mainTabEdit = ViewBindings.findChildViewById(rootView, id);
      if (mainTabEdit == null) {
        break missingId;
      }

      id = R.id.main_tab_more;
      RelativeLayout mainTabMore = ViewBindings.findChildViewById(rootView, id);
      if (mainTabMore == null) {
        break missingId;
      }

      id = R.id.more_recyclerView;
      RecyclerView moreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moreRecyclerView == null) {
        break missingId;
      }

      id = R.id.preview_recyclerview;
      RecyclerView previewRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (previewRecyclerview == null) {
        break missingId;
      }

      id = R.id.rel_edit;
      RelativeLayout relEdit = ViewBindings.findChildViewById(rootView, id);
      if (relEdit == null) {
        break missingId;
      }

      id = R.id.rel_edit_dialog;
      RelativeLayout relEditDialog = ViewBindings.findChildViewById(rootView, id);
      if (relEditDialog == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_edit_nav_tip;
      TextView tvEditNavTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEditNavTip == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_tab_nav;
      TextView tvTabNav = ViewBindings.findChildViewById(rootView, id);
      if (tvTabNav == null) {
        break missingId;
      }

      // Reached only when all twenty child lookups succeeded.
      return new ActivityCoreMainBinding((DrawerLayout) rootView, c2MainHostFragment, dividerView,
          drawerLayout, drawerStart, editRecyclerView, linearPreview, mainConstraint, mainTab,
          mainTabEdit, mainTabMore, moreRecyclerView, previewRecyclerview, relEdit, relEditDialog,
          shadowView, tvCancel, tvEdit, tvEditNavTip, tvFinish, tvMore, tvTabNav);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a name of the form
    // package:type/entry, so a missing tv_edit yields "Missing required view with ID:
    // <package>:id/tv_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
