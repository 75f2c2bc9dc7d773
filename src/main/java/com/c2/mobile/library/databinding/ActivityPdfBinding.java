/*
 * Wraps an inflated activity_pdf tree so callers reach its views through typed fields instead of
 * repeated lookups. inflate builds the tree from the layout and passes its root to bind. bind
 * finds the five child views by id in a fixed order and hands them, with the root, to the private
 * constructor. A binding is only created when every view was found, so the public fields are never
 * null. getRoot returns the view to set as the screen's content.
 */
package com.c2.mobile.library.databinding;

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

import com.c2.mobile.library.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Binding for activity_pdf: the status-bar spacer, the tool bar (back, title, right action) and the PDF view.
 */
public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToolBack;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvToolTitle;

  private ActivityPdfBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivToolBack,
      @NonNull PDFView pdfView,
      @NonNull View statusView,
      @NonNull TextView tvRight,
      @NonNull TextView tvToolTitle) {
    this.rootView = rootView;
    this.ivToolBack = ivToolBack;
    this.pdfView = pdfView;
    this.statusView = statusView;
    this.tvRight = tvRight;
    this.tvToolTitle = tvToolTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with parent used only for layout params, and is added by
    // hand when attachToParent is true; in that case parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookups; its resource name goes into the exception.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, so id still holds
    // the id that failed.
    missingId: {
      id = R.id.ivToolBack;
      ImageView ivToolBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolBack == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvToolTitle;
      TextView tvToolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ActivityPdfBinding((LinearLayout) rootView, ivToolBack, pdfView, statusView, tvRight, tvToolTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
