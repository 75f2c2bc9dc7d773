/*
 * Connects RegisterActivity's annotated fields to views under a given layout root and routes
 * clicks from five views to its onViewClicked. Each lookup fails with an error naming the field or
 * method when a required id is missing or the view has the wrong type. Views that carry a click
 * handler are kept in fields here so unbind can detach their listeners. rl_eye1 and btn_cancel
 * have no field in the activity and are held only here. unbind clears everything once and throws
 * if it is called again.
 */
package com.beltara.gzgzptuser.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.gzgzptuser.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private RegisterActivity target;

  private View rlEyeView;
  private View btnCodeView;
  private View btnRegisterView;
  private View rlEye1View;
  private View btnCancelView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found as a plain View, cast for the typed field, then given
    // a listener.
    View view;
    target.etRegisterAccount = Utils.findRequiredViewAsType(source, R.id.et_register_account, "field 'etRegisterAccount'", EditText.class);
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", EditText.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    target.ivEye1 = Utils.findRequiredViewAsType(source, R.id.iv_eye1, "field 'ivEye1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_eye, "field 'rlEye' and method 'onViewClicked'");
    target.rlEye = Utils.castView(view, R.id.rl_eye, "field 'rlEye'", RelativeLayout.class);
    rlEyeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then hands the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.examineeName = Utils.findRequiredViewAsType(source, R.id.examinee_name, "field 'examineeName'", EditText.class);
    target.admissionTicketNumber = Utils.findRequiredViewAsType(source, R.id.admission_ticket_number, "field 'admissionTicketNumber'", EditText.class);
    target.ticketPwd = Utils.findRequiredViewAsType(source, R.id.et_ticket_pwd, "field 'ticketPwd'", EditText.class);
    // Only a listener is attached here because the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.rl_eye1, "method 'onViewClicked'");
    rlEye1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.etRegisterAccount = null;
    target.etRegisterPassword = null;
    target.ivEye = null;
    target.ivEye1 = null;
    target.rlEye = null;
    target.etRegisterCode = null;
    target.btnCode = null;
    target.btnRegister = null;
    target.examineeName = null;
    target.admissionTicketNumber = null;
    target.ticketPwd = null;

    // Removing the listeners detaches the anonymous classes, which hold the activity, from the
    // views.
    rlEyeView.setOnClickListener(null);
    rlEyeView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    rlEye1View.setOnClickListener(null);
    rlEye1View = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
