/*
 * Binds the text_seal_dialog layout, a LinearLayout root with seven required children: two
 * RadioButtons, a RadioGroup, a nested LinearLayout and three EditTexts. inflate builds the view
 * tree from the layout resource and hands it to bind. bind resolves the children in a fixed order
 * and either returns a binding holding them or throws, naming the first one that is absent. The
 * fields are final and set once by the constructor, so a binding keeps the same views for its
 * whole life.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class TextSealDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton searchDoc;

  @NonNull
  public final RadioButton searchPage;

  @NonNull
  public final LinearLayout searchPageIndexLayout;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final EditText searchTextPageIndex;

  @NonNull
  public final EditText searchTextPwd;

  @NonNull
  public final RadioGroup searchTextRange;

  public TextSealDialogBinding(@NonNull LinearLayout rootView, @NonNull RadioButton searchDoc,
      @NonNull RadioButton searchPage, @NonNull LinearLayout searchPageIndexLayout,
      @NonNull EditText searchText, @NonNull EditText searchTextPageIndex,
      @NonNull EditText searchTextPwd, @NonNull RadioGroup searchTextRange) {
    this.rootView = rootView;
    this.searchDoc = searchDoc;
    this.searchPage = searchPage;
    this.searchPageIndexLayout = searchPageIndexLayout;
    this.searchText = searchText;
    this.searchTextPageIndex = searchTextPageIndex;
    this.searchTextPwd = searchTextPwd;
    this.searchTextRange = searchTextRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextSealDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout parameters for the root, so its layout
    // attributes take effect only once the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextSealDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching below rather than here sends both cases through the same bind call; with
    // attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.text_seal_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextSealDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and leaving id
    // holding the ID just tried. For example, if search_doc and search_page are found but
    // search_page_index_layout is not, the exception names search_page_index_layout, and later
    // views are never looked up.
    missingId: {
      id = R.id.search_doc;
      RadioButton searchDoc = ViewBindings.findChildViewById(rootView, id);
      if (searchDoc == null) {
        break missingId;
      }

      id = R.id.search_page;
      RadioButton searchPage = ViewBindings.findChildViewById(rootView, id);
      if (searchPage == null) {
        break missingId;
      }

      id = R.id.search_page_index_layout;
      LinearLayout searchPageIndexLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchPageIndexLayout == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.search_text_page_index;
      EditText searchTextPageIndex = ViewBindings.findChildViewById(rootView, id);
      if (searchTextPageIndex == null) {
        break missingId;
      }

      id = R.id.search_text_pwd;
      EditText searchTextPwd = ViewBindings.findChildViewById(rootView, id);
      if (searchTextPwd == null) {
        break missingId;
      }

      id = R.id.search_text_range;
      RadioGroup searchTextRange = ViewBindings.findChildViewById(rootView, id);
      if (searchTextRange == null) {
        break missingId;
      }

      return new TextSealDialogBinding((LinearLayout) rootView, searchDoc, searchPage,
          searchPageIndexLayout, searchText, searchTextPageIndex, searchTextPwd, searchTextRange);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message, for
    // example the entry search_text_pwd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
