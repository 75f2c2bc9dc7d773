/*
 * Wraps the preview-video layout so callers get its RelativeLayout root, the error-message
 * TextView and the C2CustomVideoView as typed fields instead of looking them up by id. Both
 * inflate overloads lead into bind. bind finds each child by id and builds the instance only after
 * every lookup succeeds, so a returned binding never holds a null field.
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
import com.c2.mobile.core.kit.view.C2CustomVideoView;

public final class ActivityPreviewVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView errMsg;

  @NonNull
  public final C2CustomVideoView previewVideo;

  /**
   * Only stores the references and checks nothing, so callers who skip bind must pass views that
   * belong together.
   */
  public ActivityPreviewVideoBinding(@NonNull RelativeLayout rootView, @NonNull TextView errMsg,
      @NonNull C2CustomVideoView previewVideo) {
    this.root = rootView;
    this.errMsg = errMsg;
    this.previewVideo = previewVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-made layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so bind gets
    // the inflated root and not the parent. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewVideoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.err_msg;
      TextView errMsg = ViewBindings.findChildViewById(rootView, id);
      if (errMsg == null) {
        break missingId;
      }

      id = R.id.preview_video;
      C2CustomVideoView previewVideo = ViewBindings.findChildViewById(rootView, id);
      if (previewVideo == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityPreviewVideoBinding((RelativeLayout) rootView, errMsg, previewVideo);
    }
    // Reached only through a break, so id still holds the failed lookup; for example, it is
    // preview_video when err_msg was found but the video view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
