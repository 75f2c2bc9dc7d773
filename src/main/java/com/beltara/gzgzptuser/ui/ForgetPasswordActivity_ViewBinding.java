/*
 * Wires the password-reset screen's views into its activity. The constructor looks up each view by
 * resource id in the given root, casts it to its widget type and stores it in the activity's
 * fields. Clicks on the code button, the eye toggle area and the confirm button are all routed to
 * the activity's single onViewClicked. unbind reverses this by clearing the activity's fields and
 * the three listeners, and it may run only once per instance.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    /**
     * The clickable views are kept here as well as in the activity, so that unbind can still
     * detach their listeners after the activity's fields are nulled.
     */
    private View btnForgetCodeView;
    private View rlEyeView;
    private View btnConfirmView;

    /**
     * source is the root searched for every id. target must already exist, because its fields are
     * written directly.
     */
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.etForgetAccount = Utils.findRequiredViewAsType(source, R.id.et_forget_account, "field 'etForgetAccount'", EditText.class);
        target.etForgetCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'etForgetCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_forget_code, "field 'btnForgetCode' and method 'onViewClicked'");
        target.btnForgetCode = Utils.castView(view, R.id.btn_forget_code, "field 'btnForgetCode'", Button.class);
        btnForgetCodeView = view;
        // All three clickable views share one handler, so the activity has to tell them apart by
        // the View it receives. The debouncing listener filters out rapid repeat clicks before
        // forwarding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etForgetPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_password, "field 'etForgetPassword'", EditText.class);
        target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_eye, "field 'rlEye' and method 'onViewClicked'");
        target.rlEye = Utils.castView(view, R.id.rl_eye, "field 'rlEye'", RelativeLayout.class);
        rlEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // A second call finds target already null and throws, so each instance supports exactly
        // one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etForgetAccount = null;
        target.etForgetCode = null;
        target.btnForgetCode = null;
        target.etForgetPassword = null;
        target.ivEye = null;
        target.rlEye = null;
        target.btnConfirm = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views
        // stop referencing the activity.
        btnForgetCodeView.setOnClickListener(null);
        btnForgetCodeView = null;
        rlEyeView.setOnClickListener(null);
        rlEyeView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
