/*
 * Binds the input_pwd layout, a RelativeLayout root holding a CheckBox at is_show_pwd and an
 * EditText at password_edit, kept as final fields. inflate inflates the layout and passes its root
 * to bind. bind looks up the check box first, then the edit field, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class InputPwdBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox isShowPwd;

  @NonNull
  public final EditText passwordEdit;

  public InputPwdBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox isShowPwd,
      @NonNull EditText passwordEdit) {
    this.rootView = rootView;
    this.isShowPwd = isShowPwd;
    this.passwordEdit = passwordEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so bind gets the RelativeLayout root rather than the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.input_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.is_show_pwd;
      CheckBox isShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (isShowPwd == null) {
        break missingId;
      }

      id = R.id.password_edit;
      EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, unlike the LinearLayout and ConstraintLayout roots of
      // the other bindings here, so this layout's top element must be a RelativeLayout.
      return new InputPwdBinding((RelativeLayout) rootView, isShowPwd, passwordEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
