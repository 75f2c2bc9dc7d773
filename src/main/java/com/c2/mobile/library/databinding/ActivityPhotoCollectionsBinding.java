/*
 * Wraps an inflated activity_photo_collections tree and gives typed access to its ten child views.
 * inflate creates the tree and passes its root to bind. bind looks up each child by resource id in
 * alphabetical id order and only builds the binding through the private constructor when all ten
 * were found. Snake-case ids map to camel-case fields; for example, R.id.btn_cancel becomes
 * btnCancel and R.id.ll_choose_capture becomes llChooseCapture. The views are fixed once bound,
 * and the binding keeps no other state.
 */
package com.c2.mobile.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.library.R;

/**
 * Binding for activity_photo_collections: the photo, the check result and the two button rows (choose, confirm).
 */
public final class ActivityPhotoCollectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final Button goAlbum;

  @NonNull
  public final Button goCamera;

  @NonNull
  public final ImageView ivResultDesc;

  @NonNull
  public final LinearLayout llChooseCapture;

  @NonNull
  public final LinearLayout llUpload;

  @NonNull
  public final ImageView resultImg;

  @NonNull
  public final TextView tvPhotoDesc;

  @NonNull
  public final TextView tvResultDesc;

  private ActivityPhotoCollectionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel,
      @NonNull Button btnUpload,
      @NonNull Button goAlbum,
      @NonNull Button goCamera,
      @NonNull ImageView ivResultDesc,
      @NonNull LinearLayout llChooseCapture,
      @NonNull LinearLayout llUpload,
      @NonNull ImageView resultImg,
      @NonNull TextView tvPhotoDesc,
      @NonNull TextView tvResultDesc) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpload = btnUpload;
    this.goAlbum = goAlbum;
    this.goCamera = goCamera;
    this.ivResultDesc = ivResultDesc;
    this.llChooseCapture = llChooseCapture;
    this.llUpload = llUpload;
    this.resultImg = resultImg;
    this.tvPhotoDesc = tvPhotoDesc;
    this.tvResultDesc = tvResultDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so its root takes layout params from parent, then added by
    // hand only when attachToParent is true; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_photo_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoCollectionsBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookups; its resource name goes into the exception.
    int id;
    // The ten lookups run in order, and the first null jumps past the constructor call to the
    // throw below. For example, a missing goAlbum leaves id = R.id.goAlbum, and goCamera is never
    // searched.
    missingId: {
      // findChildViewById searches the root's descendants, so these views can sit inside the
      // nested rows, not only directly under the root.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.goAlbum;
      Button goAlbum = ViewBindings.findChildViewById(rootView, id);
      if (goAlbum == null) {
        break missingId;
      }

      id = R.id.goCamera;
      Button goCamera = ViewBindings.findChildViewById(rootView, id);
      if (goCamera == null) {
        break missingId;
      }

      id = R.id.iv_result_desc;
      ImageView ivResultDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivResultDesc == null) {
        break missingId;
      }

      id = R.id.ll_choose_capture;
      LinearLayout llChooseCapture = ViewBindings.findChildViewById(rootView, id);
      if (llChooseCapture == null) {
        break missingId;
      }

      id = R.id.ll_upload;
      LinearLayout llUpload = ViewBindings.findChildViewById(rootView, id);
      if (llUpload == null) {
        break missingId;
      }

      id = R.id.result_img;
      ImageView resultImg = ViewBindings.findChildViewById(rootView, id);
      if (resultImg == null) {
        break missingId;
      }

      id = R.id.tv_photo_desc;
      TextView tvPhotoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoDesc == null) {
        break missingId;
      }

      id = R.id.tv_result_desc;
      TextView tvResultDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDesc == null) {
        break missingId;
      }

      // All ten views were found; the root is cast to LinearLayout, which throws
      // ClassCastException if the layout root is some other type.
      return new ActivityPhotoCollectionsBinding((LinearLayout) rootView, btnCancel, btnUpload, goAlbum, goCamera, ivResultDesc, llChooseCapture, llUpload, resultImg, tvPhotoDesc, tvResultDesc);
    }
    // Reached only through a break; the message names the missing view by its resource name, so a
    // layout that lost an id shows which one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
