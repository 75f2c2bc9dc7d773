/*
 * Binds the activity_webview layout to typed view fields. inflate builds the view tree and passes
 * its root to bind. bind finds the six required children by ID and wraps them, together with the
 * LinearLayout root, in one object that getRoot later hands back. bind never returns a partial
 * binding: the first missing view stops it with a NullPointerException that names that view's
 * resource.
 */
package com.c2.mobile.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.container.R;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.runtime.view.TitleBar;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivMicroLoading;

  @NonNull
  public final LinearLayout linearMicroLoading;

  @NonNull
  public final TitleBar mTitleBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvMicroLoading;

  @NonNull
  public final C2WebView webView;

  /**
   * Takes views that bind has already checked for null; the constructor does no lookups of its
   * own.
   */
  public ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMicroLoading,
      @NonNull LinearLayout linearMicroLoading, @NonNull TitleBar mTitleBar,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView tvMicroLoading,
      @NonNull C2WebView webView) {
    this.rootView = rootView;
    this.ivMicroLoading = ivMicroLoading;
    this.linearMicroLoading = linearMicroLoading;
    this.mTitleBar = mTitleBar;
    this.refreshLayout = refreshLayout;
    this.tvMicroLoading = tvMicroLoading;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is safe here only because attachToParent is false, so parent.addView is never
    // reached and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and then added by hand, so the layout root is what
    // gets returned, never the parent. If attachToParent is true while parent is null, the addView
    // call throws.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before each lookup, so a break leaves id holding the view that was
    // not found. The constructor runs only when all six lookups succeed, in the order shown.
    missingId: {
      id = R.id.iv_micro_loading;
      ImageView ivMicroLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivMicroLoading == null) {
        break missingId;
      }

      id = R.id.linear_micro_loading;
      LinearLayout linearMicroLoading = ViewBindings.findChildViewById(rootView, id);
      if (linearMicroLoading == null) {
        break missingId;
      }

      id = R.id.mTitleBar;
      TitleBar mTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (mTitleBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_micro_loading;
      TextView tvMicroLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvMicroLoading == null) {
        break missingId;
      }

      id = R.id.webView;
      C2WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWebviewBinding((LinearLayout) rootView, ivMicroLoading, linearMicroLoading,
          mTitleBar, refreshLayout, tvMicroLoading, webView);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
