/*
 * Binds R.layout.seach_controls: a RelativeLayout root with a SearchView and three ImageButtons
 * under the search_controls_ ids. inflate builds the tree and hands it to bind, which checks each
 * of the four children before constructing the object; getRoot returns the root.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class SeachControlsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton searchControlsClose;

  @NonNull
  public final SearchView searchControlsEdit;

  @NonNull
  public final ImageButton searchControlsNext;

  @NonNull
  public final ImageButton searchControlsPrev;

  /**
   * Stores the views unchecked; the lookups in bind are what guarantee that none is missing.
   */
  public SeachControlsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton searchControlsClose, @NonNull SearchView searchControlsEdit,
      @NonNull ImageButton searchControlsNext, @NonNull ImageButton searchControlsPrev) {
    this.rootView = rootView;
    this.searchControlsClose = searchControlsClose;
    this.searchControlsEdit = searchControlsEdit;
    this.searchControlsNext = searchControlsNext;
    this.searchControlsPrev = searchControlsPrev;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeachControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true. It is passed to the inflater even without
   * attaching, so that the root's layout params fit it.
   */
  @NonNull
  public static SeachControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seach_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go close, edit, next, prev, each setting id first, so a null result leaves id naming
   * the missing view. With close and edit present but next absent, the error names
   * search_controls_next and prev is never checked.
   */
  @NonNull
  public static SeachControlsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.search_controls_close;
      ImageButton searchControlsClose = ViewBindings.findChildViewById(rootView, id);
      if (searchControlsClose == null) {
        break missingId;
      }

      id = R.id.search_controls_edit;
      SearchView searchControlsEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchControlsEdit == null) {
        break missingId;
      }

      id = R.id.search_controls_next;
      ImageButton searchControlsNext = ViewBindings.findChildViewById(rootView, id);
      if (searchControlsNext == null) {
        break missingId;
      }

      id = R.id.search_controls_prev;
      ImageButton searchControlsPrev = ViewBindings.findChildViewById(rootView, id);
      if (searchControlsPrev == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and runs only once all four children were found.
      return new SeachControlsBinding((RelativeLayout) rootView, searchControlsClose,
          searchControlsEdit, searchControlsNext, searchControlsPrev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
